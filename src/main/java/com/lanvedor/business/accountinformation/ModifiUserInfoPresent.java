/*
 * Runs the personal-info change: the dao supplies a ModifiUserInfoRequestBean, it is sent as the
 * "userInfoModify" call, and the dao gets either the unparsed success string or the error's
 * message text.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.business.request.model.ModifiUserInfoRequestBean;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * description：个人信息修改业务请求进行处理
 */
public class ModifiUserInfoPresent {

    /**
     * Replaced on each modifiUserInfoBusiness call and not read anywhere else in this class.
     */
    public ModifiUserInfoRequestBean mModifiUserInfoRequestBean;//获取发送的参数

    public ModifiUserInfoDoneDao mModifiUserInfoDoneDao;

    public ModifiUserInfoPresent(ModifiUserInfoDoneDao modifiUserInfoDoneDao) {
        mModifiUserInfoDoneDao = modifiUserInfoDoneDao;
    }

    public void modifiUserInfoBusiness(Context context) {
        mModifiUserInfoRequestBean = mModifiUserInfoDoneDao.modifiuserInfoParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "userInfoModify", mModifiUserInfoRequestBean, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                mModifiUserInfoDoneDao.notifyModifiUserInfoIsSucceed(data);
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo error) {
                // Only the message String of the ErrorInfo is passed on, so the dao cannot inspect
                // other error details.
                mModifiUserInfoDoneDao.notifyError(error.getMessage());
            }
        });
    }
}
