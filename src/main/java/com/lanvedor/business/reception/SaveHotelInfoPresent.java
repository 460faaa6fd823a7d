/*
 * Creates or updates a hotel reception record and tells the screen when the server accepts it. An
 * IBuinessSaveHotelInfo supplies the QueryHotelInfo sent as the request body and receives
 * notifySaveHotelInfoResult. saveHotelInfo picks the add or modify method from its flag before
 * posting.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.reception.response.QueryHotelInfo;
import com.lanvedor.business.response.model.OutBaseResponseVo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

public class SaveHotelInfoPresent {

    private Context mContext;

    private IBuinessSaveHotelInfo mIBuiness;

    public SaveHotelInfoPresent(Context context, IBuinessSaveHotelInfo iBuiness) {
        this.mContext = context;
        this.mIBuiness = iBuiness;
    }

    /**
     * 保存酒店接待信息
     */
    public void saveHotelInfo(boolean isAdd) {
        QueryHotelInfo requestParam = mIBuiness.getSaveHotelInfoRequestparm();

        // isAdd true calls addHotelInfoManage; false calls modifyHotelInfoManage with the same
        // record.
        String str = "";
        if (isAdd) {
            str = "addHotelInfoManage";
        } else {
            str = "modifyHotelInfoManage";
        }
        NetWorkUtils.start(mContext, "https://app.backend.example/receiveApproval/api", str, requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                // A null body is skipped. The screen is notified only when the parsed result flag
                // is true.
                if (response != null) {
                    OutBaseResponseVo vo = JSON.parseObject(response, OutBaseResponseVo.class);
                    if (vo.result){
                        mIBuiness.notifySaveHotelInfoResult();
                    }
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                // Errors show only a toast with the error message, and the save callback is not
                // called.
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }
}
