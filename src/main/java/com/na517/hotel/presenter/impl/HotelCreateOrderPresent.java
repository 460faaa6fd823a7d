/*
 * Drives the hotel order-filling screen: it checks guests, contact details and ID cards, builds a
 * HotelCreateOrderModel from hotel, room, rate plan, fee, account and guest data, and sends the
 * calls that price, pre-check and create the order. Each network result goes back through the
 * view's notify, load or error methods, often between showLoading and dissMissLoading. The model
 * is filled in two passes, generateBasicCreateOrderRequestParam and then
 * generateCreateOrderRequestParam, on the same object, so the later pass wins for shared fields
 * such as contaTel. createOrder must run before networkRequest, because it stores the view's
 * parameter that networkRequest sends.
 */
package com.na517.hotel.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.PreCreateOrderReq;
import com.na517.hotel.data.bean.PreCreateOrderRes;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.data.bean.ServiceFeeRes;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.HotelCreatOrderParameter;
import com.na517.hotel.model.HotelCreateOrderModel;
import com.na517.hotel.model.HotelCreateOrderResultModule;
import com.na517.hotel.model.HotelGuestInfo;
import com.na517.hotel.model.PayPermissionReq;
import com.na517.hotel.model.PayPermissionRes;
import com.na517.hotel.presenter.HotelCreateOrderContract;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Presenter bound to a HotelCreateOrderContract.View through the inherited view field. Some
 * callbacks check view for null before use and others call it directly, so a maintainer adding a
 * callback should decide which case applies.
 */
public class HotelCreateOrderPresent extends AbstractPresenter<HotelCreateOrderContract.View> implements HotelCreateOrderContract.Presenter {

    /**
     * Order body sent by networkRequest. It is set only in createOrder, so it holds the last
     * parameter taken from the view, or null before the first createOrder call.
     */
    private HotelCreateOrderModel mCreateOrderRequestParameter;
    /**
     * Shared HotelDataManager instance, used for the pre-create check; queryPayPermission fetches
     * the same singleton again.
     */
    private HotelDataManager      mDataManager;

    /**
     * 到付产品
     */
    public String                 payArrivingProduct    = "到付产品，请前往酒店前台索要发票。";
    /**
     * 预付产品
     */
    public String                 prePayArrivingProduct = "预付产品，无需在前台开票，发票由示例商旅平台提供。";

    public HotelCreateOrderPresent() {
        // Takes the singleton once, so every presenter instance works through the same data
        // manager.
        mDataManager = HotelDataManager.getInstance();
    }

    @Override
    public boolean checkCreateOrderParam(List<HotelGuestInfo> guestInfoList, int roomNumbers) {
        boolean isCheck = false;
        if (guestInfoList == null || guestInfoList.size() == 0) {
            ToastUtils.showMessage("请至少选择1个入住人");
        } else {
            if (roomNumbers != guestInfoList.size()) {
                ToastUtils.showMessage("入住人填写未完成！");
            } else {
                isCheck = true;
            }

        }
        return isCheck;
    }

    @Override
    public void createOrder() {
        // Reads the parameter into the field first, because networkRequest takes its body from
        // that field and not from an argument.
        mCreateOrderRequestParameter = view.getCreateOrderParameter();

        networkRequest();
    }

