/*
 * Declares the presenter and view for the hotel order-creation screen, each typed to the other
 * through BasePresenter<View> and BaseView. Most presenter requests return void, so any outcome
 * has to come back through View callbacks with matching types. For example, preCreateOrder takes a
 * PreCreateOrderReq and pairs with notifyPreCreateOrder's PreCreateOrderRes, and
 * queryPayPermission pairs with notifyQueryPayPermission. The other presenter methods return
 * values directly: they build HotelCreateOrderModel requests, check input and convert passengers
 * and cost centers. The view also feeds input back to the presenter through
 * getCreateOrderParameter, getInputOrderPageParamenter and getServiceFeeParameter.
 */
package com.na517.hotel.presenter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.PreCreateOrderReq;
import com.na517.hotel.data.bean.PreCreateOrderRes;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.data.bean.ServiceFeeRes;
import com.na517.hotel.model.HotelCreatOrderParameter;
import com.na517.hotel.model.HotelCreateOrderModel;
import com.na517.hotel.model.HotelCreateOrderResultModule;
import com.na517.hotel.model.HotelGuestInfo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface HotelCreateOrderContract {
    interface Presenter extends BasePresenter<View> {

        void getAllSystem();

        void networkRequest();

        void initRoomInfo(RoomInfo roomInfo);

        void getCreateOrderDialogParament();

        void preCreateOrder(PreCreateOrderReq preCreateOrderReq);

        void getPayConfigParament();

        void getPayTitleConfigParament();

        void getNightDayConfigParament();

        /**
         * Overloaded with the four-argument getServiceFee further down. This one takes only a flag
         * and returns nothing, so its result can reach the screen only through the view, such as
         * loadServiceFee(ServiceFeeRes). The other overload computes a double from an already
         * obtained ServiceFeeRes.
         */
        void getServiceFee(boolean isPre);

        void createOrder();

        void queryPayPermission();

        /**
         * Takes a HotelCreateOrderModel and returns the same type, so its result can be passed
         * straight on to generateCreateOrderRequestParam. Room count comes in twice, as the String
         * roomCount and the int roomCnt. Night count does too, as nightCount and dayCount. Callers
         * must fill both forms of each.
         */
        HotelCreateOrderModel generateBasicCreateOrderRequestParam(HotelCreateOrderModel param,
                                                                   RoomInfo roomData,
                                                                   HotelDetailRes hotelDetailData,
                                                                   RatePlan roomRate,
                                                                   int nightCount,
                                                                   String roomCount,
                                                                   int roomCnt,
                                                                   double price,
                                                                   double totalPrice,
                                                                   double fee,
                                                                   double hotelCollection,
                                                                   double taxesFees,
                                                                   double deposit,
                                                                   String contactName,
                                                                   String contactPhone,
                                                                   String contactEmail,
                                                                   int hotelPayMode,
                                                                   String latestArrivalTime,
                                                                   int guaranteeType,
                                                                   int InvoiceType,
                                                                   String InvoiceHeaderID,
                                                                   String InvoiceHeaderName,
                                                                   String InvoiceEmail,
                                                                   int roomId,
                                                                   String bedId,
                                                                   String cancelRule,
                                                                   int dayCount);

        /**
         * Adds contact, remark and list data to a model of the type produced by
         * generateBasicCreateOrderRequestParam. Its guest list has the element type returned by
         * convertCommonPassager2HotelGuest, and its cost-center list has the type returned by
         * getCostCenterInfoVos.
         */
        HotelCreateOrderModel generateCreateOrderRequestParam(HotelCreateOrderModel model,
                                                              String contactName,
                                                              String contactPhone,
                                                              String extraRemark,
                                                              List<OrderUserExtraInfoDetail> userDefinedList,
                                                              List<HotelGuestInfo> guestInfos,
                                                              List<CCCostCenterTrainOrCarInfoVo> costCenterInfoVos
                                                              );

        /**
         * Receives the guest list together with the room count, so a check can relate the number
         * of guests to the number of rooms. A false result tells the caller not to go on.
         */
        boolean checkCreateOrderParam(List<HotelGuestInfo> infoList, int roomCount);

        /**
         * Works on the CommonPassenger list, before conversion to HotelGuestInfo, unlike
         * checkCreateOrderParam which works on converted guests.
         */
        boolean checkInputIdCard(ArrayList<CommonPassenger> passengerList);

        boolean checkContactAndGuestInfoValide(String contactName, String contactPhone);

        /**
         * The isNeed flag is passed along with the passenger list, so one call can convert the
         * list under either setting.
         */
        List<HotelGuestInfo> convertCommonPassager2HotelGuest(boolean isNeed, List<CommonPassenger> passagerLists);

        List<CCCostCenterTrainOrCarInfoVo> getCostCenterInfoVos(CostCenterCompont costCenterCompont);

        /**
         * Unlike the void overload above, this one needs no network reply. It returns a fee worked
         * out from a ServiceFeeRes, the room count, a price and an arrival date string.
         */
        double getServiceFee(ServiceFeeRes serviceFeeRes, int roomCount, double price, String arrivalData);

        /**
         * The returned ArrayList<String> fits the List<String> parameter of View.notifyRoomsInfo.
         * Dates, room ID, bed ID and pay method are all passed as strings.
         */
        ArrayList<String> generaterCreateInfo(RatePlan roomRate,
                                              String checkInDate,
                                              String checkOutDate,
                                              String roomId,
                                              String bedId,
                                              String realPayMethod);

        void getHotelOrderCreateAddParamter();
    }

    interface View extends BaseView {
        void showLoading();

        void dissMissLoading();

        void notifyCreateOrderContent(JSONArray jsonArray);

        void notifyPayConfigParament(JSONArray payConfigParament);

        void notifyPayConfirmTitle(JSONArray jsonArray);

        void notifyPayNightDayConfirmTitle(JSONArray jsonArray);

        void notifySystemParament(String systemParament);

        void notifyPreCreateOrder(PreCreateOrderRes preCreateOrderRes);

        void loadServiceFee(ServiceFeeRes serviceFeeRes);

        /**
         * Carries an error text with an int, so the view can tell error cases apart by code as
         * well as by message.
         */
        void notifyCreateOrderError(String s, int i);

        void notifyCreateOrderResult(HotelCreateOrderResultModule createOrderResultModule);

        /**
         * Carries an int result with a message, pairing with the presenter's queryPayPermission.
         */
        void notifyQueryPayPermission(int notifyQueryPayPermissionResult, String message);

        /**
         * One of the three View getters that let the presenter pull the page's current state on
         * demand instead of receiving it as arguments.
         */
        HotelCreateOrderModel getCreateOrderParameter();

        /**
         * Reports a boolean outcome plus a message. No presenter method in this contract is named
         * for the price plan.
         */
        void notifyQueryPricePlanResult(boolean queryPricePlanResult, String message);

        void notifyRoomsInfo(List<String> roomsInfo);

        HotelCreatOrderParameter getInputOrderPageParamenter();

        JSONObject getServiceFeeParameter();


    }
}
