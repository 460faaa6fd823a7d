/*
 * Loads the cabin classes for a flight and, once the user picks a seat, warns them when the choice
 * breaks the travel-standard discount rule. flightCabinSelectBuisness reads its request from the
 * attached view and runs the loading dialog on the ParentActivity. It reports both success and
 * failure through notifyUser with the shared mCabinResult. roleFilter works on its own: it reads
 * the standard response, the loaded cabins and the selected seat, and shows a ConfirmDialog when
 * needed.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.CabinRequest;
import com.lanvedor.business.response.model.Cabins;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.business.response.model.StandardResponse;
import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.lanvedor.config.url.UrlFlightPath;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;
import com.tools.common.view.ConfirmDialog;

import java.util.List;

public class FlightCabinSelectPresent extends MainPresenter<IBusinessFlightCabinSelectView> {
    private ParentActivity mContext;
    private Cabins mCabinResult = new Cabins();

    public FlightCabinSelectPresent(ParentActivity context) {
        mContext = context;
    }

    public void flightCabinSelectBuisness() {
        CabinRequest requestModel = mView.getRequestCabinListParam();
        NetWorkUtils.start(BaseApplication.getInstance(), UrlFlightPath.FLIGHT_ROOT_PATH, "Query_SeatClass", requestModel, new ResponseCallback() {
            @Override
            public void onLoading() {
                mContext.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed before the view check, so it closes even when no view is
                // attached.
                mContext.dismissLoadingDialog();
                mCabinResult = JSON.parseObject(result, Cabins.class);
                if(mView != null){
                    mView.notifyUser(mCabinResult);
                }
            }


            @Override
            public void onError(ErrorInfo error) {
                mContext.dismissLoadingDialog();
                // The error path reuses the previous result, or the initial empty Cabins, and only
                // sets errorMsg, so data from an earlier successful load stays in the object.
                mCabinResult.errorMsg = "返回数据异常，请稍后再试";
                if(mView != null){
                    mView.notifyUser(mCabinResult);
                }
            }
        });
    }
    /**
     * 根据差标规则对所选舱位给出提示
     * @param response
     * @param bean
     * @param selected
     */
    public void roleFilter(Context context, StandardResponse response, Cabins bean, SeatInfo selected) {
        if (response == null || response.StandardInfos == null || response.StandardInfos.size() == 0
                || response.StandardInfos.get(0) ==null || response.StandardInfos.get(0).SubStandardInfoList == null
                || response.StandardInfos.get(0).SubStandardInfoList.size() == 0) {
            return;
        }
        // 未开启规则设置，直接返回
        if (response.IsOpen != null && response.IsOpen == 0) {
            return;
        }
        List<SubStandardInfo> subStandardInfoList = response.StandardInfos.get(0).SubStandardInfoList;
        boolean isThanDiscount = false;
        // 只处理第一条生效类型为1的规则
        for (SubStandardInfo subStandardInfo : subStandardInfoList) {
            if (subStandardInfo == null || subStandardInfo.StandardEffectType != 1) {
                continue;
            }
            if (subStandardInfo.ConditionList == null) {
                break;
            }
            for (SubStandardCondition subStandardCondition : subStandardInfo.ConditionList) {
                // Only condition type 3, the discount cap, has a case. Every other type is
                // ignored.
                switch (subStandardCondition.ConditionType) {
                    case 3:
                        // A type-3 condition value is parsed as a discount. A non-numeric value
                        // throws NumberFormatException, and a null value throws NullPointerException.
                        double discount = Double.parseDouble(subStandardCondition.ConditionValue);
                        // With an empty seat list, isThanDiscount stays false.
                        for (SeatInfo seat : bean.mSeatInfos) {//只判断首个舱位是否低于标准折扣
                            if (seat.Discount < discount) {
                                // isThanDiscount is never reset, so once one type-3 condition sets
                                // it, it stays true for any later type-3 condition in the same
                                // rule.
                                isThanDiscount = true;
                            }
                            break;
                        }
                        // For cap 6.0 with first seat 4.5 and selected 8.0, the two-button
                        // low-price dialog shows. With first seat 7.0 it is the single-button
                        // approval dialog. A selected discount of 6.0 or less shows nothing.
                        if(selected.Discount > discount){
                            if (isThanDiscount) {
                                //机票低价格提示规则
                                ConfirmDialog dialog = new ConfirmDialog(context);
                                dialog.show();
                                // discount+"" prints the double in Java form, so a cap of 6 shows
                                // as 6.0.
                                dialog.setContent(String.format("还有较低价格的舱位，请选择%s折以下舱位，如继续选择高价舱位需要上级审批哟", discount+""));
                                dialog.setLeftButtonText("继续预订");
                                dialog.setRightButtonText("重新选择航班");
                            } else {
                                //机票遵循标准规则
                                ConfirmDialog dialog = new ConfirmDialog(context);
                                dialog.show();
                                dialog.setContent(String.format("亲，您选择的舱位是%s折以上舱位，需要上级审批哟",discount + ""));
                                dialog.setLeftButtonText("确定");
                            }
                        }
                        // This break leaves only the switch, so the loop goes on to the next
                        // condition.
                        break;
                }
            }
            // Stops after the first rule of effect type 1, whether or not it had a type-3
            // condition.
            break;
        }
    }
}