    @Override
    public void getAllSystem() {
        JSONObject jsonObject = new JSONObject();
        // The id picks which server parameter is returned. Type "0" is used here and in
        // getNightDayConfigParament, and "1" in the other config getters.
        jsonObject.put("id", "JD_CG_OrderConfirmWaitTime");
        jsonObject.put("type", "0");

        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.USER_ROOT_PATH, "getUnifiedParam", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                // A null body is ignored, so the view is not notified and keeps whatever it showed
                // before.
                if (result != null) {
                    JSONObject reuslt = JSON.parseObject(result);
                    JSONArray paramLists = reuslt.getJSONArray("paramList");
                    view.notifySystemParament(paramLists.getString(0));
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                // The only config getter whose error path dismisses the loading indicator. The
                // others ignore errors silently.
                view.dissMissLoading();
            }
        });
    }

    @Override
    public void getPayConfigParament() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "JD_CG_HOTELBOOKINGINFORMATION");
        jsonObject.put("type", "1");

        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.USER_ROOT_PATH, "getUnifiedParam", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    JSONObject reuslt = JSON.parseObject(result);
                    JSONArray paramLists = reuslt.getJSONArray("paramList");
                    // Passes the JSONArray as is, so the view is responsible for reading its
                    // elements.
                    view.notifyPayConfigParament(paramLists);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }

    @Override
    public void getCreateOrderDialogParament() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "JD_CG_ORDERCONFIRMINFO");
        jsonObject.put("type", "1");

        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.USER_ROOT_PATH, "getUnifiedParam", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    JSONObject reuslt = JSON.parseObject(result);
                    JSONArray paramLists = reuslt.getJSONArray("paramList");
                    view.notifyCreateOrderContent(paramLists);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }

    @Override
    public void getPayTitleConfigParament() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "JD_CG_HOTELORDERPAYINFORMATION");
        jsonObject.put("type", "1");

        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.USER_ROOT_PATH, "getUnifiedParam", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    JSONObject reuslt = JSON.parseObject(result);
                    JSONArray paramLists = reuslt.getJSONArray("paramList");
                    view.notifyPayConfirmTitle(paramLists);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }

    /**
     * 获取 JD_CG_OrderNightTime 配置参数
     */
    @Override
    public void getNightDayConfigParament() {
        // Uses type "0" like getAllSystem, but still hands the full paramList array to the view.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "JD_CG_OrderNightTime");
        jsonObject.put("type", "0");

        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.USER_ROOT_PATH, "getUnifiedParam", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    JSONObject reuslt = JSON.parseObject(result);
                    JSONArray paramLists = reuslt.getJSONArray("paramList");
                    view.notifyPayNightDayConfirmTitle(paramLists);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }

    @Override
    public void getServiceFee(boolean oldServiceFeeInterFace) {
        JSONObject serviceFeeParameter = view.getServiceFeeParameter();
        // 包名含 htkg 时固定请求旧的服务费接口
        String packageName = PackageUtils.getPackageName(BaseApplication.getInstance());
        // When the package-name check matches, it overrides the caller's flag. Otherwise the flag
        // decides: true selects queryServiceFeeInfo and false selects queryServiceFeeInfoNew.
        boolean isShenZhen = false;
        if (packageName.contains("htkg")) {
            isShenZhen = true;
        } else {
            isShenZhen = oldServiceFeeInterFace;
        }
        NetWorkUtils.start(BaseApplication.getInstance().getApplicationContext(), UrlHotelPath.HOTEL_ROOT_PATH,
                isShenZhen ? "queryServiceFeeInfo" : "queryServiceFeeInfoNew", serviceFeeParameter, new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        if (view != null) {
                            view.dissMissLoading();
                        }
                        // A null or empty body is reported as an error message instead of being
                        // parsed, so loadServiceFee only ever receives a parsed object.
                        if (TextUtils.isEmpty(result)) {
                            if (view != null) {
                                view.showErrorMsg("服务费返回为空");
                            }
                        } else {
                            ServiceFeeRes serviceFeeRes = JSON.parseObject(result, ServiceFeeRes.class);
                            if (view != null) {
                                view.loadServiceFee(serviceFeeRes);
                            }
                        }

                    }

                    @Override
                    public void onLoading() {
                        if (view != null) {
                            view.showLoading();
                        }
                    }

                    // Loading is dismissed before the error is shown, so the indicator never stays
                    // on after a failed request.
                    @Override
                    public void onError(ErrorInfo error) {
                        if (view != null) {
                            view.dissMissLoading();
                        }
                        if (view != null) {
                            view.showErrorMsg(error.getMessage());
                        }
                    }
                });

    }

    @Override
    public void getHotelOrderCreateAddParamter() {
        HotelCreatOrderParameter inputOrderPageParamenter = view.getInputOrderPageParamenter();
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "queryHotelPriceByPlanId", inputOrderPageParamenter, new ResponseCallback() {
            @Override
            public void onLoading() {
                if(view!=null) {
                    view.showLoading();
                }

            }

            @Override
            public void onSuccess(String result) {
                if(view!=null) {
                    view.dissMissLoading();

                    view.notifyQueryPricePlanResult(true, result);
                }
            }

            @Override
            public void onError(ErrorInfo error) {

                if(view!=null) {
                    view.dissMissLoading();

                    // On failure, error.data is passed instead of the message, so the view gets
                    // the server's payload under a false flag.
                    view.notifyQueryPricePlanResult(false, error.data);
                }

            }
        });
    }

    @Override
    public void networkRequest() {
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.HOTEL_ROOT_PATH, "createOrder", mCreateOrderRequestParameter, new ResponseCallback() {
            @Override
            public void onLoading() {
                if(view!=null) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String result) {
                if(view!=null) {
                    view.notifyCreateOrderResult(JSON.parseObject(result, HotelCreateOrderResultModule.class));
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if(view!=null) {
                    // The error message is passed with code 1, which the view receives as the
                    // second argument of notifyCreateOrderError.
                    view.notifyCreateOrderError(error.getMessage(), 1);
                }
            }
        });
    }

    /**
     * 预定前检查，提交订单校验操作
     */
    @Override
    public void preCreateOrder(PreCreateOrderReq preCreateOrderReq) {

        view.showLoading();

        mDataManager.getPreCreateOrder(preCreateOrderReq, new HotelDataResponse<PreCreateOrderRes>() {
            @Override
            public void onSuccess(PreCreateOrderRes preCreateOrderRes) {

                view.dissMissLoading();

                // 1 表示可以提交订单
                if (preCreateOrderRes != null) {
                    // Any other resu value, a null response or an error all lead to the same
                    // room-shortage message. The view cannot tell these cases apart.
                    if (preCreateOrderRes.resu == 1) {
                        view.notifyPreCreateOrder(preCreateOrderRes);
                    } else {
                        view.showErrorMsg("房量不足,请重新选择房间数目.");
                    }
                } else {
                    view.showErrorMsg("房量不足,请重新选择房间数目.");
                }

            }

            @Override
            public void onError(String errorMessage) {
                view.dissMissLoading();
                view.showErrorMsg("房量不足,请重新选择房间数目.");
            }
        });
    }

    /**
     * 生成匹配服务器参数规范的订单实体
     */
    @Override
    public HotelCreateOrderModel generateBasicCreateOrderRequestParam(HotelCreateOrderModel hotelCreateOrderModel, RoomInfo roomInfo, HotelDetailRes hotelDetailRes,
                                                                      RatePlan ratePlan,
                                                                      int checkInNum, String telPhone, int roomNum, double fee, double tmcFee, double tecFee, double invoiceFee,
                                                                      double price, double addPri, String curr,
                                                                      String inDate, String outDate, int days, String lastT, int cType, int sourceT,
                                                                      String cityCode, String cityProvince, String cityName, int travelType, String orderFlag, String buyerAccount,
                                                                      int invoiceType) {

        if(hotelCreateOrderModel == null){
            hotelCreateOrderModel = new HotelCreateOrderModel();
        }
        // 登录账户信息
        generateAccoutInfo(hotelCreateOrderModel, buyerAccount);
        // 选中价格计划基本信息
        generatePlanInfo(hotelCreateOrderModel, ratePlan, invoiceType);
        // 平台及城市相关参数
        generatePlateOrCity(hotelCreateOrderModel, lastT, cType, sourceT, cityCode, cityProvince, cityName);
        // 生成酒店基本信息
        generateHotelBasicInfo(hotelCreateOrderModel, roomInfo, hotelDetailRes, travelType, orderFlag);
        // 生成钱相关信息
        generateFeeAndPrice(hotelCreateOrderModel, fee, tmcFee, tecFee, invoiceFee, price, addPri);
        // 酒店时间，房间数目等相关信息
        generateHotelTimeRoomNumber(hotelCreateOrderModel, checkInNum, telPhone, roomNum, curr, inDate, outDate, days);

        return hotelCreateOrderModel;
    }

    /**
     * Copies hotel identity, location and phone from hotelDetailRes and the room id and name from
     * roomInfo. lon and lat are stored as strings, and isDele is always reset to 0.
     */
    public void generateHotelBasicInfo(HotelCreateOrderModel hotelCreateOrderModel, RoomInfo roomInfo, HotelDetailRes hotelDetailRes, int travelType, String orderFlag) {
        hotelCreateOrderModel.hId = hotelDetailRes.hId;
        hotelCreateOrderModel.hName = hotelDetailRes.hName;
        hotelCreateOrderModel.addr = hotelDetailRes.addr;
        hotelCreateOrderModel.lon = String.valueOf(hotelDetailRes.lon);
        hotelCreateOrderModel.lat = String.valueOf(hotelDetailRes.lat);
        hotelCreateOrderModel.phone = hotelDetailRes.phone;
        hotelCreateOrderModel.roomId = roomInfo.roomId;
        hotelCreateOrderModel.rName = roomInfo.roomN;
        hotelCreateOrderModel.goal = travelType;
        hotelCreateOrderModel.isDele = 0;

        // 拼接房间设施，以 | 分隔
        if (roomInfo.service != null) {
            // Values are joined in the map's iteration order, with no leading separator. For
            // example, a map with lists [a, b] then [c] gives "a|b|c". The cast needs every value
            // to be an ArrayList.
            Iterator<Map.Entry<String, List<String>>> iter = roomInfo.service.entrySet().iterator();
            StringBuilder faciliteContent = new StringBuilder();
            while (iter.hasNext()) {
                Map.Entry<String, List<String>> entry = iter.next();
                ArrayList<String> valuelst = (ArrayList<String>) entry.getValue();
                for (String value : valuelst) {
                    if (faciliteContent.length() == 0) {
                        faciliteContent.append(value);
                    } else {
                        faciliteContent.append("|").append(value);
                    }
                }
            }
            // Set only when service is non-null. Otherwise roomFacilities keeps any value already
            // on the model.
            hotelCreateOrderModel.roomFacilities = faciliteContent.toString();
        }

        hotelCreateOrderModel.flag = orderFlag;
    }

    /**
     * The date strings are expected without a time part, because fixed times are appended:
     * check-in at 00:00:00 and check-out at 12:00:00.
     */
    public void generateHotelTimeRoomNumber(HotelCreateOrderModel hotelCreateOrderModel, int checkInNum, String telPhone, int roomNum, String curr, String inDate, String outDate, int days) {
        hotelCreateOrderModel.contaTel = telPhone;
        hotelCreateOrderModel.num = checkInNum;
        hotelCreateOrderModel.roomNum = roomNum;
        // 使用 CNY 代表人民币
        hotelCreateOrderModel.curr = "CNY";

        hotelCreateOrderModel.inDate = inDate + " 00:00:00";
        hotelCreateOrderModel.outDate = outDate + " 12:00:00";
        hotelCreateOrderModel.days = days;
    }

    public void generateFeeAndPrice(HotelCreateOrderModel hotelCreateOrderModel, double fee, double tmcFee, double tecFee, double invoiceFee, double price, double addPri) {
        hotelCreateOrderModel.fee = fee;
        hotelCreateOrderModel.tmcFee = tmcFee;
        hotelCreateOrderModel.tecFee = tecFee;

        hotelCreateOrderModel.invoiceFee = invoiceFee;
        hotelCreateOrderModel.price = price;

        // addPri is turned into a BigDecimal from the double, so it carries the double's exact
        // binary value rather than a rounded decimal.
        hotelCreateOrderModel.addPri = new BigDecimal(addPri);
    }

    public void generateAccoutInfo(HotelCreateOrderModel hotelCreateOrderModel, String buyerAccount) {
        // Account data is read from the application context on each call. The ordering user's
        // number fills both userId and buyerID.
        AccountInfo accountInfo = AccountInfo.getAccountInfo(BaseApplication.getInstance().getApplicationContext());

        hotelCreateOrderModel.tmcId = accountInfo.tmcNo;
        hotelCreateOrderModel.tmcN = accountInfo.tmcName;
        hotelCreateOrderModel.comId = accountInfo.companyNo;
        hotelCreateOrderModel.comN = accountInfo.companyName;

        hotelCreateOrderModel.staffId = accountInfo.staffId;
        hotelCreateOrderModel.staffN = accountInfo.staffName;
        // 代订人信息
        hotelCreateOrderModel.userId = accountInfo.userNo;
        hotelCreateOrderModel.buyerID = accountInfo.userNo;
        // 也就是我们常说的acc帐号
        hotelCreateOrderModel.buyerAccount = buyerAccount;
    }

    /**
     * Copies the product type and plan id and records the chosen invoice type.
     */
    public void generatePlanInfo(HotelCreateOrderModel hotelCreateOrderModel, RatePlan ratePlan, int invoiceType) {
        hotelCreateOrderModel.proType = ratePlan.proType;
        hotelCreateOrderModel.invoiceT = invoiceType;

        // Needs ratePlan.channels to be non-empty. Only the first channel's id is sent.
        hotelCreateOrderModel.channel = ratePlan.channels.get(0).cId;
        // 酒店价格计划 ID
        hotelCreateOrderModel.planId = ratePlan.planId;
    }

    /**
     * The caller's sourceT argument arrives here as platT and is stored in platT. The sourceT
     * field itself is always set to 1, and country is fixed.
     */
    public void generatePlateOrCity(HotelCreateOrderModel hotelCreateOrderModel, String lastT, int cType, int platT, String cityCode, String cityProvince, String cityName) {
        hotelCreateOrderModel.lastT = lastT;
        hotelCreateOrderModel.cType = cType;
        hotelCreateOrderModel.platT = platT;
        hotelCreateOrderModel.sourceT = 1;

        hotelCreateOrderModel.code = cityCode;
        hotelCreateOrderModel.province = cityProvince;
        hotelCreateOrderModel.country = "中国";
        hotelCreateOrderModel.cityN = cityName;

    }

    /**
     * @param smallBusiness     业务参数
     * @param guestInfos        入住人
     * @param costCenterInfoVos 成本中心
     */
    @Override
    public HotelCreateOrderModel generateCreateOrderRequestParam(HotelCreateOrderModel hotelCreateOrderModel, String contactPhone, String contactName, String contactStaffId, List<OrderUserExtraInfoDetail> smallBusiness, List<HotelGuestInfo> guestInfos, List<CCCostCenterTrainOrCarInfoVo> costCenterInfoVos) {
        // Like the basic builder, this fills the given model or a new one and returns it. Contact
        // name, staff id and phone are always overwritten.
        if(hotelCreateOrderModel == null){
            hotelCreateOrderModel = new HotelCreateOrderModel();
        }

        hotelCreateOrderModel.contaN = contactName;
        hotelCreateOrderModel.contaId = contactStaffId;
        hotelCreateOrderModel.contaTel = contactPhone;

        // For each list, null leaves the model's current list untouched. A non-null list, even an
        // empty one, replaces the contents after creating the list if it was missing.
        if (smallBusiness != null) {
            if (hotelCreateOrderModel.extras == null) {
                hotelCreateOrderModel.extras = new ArrayList<>();
            }
            hotelCreateOrderModel.extras.clear();
            hotelCreateOrderModel.extras.addAll(smallBusiness);
        }
        if (guestInfos != null) {
            if (hotelCreateOrderModel.guests == null) {
                hotelCreateOrderModel.guests = new ArrayList<>();
            }
            hotelCreateOrderModel.guests.clear();
            hotelCreateOrderModel.guests.addAll(guestInfos);
        }

        if (costCenterInfoVos != null) {
            if (hotelCreateOrderModel.costs == null) {
                hotelCreateOrderModel.costs = new ArrayList<>();
            }
            hotelCreateOrderModel.costs.clear();
            hotelCreateOrderModel.costs.addAll(costCenterInfoVos);
        }

        return hotelCreateOrderModel;
    }

    @Override
    public List<HotelGuestInfo> convertCommonPassager2HotelGuest(boolean isNeedCheckGestInfo, List<CommonPassenger> commonPassenger) {
        ArrayList<HotelGuestInfo> guestInfos = new ArrayList<>();
        HotelGuestInfo hotelGuestInfo;

        for (CommonPassenger commonPassengerItem : commonPassenger) {
            hotelGuestInfo = new HotelGuestInfo();
            hotelGuestInfo.staffN = commonPassengerItem.PassengerName;
            if (commonPassengerItem.staffTMCInfo != null) {
                hotelGuestInfo.staffId = commonPassengerItem.staffTMCInfo.StaffID;
                hotelGuestInfo.level = commonPassengerItem.staffTMCInfo.PositionName;
            }
            hotelGuestInfo.cardType = commonPassengerItem.PassengerIdTypeNum;
            // cardNum is filled only when checking is requested and a type-0 certificate exists.
            // With several such certificates, the last one wins because the loop does not stop.
            if (isNeedCheckGestInfo && commonPassengerItem.passengerCertInfos != null && commonPassengerItem.passengerCertInfos.size() > 0) {
                for (PassengerCertInfo passengerCertInfo : commonPassengerItem.passengerCertInfos) {
                    if (passengerCertInfo.passengerCertTypeID == 0) {
                        hotelGuestInfo.cardNum = passengerCertInfo.passengerCertNum;
                    }
                }
            }

            // The converted passenger type is shifted up by one before it is stored as personType.
            hotelGuestInfo.personType = FrequentPassenger.convertPassengerType(commonPassengerItem.PassengerType) + 1;
            hotelGuestInfo.sex = commonPassengerItem.Gender;
            hotelGuestInfo.tel = commonPassengerItem.Phone;
            hotelGuestInfo.isSenior = commonPassengerItem.IsExecutives ? "1" : "0";

            // 有员工信息时使用员工 ID，否则使用乘客的外部 ID
            if (commonPassengerItem.staffTMCInfo != null && commonPassengerItem.staffTMCInfo.StaffID != null && !StringUtils.isEmpty(commonPassengerItem.staffTMCInfo.CompanyID)) {
                hotelGuestInfo.applys.staffId = commonPassengerItem.staffTMCInfo.StaffID;
            } else {
                hotelGuestInfo.applys.staffId = commonPassengerItem.passenger.outerId;
            }
            if (commonPassengerItem.staffTMCInfo != null) {
                hotelGuestInfo.applys.userId = commonPassengerItem.staffTMCInfo.UserNo;// 申请人信息
            }
            hotelGuestInfo.applys.tel = commonPassengerItem.Phone;// 申请人信息
            // A PassengerSource of 1 takes the passenger's own name. Any other source uses the
            // staff name, or leaves staffN unset when there is no staff info.
            if (commonPassengerItem.passenger.PassengerSource == 1) {
                hotelGuestInfo.applys.staffN = commonPassengerItem.PassengerName;
            } else if (commonPassengerItem.staffTMCInfo != null) {
                hotelGuestInfo.applys.staffN = commonPassengerItem.staffTMCInfo.StaffName;// 申请人信息
            }

            hotelGuestInfo.applys.mainID = commonPassengerItem.mainAppInfoID;
            hotelGuestInfo.applys.applyId = commonPassengerItem.applyID;
            hotelGuestInfo.applys.passengerTypeID = commonPassengerItem.passenger.PassengerSource;
            hotelGuestInfo.applys.PassengerSource = commonPassengerItem.passenger.PassengerSource;
            // 入住人申请里的是否超标
            hotelGuestInfo.applys.isIllegal = commonPassengerItem.isIllegal;
            // 超标原因
            hotelGuestInfo.applys.aReason = commonPassengerItem.overBookingReason;
            // 超标说明
            hotelGuestInfo.applys.content = commonPassengerItem.overStandardDetail;// 申请人信息

            // 添加人信息
            hotelGuestInfo.applys.addN = AccountInfo.getAccountInfo(BaseApplication.getContext()).staffName;
            // The adding person is the logged-in staff member, read from AccountInfo for every
            // guest.
            hotelGuestInfo.applys.addId = AccountInfo.getAccountInfo(BaseApplication.getContext()).staffId;
            guestInfos.add(hotelGuestInfo);
        }

        return guestInfos;
    }

    @Override
    public void initRoomInfo(RoomInfo roomInfo) {
        List<String> roomInfos = new ArrayList<>();
        if (roomInfo.noSmoke == 1) {
            roomInfos.add("无烟房");
        } else {
            roomInfos.add("不是无烟房");
        }
        if (roomInfo.wifi == 1) {
            roomInfos.add("有wifi");
        } else {
            roomInfos.add("无wifi");
        }
        if (roomInfo.window == 1) {
            roomInfos.add("有窗");
        } else {
            roomInfos.add("无窗");
        }
        if (roomInfo.addBed == 1) {
            roomInfos.add("允许加床");
        } else {
            roomInfos.add("不允许加床");
        }
        view.notifyRoomsInfo(roomInfos);
    }

    @Override
    public void queryPayPermission() {
        PayPermissionReq req = new PayPermissionReq();
        AccountInfo mAccountInfo = AccountInfo.getAccountInfo(BaseApplication.getContext());
        req.tmcId = mAccountInfo.tmcNo;
        req.comId = mAccountInfo.companyNo;
        req.staffId = mAccountInfo.staffId;
        // checkT comes from shared preferences under the hotel_business_personal_tag key and
        // defaults to 0 when unset.
        req.checkT = new SPUtils(BaseApplication.getContext()).getValue("hotel_business_personal_tag", 0);
        req.userId = mAccountInfo.userNo;
        HotelDataManager.getInstance().getPayPermission(req, new HotelDataResponse<PayPermissionRes>() {
            @Override
            public void onSuccess(PayPermissionRes payPermissionRes) {
                if (view != null) {
                    view.notifyQueryPayPermission(payPermissionRes.staffT, payPermissionRes.acc);
                }
            }

            @Override
            public void onError(String errorMessage) {
                if (view != null) {
                    view.showErrorMsg(errorMessage);
                }
            }
        });
    }

    @Override
    public double getServiceFee(ServiceFeeRes serviceFeeRes, int passengerSize, double totalPirce, String stayawayLenth) {
        double serviceFee = 0;
        BigDecimal fee;
        if (serviceFeeRes != null) {
            try {
                if (serviceFeeRes.feeT == 1) {
                    // countT 2 means a rate on the total, rounded up. For example, fee 0.05 on 333
                    // gives 16.65, which becomes 17. countT 1 with feeT 1 uses the fee as a flat
                    // amount.
                    if (serviceFeeRes.countT == 2) {
                        fee = new BigDecimal(serviceFeeRes.fee.doubleValue() * totalPirce);
                        serviceFee = Math.ceil(fee.doubleValue());
                    } else if (serviceFeeRes.countT == 1) {
                        serviceFee = serviceFeeRes.fee.doubleValue();
                    }
                } else {
                    if (serviceFeeRes.countT == 2) {
                        serviceFee = Math.ceil(serviceFeeRes.fee.doubleValue() * totalPirce);
                    } else if (serviceFeeRes.countT == 1) {
                        // With feeT other than 1, countT 1 charges per guest per night. For
                        // example, fee 20 with 2 guests and stayawayLenth "3" gives 120.
                        serviceFee = serviceFeeRes.fee.doubleValue() * passengerSize * Integer.valueOf(stayawayLenth);
                    }
                }
            } catch (Exception e) {
                return 0;
            }
        }

        // Formats to at most two decimals and parses the result back, so 16.666 becomes 16.67.
        // Whole values such as 17 come back as 17.0.
        return Double.parseDouble(new DecimalFormat("#######.##").format(serviceFee));
    }

    /**
     * 统一组装成本中心数据
     */
    @Override
    public List<CCCostCenterTrainOrCarInfoVo> getCostCenterInfoVos(CostCenterCompont mCostCenterCompont) {
        List<CCCostCenterTrainOrCarInfoVo> ccCostCenterInfoVos = new ArrayList<>();
        ArrayList<CCBusinessCostCenter> costCenters = mCostCenterCompont.getCostCenterLists();
        if (costCenters != null && costCenters.size() > 0) {
            for (int i = 0; i < costCenters.size(); i++) {
                CCCostCenterTrainOrCarInfoVo InfoVo = new CCCostCenterTrainOrCarInfoVo();
                InfoVo.setStaffNo(costCenters.get(i).staffNo);
                InfoVo.setStaffName(costCenters.get(i).staffName);
                InfoVo.setCustomerCostCenterIDs(costCenters.get(i).customerCostCenterIDs);
                InfoVo.setCustomerCostCenterNames(costCenters.get(i).customerCostCenterNames);
                InfoVo.setCustomerCostCenterNums(costCenters.get(i).customerCostCenterNums);
                InfoVo.setCustomerCostCenterPrices(costCenters.get(i).customerCostCenterPrices);
                InfoVo.setCustomerCostCenterRatios(costCenters.get(i).customerCostCenterRatios);
                InfoVo.setCustomerSubjectCodes(costCenters.get(i).customerSubjectCodes);
                InfoVo.setCustomerSubjectNames(costCenters.get(i).customerSubjectNames);

                InfoVo.setDeptCostCenterIDs(costCenters.get(i).deptCostCenterIDs);
                InfoVo.setDeptCostCenterNames(costCenters.get(i).deptCostCenterNames);
                InfoVo.setDeptCostCenterNums(costCenters.get(i).deptCostCenterNums);
                InfoVo.setDeptCostCenterPrices(costCenters.get(i).deptCostCenterPrices);
                InfoVo.setDeptCostCenterRatios(costCenters.get(i).deptCostCenterRatios);
                InfoVo.setDeptSubjectCodes(costCenters.get(i).deptSubjectCodes);
                InfoVo.setDeptSubjectNames(costCenters.get(i).deptSubjectNames);

                InfoVo.setProjectCostCenterIDs(costCenters.get(i).projectCostCenterIDs);
                InfoVo.setProjectCostCenterNames(costCenters.get(i).projectCostCenterNames);
                InfoVo.setProjectCostCenterNums(costCenters.get(i).projectCostCenterNums);
                InfoVo.setProjectCostCenterPrices(costCenters.get(i).projectCostCenterPrices);
                InfoVo.setProjectCostCenterRatios(costCenters.get(i).projectCostCenterRatios);
                InfoVo.setProjectSubjectCodes(costCenters.get(i).projectSubjectCodes);
                InfoVo.setProjectSubjectNames(costCenters.get(i).projectSubjectNames);

                InfoVo.setAccuntingName(costCenters.get(i).accuntingName);
                InfoVo.setAccuntingID(costCenters.get(i).accuntingID);
                InfoVo.setAccuntingNO(costCenters.get(i).accuntingNO);

                ccCostCenterInfoVos.add(InfoVo);

            }
        }
        return ccCostCenterInfoVos;
    }

    @Override
    public boolean checkContactAndGuestInfoValide(String conactName, String conactPhone) {
        boolean result = false;

        if (StringUtils.isEmpty(conactName)) {
            ToastUtils.showMessage(BaseApplication.getInstance().getString(R.string.contact_check_tip));
        } else if (StringUtils.isEmpty(conactPhone) || !StringUtils.isHotelMoblie(conactPhone)) {
            ToastUtils.showMessage(BaseApplication.getInstance().getString(R.string.contact_phone_check_tip));
        } else {
            result = true;
        }

        return result;
    }

    /**
     * 生成下单确认提示信息：入离日期、取消规则、产品说明、确认时间和入住人
     */
    @Override
    public ArrayList<String> generaterCreateInfo(RatePlan ratePlan, String productStr, String startTime, String endTime, String guestStr, String sureTime) {
        ArrayList<String> data = new ArrayList<>();

        // Drops the text up to the first dash and turns the remaining dashes into 月, then adds 日.
        // For example, a value ending in 05-01 shows as 05月01日. A value without a dash is kept
        // whole.
        data.add(startTime.substring(startTime.indexOf("-") + 1).replace("-", "月") + "日 - " + endTime.substring(endTime.indexOf("-") + 1).replace("-", "月") + "日");
        // cancel 1 gives free cancellation and 2 gives timed cancellation. Any other value is
        // shown as non-cancellable.
        if (ratePlan.cancel == 1) {
            data.add("免费取消");
        } else if (ratePlan.cancel == 2) {
            data.add("限时取消");
        } else {
            data.add("不可取消");
        }

        // An explicit product text wins. Otherwise payType 2 picks the pay-at-hotel invoice note,
        // and every other payType picks the prepaid note.
        if (productStr == null || productStr.isEmpty()) {
            if (ratePlan.payType == 2) {
                data.add(payArrivingProduct);
            } else {
                data.add(prePayArrivingProduct);
            }
        } else {
            data.add(productStr);
        }
        if (ratePlan.bookType == 0) {
            data.add(sureTime);
        }
        data.add(guestStr);
        return data;
    }

    /**
     * 身份证过滤选择功能
     *
     * @param passengerChoiceList 入住人列表
     * @return true 验证通过; false 验证不通过
     */
    @Override
    public boolean checkInputIdCard(ArrayList<CommonPassenger> passengerChoiceList) {
        boolean result = false;
        if (passengerChoiceList == null || passengerChoiceList.size() == 0) {
            ToastUtils.showMessage("请选择入住人");
        } else {
            boolean checkResult;
            for (CommonPassenger commonPassenger : passengerChoiceList) {
                // Only the first type-0 certificate decides. It either passes and ends the inner
                // loop, or fails and returns at once.
                if (commonPassenger.passengerCertInfos != null && commonPassenger.passengerCertInfos.size() != 0) {
                    checkResult = false;
                    for (PassengerCertInfo passengerCertInfo : commonPassenger.passengerCertInfos) {
                        // 类型为身份证类型
                        if (passengerCertInfo.passengerCertTypeID == 0) {
                            // 资料里边有就验证身份证号码合法性
                            if (StringUtils.checkCertiCode(passengerCertInfo.passengerCertNum) != 0) {
                                ToastUtils.showMessage(commonPassenger.PassengerName + "的" + "身份证输入有误,请仔细核对");
                                return result;
                            } else {
                                //资料里边验证通过
                                checkResult = true;
                                break;
                            }
                        }
                    }
                    // Reached when a passenger has certificates but none of type 0, which is
                    // treated as an invalid ID card.
                    if (!checkResult) {
                        ToastUtils.showMessage(commonPassenger.PassengerName + "的" + "身份证输入有误,请仔细核对");
                        return result;
                    }
                } else {
                    // A passenger with no certificates at all fails with the enter-ID-number
                    // prompt.
                    ToastUtils.showMessage("请输入入住人身份证号");
                    return result;
                }
            }
            return true;
        }
        return result;
    }

}
