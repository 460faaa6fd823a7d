/*
 * Fetches label groups from the server and hands the list to the screen. An
 * IBuinessQueryLableGroupInfo supplies the OperateLabelListRequest and receives the result.
 * queryLabelGroupInfo posts the request under queryLabelManage and parses the reply into a
 * ReceptionLabelListResult.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.reception.response.ReceptionLabelListResult;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 查询标签组信息
 *
 */
public class QueryLabelGroupInfoPresent {

    private Context mContext ;

    private IBuinessQueryLableGroupInfo mIbuiness ;

    public QueryLabelGroupInfoPresent(Context context,IBuinessQueryLableGroupInfo iBuiness ){
        this.mContext = context ;
        this.mIbuiness = iBuiness;
    }


    /**
     * 查询标签组信息
     */
    public void queryLabelGroupInfo(){
        OperateLabelListRequest requestInfo = mIbuiness.getQueryLabelRequestParam();
        NetWorkUtils.start(mContext, "https://app.backend.example/receiveApproval/api", "queryLabelManage", requestInfo, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                // fastjson maps the whole body onto ReceptionLabelListResult. Its result field
                // carries the label list as an ArrayList of QueryLabelInfoResponse.
                ReceptionLabelListResult labelListResult  = JSON.parseObject(response, ReceptionLabelListResult.class);
                // A missing list sends no notification, so the screen keeps its old data. Errors
                // are also ignored.
                if (labelListResult.result != null){
                    mIbuiness.notifyQueryLableList(labelListResult.result);
                }

            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }
}
