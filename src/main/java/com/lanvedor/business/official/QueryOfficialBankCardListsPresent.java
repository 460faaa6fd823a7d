/*
 * Fetches the list of selectable banks from the remote API and gives it to the view. The request,
 * sent with the action "CivilServant_CardBankIDANDName", passes null as its parameter object. The
 * reply is mapped onto OfficialBankCardListResponseParam and its list goes straight to the view. A
 * transport error only shows a toast, so the view gets no callback in that case.
 */
package com.lanvedor.business.official;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.official.model.OfficialBankCardListResponseParam;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class QueryOfficialBankCardListsPresent {

    private IBusinessQueryOfficialBankCardListsView mIBusiness;

    private Context mContext;

    public QueryOfficialBankCardListsPresent(IBusinessQueryOfficialBankCardListsView iBusiness, Context context) {
        mIBusiness = iBusiness;
        mContext = context;
    }


    /**
     * Each call starts a new request, and each reply reaches the view on its own.
     */
    public void queryOfficialBankCardLists() {

        NetWorkUtils.start(mContext,
                "https://api.example/assistant/api",
                "CivilServant_CardBankIDANDName",
                null,
                new ResponseCallback() {

                    @Override
                    public void onLoading() {

                    }

                    // fastjson fills each CardBankInfo entry from its "cardBankID" and
                    // "cardBankName" keys; isCheckSuccess is not in the reply and stays false.
                    @Override
                    public void onSuccess(String response) {
                        //解析
                        OfficialBankCardListResponseParam responseParam = JSON.parseObject(response, OfficialBankCardListResponseParam.class);
                        // If the response lacks the "cradBankList" key, the list passed on is
                        // null, so the view must handle null. A null response body makes
                        // responseParam null, and null is passed on as well.
                        mIBusiness.notifyGetOfficialBankCardListResult(responseParam == null ? null : responseParam.cardBankList);

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        ToastUtils.showMessage(errorInfo.getMessage());

                    }
                });
    }
}
