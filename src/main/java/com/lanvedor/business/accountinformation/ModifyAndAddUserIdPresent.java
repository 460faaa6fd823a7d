/*
 * Sends added or changed identity-card data: the dao supplies an IdentityCardInfoListBo, which is
 * posted as the "managerIdentityCard" call. The response is parsed with fastjson into the same
 * type before being passed back through notifyAndUserIdResult.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.IdentityCardInfoListBo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Describe: 修改添加证件信息
 **/

public class ModifyAndAddUserIdPresent {

    public ModifyAndAddUserIdDao mModifyAndAddUserIdDao;
    public IdentityCardInfoListBo mIdentityCardInfoListBo;
    /**
     * Holds the parsed response of the latest successful call; stays as before when the response
     * is null.
     */
    public IdentityCardInfoListBo mIdentityCaResult;

    public ModifyAndAddUserIdPresent(ModifyAndAddUserIdDao modifyAndAddUserIdDao) {
        this.mModifyAndAddUserIdDao = modifyAndAddUserIdDao;
    }

    public void modifyAndAddUserIDBusiness(Context context) {
        mIdentityCardInfoListBo = mModifyAndAddUserIdDao.modifyAndAddUserParam();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "managerIdentityCard", mIdentityCardInfoListBo, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                // A null response skips parsing and notification, so the dao then hears nothing
                // for that request.
                if (data != null) {
                    mIdentityCaResult = JSON.parseObject(data, IdentityCardInfoListBo.class);
                    mModifyAndAddUserIdDao.notifyAndUserIdResult(mIdentityCaResult);
                }
            }

            @Override
            public void onLoading() {
            }

            @Override
            public void onError(ErrorInfo error) {
                mModifyAndAddUserIdDao.notifyError(error.getMessage());
            }
        });
    }
}
