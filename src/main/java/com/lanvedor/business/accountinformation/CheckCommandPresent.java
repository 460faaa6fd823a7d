/*
 * Verifies a command entered by the user. The request bean comes from CheckCommandDao and is
 * posted to checkCommand. The reply is parsed into EntSettingInfoTo and returned to the Dao, while
 * errors go to notifyError with their message.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.CheckCommandRequsetBean;
import com.lanvedor.business.response.model.EntSettingInfoTo;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 确认口令接口请求类
 */
public class CheckCommandPresent {
    public CheckCommandDao mCheckCommandDao;
    /**
     * mBean and mEntSeting keep the last request and the last parsed result; both are overwritten
     * on each checkCommandBusiness call.
     */
    public CheckCommandRequsetBean mBean;
    public EntSettingInfoTo mEntSeting;

    public CheckCommandPresent(CheckCommandDao checkCommandDao) {
        this.mCheckCommandDao = checkCommandDao;
    }

    /**
     * 请求接口
     * @param mContext
     */
    public void checkCommandBusiness(Context mContext) {
        mBean =mCheckCommandDao.checkCommandParm();
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, "checkCommand", mBean, new ResponseCallback() {


            @Override
            public void onSuccess(String backMsg) {
                // The result is stored before the Dao is notified, so mEntSeting already holds it
                // while the Dao's callback runs.
                mEntSeting = JSON.parseObject(backMsg, EntSettingInfoTo.class);
                mCheckCommandDao.notifyCheckCommandResult(mEntSeting);
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo error) {
                mCheckCommandDao.notifyError(error.getMessage());
            }

        });
    }
}
