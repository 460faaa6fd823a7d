/*
 * Sends a batch of identity-card changes: the dao supplies the IdentityCardInfoTo list, the list
 * is posted as the "identityCardInfoBoList" call under UrlUserPath.USER_ROOT_PATH, and a
 * successful response string is handed back to the dao.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.lanvedor.config.url.UrlUserPath;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.util.ArrayList;

/**
 * description：修改证件号码Present
 */
public class ModifiIdentityNumberPresent {

    /**
     * Overwritten on each modifiIdentityNumber call, so it holds the last list sent, not a pending
     * one.
     */
    public ArrayList<IdentityCardInfoTo> mIdentityCardInfoTos;//获取发送的参数

    public ModifiIdentityNumberDao mModifiIdentityNumberDao;

    public ModifiIdentityNumberPresent(ModifiIdentityNumberDao modifiIdentityNumberDao) {
        mModifiIdentityNumberDao = modifiIdentityNumberDao;
    }

    /**
     * 修改证件号码请求
     */
    public void modifiIdentityNumber(Context context) {
        mIdentityCardInfoTos = mModifiIdentityNumberDao.getRequestModifiIdentityCardInfoTos();
        NetWorkUtils.start(context, UrlUserPath.USER_ROOT_PATH, "identityCardInfoBoList", mIdentityCardInfoTos, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                mModifiIdentityNumberDao.notifyModifiIdentity(data);
            }

            @Override
            public void onLoading() {

            }

            // Failures produce no dao call; only notifyModifiIdentity reports an outcome.
            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }
}
