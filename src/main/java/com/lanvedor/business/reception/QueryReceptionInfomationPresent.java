/*
 * Loads the reception records of one group (restaurant, hotel, vehicle or meeting room) and hands
 * them to the screen. The group ID given at construction picks both the server method name and the
 * element type the reply is parsed into, so the same ID must drive both switches. The screen
 * supplies the request, shows the loading dialog when loading starts and dismisses it on success
 * or error, and gets the typed list.
 */
package com.lanvedor.business.reception;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.reception.response.QueryHotelInfo;
import com.lanvedor.business.reception.response.QueryMeetingInfo;
import com.lanvedor.business.reception.response.QueryRestaurantInfo;
import com.lanvedor.business.reception.response.QueryVehicleInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

public class QueryReceptionInfomationPresent {
    private Context mContext;

    /**
     * Held as a raw type, so notifyReceptionInfomationList accepts the list of whichever record
     * type the group ID selects, without generic checking.
     */
    private IBuinessQueryReceptionInfomation mIbuiness;

    /**
     * Group ID as a string: "2" restaurant, "3" hotel, "4" vehicle, "5" meeting room. It must not
     * be null, because switching on a null String throws NullPointerException.
     */
    private String mReceptionGroupId;


    public QueryReceptionInfomationPresent(Context context, IBuinessQueryReceptionInfomation iBuiness, String receptionGroupId) {
        this.mContext = context;
        this.mIbuiness = iBuiness;
        this.mReceptionGroupId = receptionGroupId;
    }

    /**
     * 获取接待信息列表
     */
    public void getReceptionInformationList() {
        OperateManageInfoRequest requestParam = mIbuiness.getQueryReceptionInfomationRequestParam();
        String string = "";
        // Picks the method name from the group. For example, "3" selects queryHotelInfoManage. IDs
        // other than "2" to "5" match no case.
        switch (mReceptionGroupId) {
            case "2":
                string = "queryRestaurantInfoManage";
                break;
            case "3":
                string = "queryHotelInfoManage";
                break;
            case "4":
                string = "queryVehicleInfoManage";
                break;
            case "5":
                string = "queryMeetingInfoManage";
                break;
        }

        // The chosen method name and the request object go to the endpoint through
        // NetWorkUtils.start.
        NetWorkUtils.start(mContext, "https://app.backend.example/receiveApproval/api", string, requestParam, new ResponseCallback() {
            @Override
            public void onLoading() {
                // The loading dialog opens here and is closed at the start of onSuccess and
                // onError.
                mIbuiness.showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                // The dialog is closed before parsing, so it goes away even if the group matches
                // no case below.
                mIbuiness.dismissLoadingDialog();

                // Takes the result field out of the body as JSON text. It is then parsed a second
                // time with a TypeReference, so the list elements become the record class for the
                // group instead of generic JSON objects.
                String result = JSON.parseObject(response).getString("result");
                // Must match the earlier switch. For example, group "3" both calls
                // queryHotelInfoManage here and parses the reply as ArrayList<QueryHotelInfo>.
                // Unmatched IDs send no notification.
                switch (mReceptionGroupId) {
                    case "2":
                        //餐厅
                        ArrayList<QueryRestaurantInfo> restaurantInfo = JSON.parseObject(result, new TypeReference<ArrayList<QueryRestaurantInfo>>() {
                        });
                        mIbuiness.notifyReceptionInfomationList(restaurantInfo);
                        break;
                    case "3":
                        //酒店
                        ArrayList<QueryHotelInfo> hotelInfos = JSON.parseObject(result, new TypeReference<ArrayList<QueryHotelInfo>>() {
                        });
                        mIbuiness.notifyReceptionInfomationList(hotelInfos);
                        break;
                    case "4":
                        //车辆
                        ArrayList<QueryVehicleInfo> vehicleInfos = JSON.parseObject(result, new TypeReference<ArrayList<QueryVehicleInfo>>() {
                        });
                        mIbuiness.notifyReceptionInfomationList(vehicleInfos);

                        break;
                    case "5":
                        //会议室
                        ArrayList<QueryMeetingInfo> meetingInfos = JSON.parseObject(result, new TypeReference<ArrayList<QueryMeetingInfo>>() {
                        });
                        mIbuiness.notifyReceptionInfomationList(meetingInfos);
                        break;
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                // On failure the dialog is closed and the error message is shown as a toast. The
                // screen's list is not notified.
                mIbuiness.dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });

    }
}
