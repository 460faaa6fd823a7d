/*
 * Presenter that loads the cabin list for one flight and the refund and change rules for one
 * cabin, then hands the results to the contract's view. reqCabinList builds a seat-class query
 * from the flight, keeps the response in mFlightQueryResult, and fills each cabin policy's
 * supplier and provider name lists before the view shows them. getReturnAndChangeRule turns the
 * selected cabin and the returned rule info into a RefundEndorseModel. Both requests show a
 * loading indicator in onLoading and dismiss it on success or error.
 */
package com.na517.flight.presenter.impl;

import android.text.TextUtils;

import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.req.QuerySeatClassParamVo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.MMatchTicketRuleInfo;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.data.res.SupplierProviderInfo;
import com.na517.flight.presenter.IFlightCabinContract;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.util.List;

public class FlightCabinPresenter extends AbstractPresenter<IFlightCabinContract.View> implements IFlightCabinContract.Presenter {

    /**
     * Latest cabin query response, replaced on each successful reqCabinList call and null when the
     * data layer returns null.
     */
    private FlightInfo mFlightQueryResult;

    @Override
    public void reqCabinList(final FlightInfo flightInfo, int seatClassType, int tripType, int tripTimes) {

        QuerySeatClassParamVo request = new QuerySeatClassParamVo();
        request.takeOffTime = flightInfo.getDepTime(0, 10);
        request.depAirport = flightInfo.getDepAirportCityInfo().airportThreeCharacterCode;
        request.arrAirport = flightInfo.getArrivalsAirportCityInfo().airportThreeCharacterCode;
        request.flightNo = flightInfo.FlightNo;
        request.seatClassType = seatClassType;
        request.reservationType = tripType;
        // A tripTimes of 1 or 2 sends voyageType 2, and any other value, for example 0, sends
        // voyageType 1.
        if (tripTimes == 1 || tripTimes == 2) {
            request.voyageType = 2;
        } else {
            request.voyageType = 1;
        }
        FlightDataManager.getInstance().reqCabinList(request, new FlightDataResponse<FlightInfo>() {

            @Override
            public void onLoading() {
                view.showCenterLoadingView();
            }

            @Override
            public void onSuccess(FlightInfo resultData) {
                view.dismissCenterLoadingView();
                mFlightQueryResult = resultData;
                // A null response and an empty cabin list both show the same fixed message instead
                // of an empty list.
                if (mFlightQueryResult == null || mFlightQueryResult.getCabinsInfoList().size() == 0) {
                    view.showErrorView("获取数据失败,请稍后再试");
                } else {
                    List<CabinInfoVo> cabinInfoList = mFlightQueryResult.getCabinsInfoList();
                    // The name lists are rebuilt before showCabinList so the view receives cabins
                    // whose policy lists are already filled.
                    initApplyerAndProvider(cabinInfoList);
                    view.showCabinList(cabinInfoList);
                }
            }

            @Override
            public void onError(String errorMsg) {
                view.dismissCenterLoadingView();
                view.showErrorView(errorMsg);
            }
        });

    }

    /**
     * Only cabins whose policy has at least one supplier entry are changed. Each such cabin gets
     * its selection reset to index 0 and has both name lists cleared, so repeated calls do not
     * pile up duplicates. The lists then hold the distinct non-empty names in the order first
     * seen. For example, suppliers A, A, B with providers X, empty, X give applyerInfo [A, B] and
     * providerInfo [X].
     */
    private void initApplyerAndProvider(List<CabinInfoVo> lstCabinInfo) {
        for (CabinInfoVo cabinInfo : lstCabinInfo) {
            if (null != cabinInfo.PolicyInfo && null != cabinInfo.PolicyInfo.getSupplierProviderInfos() && cabinInfo.PolicyInfo.getSupplierProviderInfos().size() > 0) {
                cabinInfo.PolicyInfo.selectedApplyerIndex = 0;
                cabinInfo.PolicyInfo.applyerInfo.clear();
                cabinInfo.PolicyInfo.providerInfo.clear();
                for (int i = 0; i < cabinInfo.PolicyInfo.getSupplierProviderInfos().size(); i++) {
                    SupplierProviderInfo supplierProviderInfo = cabinInfo.PolicyInfo.getSupplierProviderInfos().get(i);
                    if (!TextUtils.isEmpty(supplierProviderInfo.SupplierName) && !cabinInfo.PolicyInfo.applyerInfo.contains(supplierProviderInfo.SupplierName))
                        cabinInfo.PolicyInfo.applyerInfo.add(supplierProviderInfo.SupplierName);
                    if (!TextUtils.isEmpty(supplierProviderInfo.ServiceProviderName) && !cabinInfo.PolicyInfo.providerInfo.contains(supplierProviderInfo.ServiceProviderName))
                        cabinInfo.PolicyInfo.providerInfo.add(supplierProviderInfo.ServiceProviderName);
                }
            }
        }
    }

    @Override
    public void getReturnAndChangeRule(final CabinInfoVo cabinInfoVo, FlightInfo flightInfo) {

        FlightDataManager.getInstance().getPositiveReturnChangeRules(cabinInfoVo, flightInfo, new FlightDataResponse<MMatchTicketRuleInfo>() {

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(MMatchTicketRuleInfo resultData) {

                view.dismissLoadingDialog();

                RefundEndorseModel refundEndorseModel = new RefundEndorseModel();
                // The seat description joins class name and seat code with one space, such as
                // "Economy Y".
                refundEndorseModel.cabinSeatDes = cabinInfoVo.ClassName + " " + cabinInfoVo.SeatCode;
                refundEndorseModel.cabinPrice = String.valueOf(cabinInfoVo.PolicyInfo.SalePrice);
                // cabinNum is set only when fewer than 9 seats remain. With 9 or more, it keeps
                // the model's default value.
                if (cabinInfoVo.SeatNum < 9) {
                    refundEndorseModel.cabinNum = cabinInfoVo.SeatNum;
                }
                // Both the refund rule and the change rule are formatted by the same StringUtils
                // helper before they go into the model.
                String returnRule = StringUtils.matchTiketRuleInfo(resultData.refundTicketRuleInfo);
                String changeRule = StringUtils.matchTiketRuleInfo(resultData.ChangeTicketRuleInfo);
                refundEndorseModel.refundRules = returnRule;
                refundEndorseModel.changeRules = changeRule;
                refundEndorseModel.signChange = resultData.isAllowedToSign;
                refundEndorseModel.remark = resultData.Remark;

                view.showReturnAndChangeRules(refundEndorseModel);
            }

            @Override
            public void onError(String errorMsg) {
                view.dismissLoadingDialog();
                // Rule errors use showErrorMsg. Cabin list errors use showErrorView instead.
                view.showErrorMsg(errorMsg);
            }
        }, null);
    }
}
