/*
 * Backs the flight order-creation screen. It reads passengers, selected insurance and order
 * parameters from the attached view, sends requests through the FlightDataManager singleton, and
 * passes results back to the view from the callbacks. Seat counts fetched by
 * reqNetFlightSeatRemaining are kept in two fields that checkIsInsufficientRemainingSeats reads
 * later; until a query stores a value they stay at Integer.MAX_VALUE and the check never fires.
 * Totals combine settlement prices, insurance premiums, FlightUtils service fees and a mailing
 * fee. Refund and change rules are fetched forward leg first, then return leg, and the passenger
 * list can be written to a per-account file on an IO thread.
 */
package com.na517.flight.presenter.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.R;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.req.CreateOrderRequestParameter;
import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.req.QueryFlightAvParam;
import com.na517.flight.data.req.QueryRepeatCreateOrderRequest;
import com.na517.flight.data.res.AvhCabinInfo;
import com.na517.flight.data.res.AvhFlightInfo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CreateOrderResult;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.InsuranceResult;
import com.na517.flight.data.res.MMatchTicketRuleInfo;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.QueryFlightAVResult;
import com.na517.flight.data.res.QueryRepeatCreateOrderResponse;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.data.res.SupplierProviderInfo;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.presenter.IFlightCreateOrderContract;
import com.na517.flight.util.CardUtil;
import com.na517.flight.util.FlightUtils;
import com.na517.publiccomponent.common.view.InputApplyNumView;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.tmc.bean.GetTMCSettingInfoRes;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsIdCardInfoVo;
import com.na517.selectpassenger.model.request.OutContactsInfoVo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.OutBaseResponseVo;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.BaseApplication;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.FileUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 创建订单界面处理数据逻辑
 */
public class BaseCreateOrderPresenter<V extends IFlightCreateOrderContract.IBaseFlightCreateOrderView> extends AbstractPresenter<V> implements IFlightCreateOrderContract
        .IBaseFlightCreateOrderPresenter<V> {

    // 剩余座位提示框tag
    protected static final String NO_SEATS_ON_THE_FLIGHT_DIALOG_TAG     = "no_seats_on_the_flight_dialog_tag";
    /**
     * Tag for the "not enough seats" dialog; the left-button handler compares against it, so only
     * this dialog clears passengers from its left button.
     */
    protected static final String INSUFFICIENT_FLIGHT_SEATS_DIALOG_TAG  = "insufficient_flight_seats_dialog_tag";
    /**
     * Tag under which checkIsThereAChild shows its dialog in the activity's fragment manager.
     */
    public static final    String CHILD_TICKET_IS_NOT_SUPPORTED_DIALOG_TAG = "child_ticket_is_not_supported";

    /**
     * Age in years below which an ID-card-derived age counts as a child, so 11 is flagged and 12
     * is not.
     */
    private static final int MIN_AGE = 12;
    //航班剩余座位数量
    protected int mRemainingFlightSeatCount = Integer.MAX_VALUE;
    //回程航班剩余座位数量
    protected int mRemainingRoundFlightSeatCount = Integer.MAX_VALUE;
    //保存乘机人的地址
    protected String sFilePath = "/data" + Environment.getDataDirectory().getAbsolutePath() +
            File.separator + PackageUtils.getPackageName(BaseApplication.getInstance()) + File.separator + FlightAccountInfo.getAccountInfo().userNo + File.separator + FlightAccountInfo.getAccountInfo().companyNo + File.separator;
    // 是否可以继续创建订单
    protected boolean          mIsCanGoOnCreateOrder = true;

    /**
     * 公共乘机人转换为航班乘机人（乘机人分出子父）
     */
    @Override
    public FlightCommonPassenger convertParent2Children(CommonPassenger commonPassenger) {
        // Copies each field by plain assignment, so the nested passenger, staffTMCInfo and the
        // certificate list are shared with the source object rather than duplicated.
        // commonPassenger.passenger must be non-null, because the order phone number is read from
        // it at the end.
        FlightCommonPassenger cp = new FlightCommonPassenger();

        cp.passenger = commonPassenger.passenger;
        cp.isRelaApply = commonPassenger.isRelaApply;
        cp.PassengerName = commonPassenger.PassengerName;
        cp.PassengerNameEn = commonPassenger.PassengerNameEn;
        cp.PassengerFullSpell = commonPassenger.PassengerFullSpell;
        cp.PassengerType = commonPassenger.PassengerType;
        cp.PassengerIdType = commonPassenger.PassengerIdType;
        cp.PassengerIdNumber = commonPassenger.PassengerIdNumber;
        cp.PassengerIdTypeNum = commonPassenger.PassengerIdTypeNum;
        cp.IsExecutives = commonPassenger.IsExecutives;
        cp.Birthday = commonPassenger.Birthday;
        cp.Gender = commonPassenger.Gender;
        cp.Phone = commonPassenger.Phone;
        cp.keyId = commonPassenger.keyId;
        cp.staffTMCInfo = commonPassenger.staffTMCInfo;
        cp.pinyin = commonPassenger.pinyin;

        // Same list instance as the source, so certificate edits made through either passenger
        // object show up in both.
        cp.passengerCertInfos = commonPassenger.passengerCertInfos;

        cp.IsSeniorExecutive = commonPassenger.IsSeniorExecutive;
        cp.isOverStandard = commonPassenger.isOverStandard;
        cp.isIllegal = commonPassenger.isIllegal;
        cp.overBookingReason = commonPassenger.overBookingReason;
        cp.standardId = commonPassenger.standardId;

        cp.detailDetailIncludeUser = commonPassenger.detailDetailIncludeUser;
        cp.applyID = commonPassenger.applyID;
        cp.mainAppInfoID = commonPassenger.mainAppInfoID;
        cp.CivilServantAuthenTypeID = commonPassenger.CivilServantAuthenTypeID;
        cp.CardBankID = commonPassenger.CardBankID;
        cp.CardBankName = commonPassenger.CardBankName;
        cp.BudgetUnitName = commonPassenger.BudgetUnitName;
        cp.isVerifyPass = commonPassenger.isVerifyPass;
        // Seeds the phone used for ordering from the nested passenger's phone;
        // checkPassengerInformation later rejects the passenger if this is empty.
        cp.CreateOrderPhoneNum = commonPassenger.passenger.passengerPhone;
        return cp;
    }

    /**
     * 获取所有航班余座
     */
    @Override
    public int getRemainingFlightSeatCount() {
        // Covers only the forward leg; the return leg's count lives in
        // mRemainingRoundFlightSeatCount and is read only inside
        // checkIsInsufficientRemainingSeats.
        return mRemainingFlightSeatCount;
    }

    /**
     * Builds an availability query from the flight and cabin. On success it stores the matching
     * cabin's lastSeats in the forward or return counter, chosen by isRound. Nothing is sent to
     * the view; the stored number only matters when checkIsInsufficientRemainingSeats runs
     * afterwards.
     */
    @Override
    public void reqNetFlightSeatRemaining(final FlightInfo forwardFlightInfo, final CabinInfoVo forwardSeatInfo,
                                          final boolean isRound) {
        QueryFlightAvParam param = new QueryFlightAvParam();
        param.arrCity = forwardFlightInfo.getArrivalsAirportCityInfo().cityThreeCharacterCode;
        param.cabinCode = forwardSeatInfo.SeatCode;
        param.carrier = forwardFlightInfo.AirLine;
        param.depCity = forwardFlightInfo.getDepAirportCityInfo().cityThreeCharacterCode;
        // A departure time of exactly 19 characters, the length of a yyyy-MM-dd HH:mm:ss value, is
        // sent through getDepTime(0, 10); any other length is sent as it is.
        if (forwardFlightInfo.getDepTime().length() == 19)
            param.depDate = forwardFlightInfo.getDepTime(0, 10);
        else
            param.depDate = forwardFlightInfo.getDepTime();
        param.flightNo = forwardFlightInfo.FlightNo;
        // Provider, supplier and product type come from the first supplier entry.
        // reqServiceFeeFromNet uses selectedProviderIndex instead. Without PolicyInfo these three
        // fields are not set.
        if (forwardSeatInfo.PolicyInfo != null) {
            ProductInfoVo policy = forwardSeatInfo.getPolicyInfo();
            param.providerId = policy.getSupplierProviderInfos().get(0).ServiceProviderID;
            param.supplierId = policy.getSupplierProviderInfos().get(0).SupplierID;
            param.productType = policy.ProductType;
        }
        // Callbacks run only when the request completes. Until then, and after an error, the
        // counters keep their previous value, which starts at Integer.MAX_VALUE.
        FlightDataManager.getInstance().reqNetFlightSeatRemaining(param, new FlightDataResponse<QueryFlightAVResult>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(QueryFlightAVResult queryFlightAVResult) {
                // A null result or an empty flight list changes nothing, so the earlier count
                // stays in force.
                if (queryFlightAVResult == null || queryFlightAVResult.flightInfos == null || queryFlightAVResult.flightInfos.size() <= 0) {
                } else {
                    for (AvhFlightInfo flightInfo : queryFlightAVResult.flightInfos) {
                        // Only the first flight whose number equals the selected flight is
                        // examined; the break below stops the outer loop even when none of its
                        // cabins matched.
                        if (forwardFlightInfo.FlightNo.equals(flightInfo.flightNo)) {
                            if (flightInfo.cabinInfos == null || flightInfo.cabinInfos.size() <= 0) {
                            } else {
                                for (AvhCabinInfo avhCabinInfo : flightInfo.cabinInfos) {
                                    // Matches by cabin code. For example, isRound true with
                                    // lastSeats 3 sets mRemainingRoundFlightSeatCount to 3 and
                                    // leaves the forward count alone.
                                    if (forwardSeatInfo.SeatCode.equals(avhCabinInfo.cabinCode)) {
                                        if (isRound)
                                            mRemainingRoundFlightSeatCount = avhCabinInfo.lastSeats;
                                        else
                                            mRemainingFlightSeatCount = avhCabinInfo.lastSeats;
                                        break;
                                    }
                                }
                            }
                            // Leaves the flight loop once the matching flight number has been
                            // handled, whether or not a cabin was found.
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {

            }
        });

    }

    /**
     * 重新选择航班
     */
    @Override
    public void reSelectFlight(Context context, FlightInfo forwardFlightInfo, boolean isRoundTrip) {
        // The flight and round-trip arguments are not used; it opens the search screen and closes
        // the current one through the view.
        IntentUtils.startActivity(context, FlightSearchActivity.class);
        view.finishCurrentActivity();
    }

    /**
     * 检查乘机人信息是否有儿童,如果有儿童则提示不支持预订儿童票
     */
    @Override
    public boolean checkIsThereAChild(FragmentActivity activity, ArrayList<FlightCommonPassenger>
            passengerChoiceList) {
        // Walks the passengers from last to first. For each one it first looks at certificates of
        // type ID 0 with a non-empty number, then falls back to the Birthday field. The first
        // child found stops the scan, opens a non-cancellable dialog and makes the method return
        // true.
        boolean isShowDialog = false;
        if (passengerChoiceList != null && !passengerChoiceList.isEmpty()) {
            for (int groupPosition = passengerChoiceList.size() - 1; groupPosition >= 0; groupPosition--) {
                FlightCommonPassenger flightCommonPassenger = passengerChoiceList.get(groupPosition);
                if (flightCommonPassenger.passengerCertInfos != null) {
                    for (PassengerCertInfo passengerCertInfo : flightCommonPassenger.passengerCertInfos) {
                        if (passengerCertInfo.passengerCertTypeID == 0 && !TextUtils.isEmpty(passengerCertInfo
                                .passengerCertNum)) {
                            // The age is derived only when StringUtils.checkCertiCode returns 0
                            // for the number; any other code skips that certificate.
                            int checkCertiCode = StringUtils.checkCertiCode(passengerCertInfo.passengerCertNum);
                            if (checkCertiCode == 0) {
                                int ageByIDNumber = CardUtil.getAgeByIDNumber(passengerCertInfo.passengerCertNum);
                                // Example: a derived age of 11 is below MIN_AGE, so the flag is
                                // set and the certificate loop ends.
                                if (ageByIDNumber < MIN_AGE) {
                                    isShowDialog = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                // The inner break only leaves the certificate loop; this break stops the passenger
                // loop, so the birthday check is skipped for a passenger already flagged.
                if (isShowDialog) {
                    break;
                }
                // Fallback for passengers with no flagging certificate: the Birthday string is
                // parsed as yyyy-MM-dd, and the age from CardUtil is compared against the same
                // 12-year limit.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date parse = null;
                try {
                    if (!TextUtils.isEmpty(flightCommonPassenger.Birthday)) {
                        parse = sdf.parse(flightCommonPassenger.Birthday);
                        int ageByDate = CardUtil.getAgeByDate(parse);
                        if (ageByDate < 12) {
                        isShowDialog = true;
                        // This break is inside the try block but still ends the passenger loop,
                        // just as the certificate path does.
                        break;
                    }
                    }
                } catch (Exception e) {
                    // A Birthday that does not parse is logged and the passenger counts as an
                    // adult, so the scan goes on to the next one.
                    e.printStackTrace();
                }
            }
        }

        if (isShowDialog) {
            // Non-cancellable, so the user has to pick a button. Both buttons clear the selected
            // passengers, and the right one also opens the service centre.
            FlightConfirmDialog confirmDialog = new FlightConfirmDialog.Builder()
                    .title("不支持预订儿童票")
                    .content("抱歉！系统暂不支持预订儿童客票，如需预订请联系平台服务中心，谢谢！")
                    .leftTvText("修改乘机人")
                    .rightTvText("服务中心")
                    .leftBtnTextColor(activity.getResources().getColor(R.color.color_d1d1d1))
                    .rightBtnTextColor(activity.getResources().getColor(R.color.main_theme_color))
                    .setCancelAble(false)
                    .createDialog();
            confirmDialog.show(activity.getSupportFragmentManager(), CHILD_TICKET_IS_NOT_SUPPORTED_DIALOG_TAG);
            confirmDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                @Override
                public void dialogLeftBtnClick(String tag) {
                    // 清空乘机人信息
                    view.clearSelectedPassenger();
                }

                // Clears the passengers first, then opens the service centre through
                // BuinessUrlConfig with the application context.
                @Override
                public void dialogRightBtnClick(String tag) {
                    // 清空乘机人信息
                    view.clearSelectedPassenger();
                    // 跳转到服务中心
                    BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
                }
            });
        }
        return isShowDialog;
    }

    /**
     * 检查航班剩余座位是否不足
     *
     * @param passengerSize 乘机人数量
     * @param isRoundTrip   是否往返
     */
    @Override
    public boolean checkIsInsufficientRemainingSeats(final FragmentActivity activity, final int passengerSize,
                                                     final FlightInfo forwardFlightInfo, final boolean isRoundTrip) {
        // Shows a blocking dialog and returns true when seats are short, otherwise returns false.
        // Example: forward count 5 with 6 passengers triggers it; on a round trip, a return count
        // of 0 triggers it even when the forward count is 10.
        boolean isShow = false;
        // && binds tighter than ||, so the return-leg conditions count only when isRoundTrip is
        // true. Counters still at Integer.MAX_VALUE never trigger.
        if (mRemainingFlightSeatCount == 0 || (passengerSize > mRemainingFlightSeatCount) || isRoundTrip && (mRemainingRoundFlightSeatCount == 0 || passengerSize >
                mRemainingRoundFlightSeatCount)) {
            FlightConfirmDialog.Builder builder = new FlightConfirmDialog.Builder();
            // The title and text depend only on the forward count. Zero gives the "no seats"
            // variant with its left button hidden; anything else gives the "insufficient" variant,
            // whose message quotes mRemainingFlightSeatCount as the passenger limit.
            if (mRemainingFlightSeatCount == 0) {
                builder.title("航班无座位")
                        .content("该航班无座位,请重新选择航班预订")
                        .hideLeftTv(true)
                        .rightTvText("重选航班")
                        .setCancelAble(false);
            } else {
                builder.title("航班座位不足")
                        .content(String.format(Locale.CHINA, "该航班座位不足,请重新选择航班预订," +
                                        "如需预订请最多选择%s位乘机人",
                                mRemainingFlightSeatCount))
                        .leftTvText("修改乘机人")
                        .rightTvText("重选航班")
                        .setCancelAble(false);
            }
            // The listener is attached before show, so both buttons are handled as soon as the
            // dialog is visible.
            FlightConfirmDialog insufficientRemainingSeatsDialog = builder.createDialog();
            insufficientRemainingSeatsDialog.setDialogListener(new FlightConfirmDialog.FlightDialogListener() {
                @Override
                public void dialogLeftBtnClick(String tag) {
                    // The dialog passes back the tag it was shown with; only the
                    // insufficient-seats dialog clears passengers from its left button.
                    if (INSUFFICIENT_FLIGHT_SEATS_DIALOG_TAG.equals(tag))
                        view.clearSelectedPassenger();
                }

                // The right button clears passengers and calls reSelectFlight, which starts the
                // search activity and finishes the current one.
                @Override
                public void dialogRightBtnClick(String tag) {
                    // 清空乘机人信息
                    view.clearSelectedPassenger();
                    // 重新加载航班查询界面
                    reSelectFlight(activity, forwardFlightInfo, isRoundTrip);
                }
            });
            // Uses the same forward-count-zero test as the title, so the tag always matches the
            // variant that was built.
            insufficientRemainingSeatsDialog.show(activity.getSupportFragmentManager(), mRemainingFlightSeatCount ==
                    0 ? NO_SEATS_ON_THE_FLIGHT_DIALOG_TAG : INSUFFICIENT_FLIGHT_SEATS_DIALOG_TAG);
            // True tells the caller a seat dialog is now on screen.
            isShow = true;
        }
        return isShow;
    }

    /**
     * Returns false without looking at any of its arguments.
     */
    @Override
    public boolean checkBeforeTheOrder(Context context, String contactName, String contactPhone,
                                       InputApplyNumView flightApplyInput, ConfigRenderCompont buildedConfig) {
        return false;
    }

    /**
     * 校验乘机人信息
     */
    protected boolean checkPassengerInformation(Context context) {
        // Runs its checks in a fixed order and stops at the first failure, which returns false, in
        // most cases after a toast. The ID-card derivation step also writes birthday and gender
        // back into the passengers, so a failed check can still leave those fields changed.
        ArrayList<FlightCommonPassenger> passengerChoiceList = view.getPassengerChoiceList();
        List<InsuranceProductInfo> insuranceProductInfos = view.getSelectedInsuranceList();

        // An empty list is rejected at once. The list itself must be non-null, since size() is
        // called on it directly.
        if (passengerChoiceList.size() == 0) {
            ToastUtils.showMessage("乘机人不能为空！");
            return false;
        }
        // 校验
        for (FlightCommonPassenger cp : passengerChoiceList) {
            // All names are checked before any required-field check; no toast is raised here, and
            // the first failing name ends the check.
            boolean checkPassenger = StringUtils.checkUserNameForBusinessType(cp.PassengerName, context);
            if (!checkPassenger) {
                return false;
            }
        }

        for (FlightCommonPassenger cp : passengerChoiceList) {
            // Certificate number, certificate type and name are all required; one passenger
            // missing any of them fails the whole list.
            if (StringUtils.isEmpty(cp.PassengerIdNumber) || StringUtils.isEmpty(cp.PassengerIdType) ||
                    StringUtils.isEmpty(cp.PassengerName)) {

                ToastUtils.showMessage("乘客证件号、证件类型、姓名为必填信息！");
                return false;
            }
        }

        for (FlightCommonPassenger cp : passengerChoiceList) {
            // For the resident ID type, birthday and gender are worked out from the ID number and
            // written into both the nested passenger and the outer fields. This has to run before
            // the birthday check below, which relies on it.
            if (cp.PassengerIdType.equals("身份证") && cp.passenger != null) {
                cp.passenger.passengerBirth = StringUtils.getBirthInfo(cp.PassengerIdNumber);
                cp.passenger.passengerGender = StringUtils.getIdCardSex(cp.PassengerIdNumber);
                cp.Gender = cp.passenger.passengerGender;
                cp.Birthday = cp.passenger.passengerBirth;
            }
        }

        for (FlightCommonPassenger cpp : passengerChoiceList) {
            // Birthday is required only for non-ID-card types, because ID-card passengers received
            // a derived birthday in the step above.
            if (StringUtils.isEmpty(cpp.Birthday) && !cpp.PassengerIdType.equals("身份证")) {
                ToastUtils.showMessage("乘客生日为必填信息！");
                return false;
            }
            // A Gender of 3 is rejected only when at least one insurance product is selected.
            if (cpp.Gender == 3 && insuranceProductInfos.size() > 0) {
                ToastUtils.showMessage("乘客性别为必填信息！");
                return false;
            }
            // The phone seeded by convertParent2Children is required for every passenger.
            if (StringUtils.isEmpty(cpp.CreateOrderPhoneNum)) {
                ToastUtils.showMessage("手机号码为必填信息！");
                return false;
            }
        }

        // ID-card format is validated last, after the values derived from the same number have
        // already been written into the passenger.
        for (FlightCommonPassenger cp : passengerChoiceList) {
            if (cp.PassengerIdType.equals("身份证")) {
                if (!StringUtils.validateIdCard(cp.PassengerIdNumber)) {
                    ToastUtils.showMessage("身份证格式不正确！");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 修改常旅客信息
     */
    @Override
    public void updateStaffInfo(FlightCommonPassenger commonPassengerEdit) {
        // Builds a staff update request that carries every certificate the passenger already has,
        // then edits or appends the one being changed, and sends it through savePublicFlyer. The
        // callbacks do nothing, so the view gets no success or failure signal.
        AddStaffInfoRequestParameter requestParameter = new AddStaffInfoRequestParameter();
        requestParameter.modifySource = 1;

        requestParameter.identityCardInfoList = new ArrayList<AddStaffInfoRequestParameter.IdentityCard>();

        //带入乘机人已有的证件
        if (commonPassengerEdit.passengerCertInfos != null && !commonPassengerEdit.passengerCertInfos.isEmpty()) {
            for (PassengerCertInfo passengerCertInfo : commonPassengerEdit.passengerCertInfos) {
                AddStaffInfoRequestParameter.IdentityCard identityCard = new AddStaffInfoRequestParameter
                        .IdentityCard();
                identityCard.identityCardNO = passengerCertInfo.passengerCertNum;
                identityCard.identityCardType = passengerCertInfo.passengerCertTypeID;
                identityCard.identityCardTypeName = passengerCertInfo.passengerCertTypeName;
                requestParameter.identityCardInfoList.add(identityCard);
            }
        }

        //已有同类型证件时只修改证件号码，否则新增证件
        boolean needAdd = true;
        // Only the first certificate whose type equals PassengerIdTypeNum gets the new number.
        // Example: with types 1 and 2 on file, editing type 2 replaces that number and keeps two
        // entries, while editing type 3 appends a third.
        for (AddStaffInfoRequestParameter.IdentityCard identityCard : requestParameter.identityCardInfoList) {
            if (identityCard.identityCardType == commonPassengerEdit.PassengerIdTypeNum) {
                identityCard.identityCardNO = commonPassengerEdit.PassengerIdNumber;
                needAdd = false;
                break;
            }
        }

        if (needAdd) {
            AddStaffInfoRequestParameter.IdentityCard identityCard = new AddStaffInfoRequestParameter.IdentityCard();
            identityCard.identityCardNO = commonPassengerEdit.PassengerIdNumber;
            identityCard.identityCardType = commonPassengerEdit.PassengerIdTypeNum;
            // For an appended certificate the type name comes from
            // FrequentPassenger.convertCertType, not from the passenger's text type.
            identityCard.identityCardTypeName = FrequentPassenger.convertCertType(commonPassengerEdit
                    .PassengerIdTypeNum);
            requestParameter.identityCardInfoList.add(identityCard);
        }

        // Account and personal fields are filled only when the nested passenger exists; otherwise
        // the request carries just the certificates and modifySource.
        if (commonPassengerEdit.passenger != null) {
            FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
            requestParameter.tmcNO = accountInfo.tmcNo;
            requestParameter.companyNO = accountInfo.companyNo;
            requestParameter.email = commonPassengerEdit.passenger.passengerEmail;
            requestParameter.name = commonPassengerEdit.passenger.PassengerNameCh;
            // Birthday is parsed with the yyyy-MM-dd pattern through DateUtil.
            requestParameter.birthday = DateUtil.getDate(commonPassengerEdit.Birthday, "yyyy-MM-dd");
            requestParameter.userNO = commonPassengerEdit.passenger.UserNo;
            requestParameter.staffNO = commonPassengerEdit.passenger.PassengerRelationId;
        }

        FlightDataManager.getInstance().savePublicFlyer(requestParameter, new FlightDataResponse() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * 添加外部联系人
     */
    @Override
    public void addOuterContact(FlightCommonPassenger selectMember) {
        // Wraps the selected passenger into a batch request that holds exactly one contact with
        // exactly one certificate, taken from the passenger's current type and number. The nested
        // passenger must be non-null because several fields are read from it.
        InBigAddOutContactsInfoVo requestVo = new InBigAddOutContactsInfoVo();
        requestVo.isrepeatjudge = 1;

        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();

        requestVo.opstaffname = accountInfo.staffName;
        requestVo.opstaffno = accountInfo.staffId;

        List<InAddOutContactsInfoVo> inAddOutContactsInfoVos = new ArrayList<>();

        InAddOutContactsInfoVo infoVo = new InAddOutContactsInfoVo();
        infoVo.travelType = 0; // 0-- 因公 1-- 因私
        infoVo.companyname = accountInfo.companyName;
        infoVo.companyno = accountInfo.companyNo;
        infoVo.contactname = selectMember.PassengerName;
        // The contact number is the nested passenger's outerId.
        infoVo.contactno = selectMember.passenger.outerId;

        OutContactsInfoVo contactsInfoVo = new OutContactsInfoVo();
        contactsInfoVo.englishname = selectMember.passenger.PassengerNameEn;
        contactsInfoVo.gender = selectMember.Gender;
        contactsInfoVo.email = selectMember.passenger.passengerEmail;
        contactsInfoVo.phone = selectMember.passenger.passengerPhone;
        // Adds midnight to the yyyy-MM-dd birthday, giving a date-time string.
        contactsInfoVo.birthday = selectMember.Birthday + " 00:00:00";

        infoVo.outcontactsinfo = contactsInfoVo;

        List<OutContactsIdCardInfoVo> outContactsIdCardInfoVos = new ArrayList<>();

        OutContactsIdCardInfoVo outContactsIdCardInfoVo = new OutContactsIdCardInfoVo();
        outContactsIdCardInfoVo.identitycardtypename = selectMember.PassengerIdType;
        outContactsIdCardInfoVo.identitycardtype = selectMember.PassengerIdTypeNum;
        outContactsIdCardInfoVo.identitycardno = selectMember.PassengerIdNumber;
        // The only certificate sent, so it is the one marked as default.
        outContactsIdCardInfoVo.isdefaultcard = 1;

        outContactsIdCardInfoVos.add(outContactsIdCardInfoVo);

        infoVo.outcontactsidcardinfos = outContactsIdCardInfoVos;

        inAddOutContactsInfoVos.add(infoVo);

        requestVo.inaddoutcontactsinfos = inAddOutContactsInfoVos;

        // Response and error are not handled, so the view is not told the result.
        FlightDataManager.getInstance().addOuterContact(requestVo, new FlightDataResponse<OutBaseResponseVo>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(OutBaseResponseVo inBaseResponseVo) {
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    /**
     * 获取保险信息，保险数据请求
     */
    @Override
    public void reqInsuranceList(final FlightInfo forwardFlightInfo, final CabinInfoVo forwardSeatInfo, int businessTag) {
        // Asks for insurance products priced against the forward cabin's settlement price and
        // hands any products returned to the view. PolicyInfo must be non-null; a null
        // SettlementPrice is sent as 0.
        JSONObject jsonObj = new JSONObject();
        final FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        jsonObj.put("staffid", accountInfo.staffId);
        jsonObj.put("companyid", accountInfo.companyNo);
        jsonObj.put("tmcid", accountInfo.tmcNo);
        jsonObj.put("traveltype", businessTag);
        jsonObj.put("carrier", forwardFlightInfo.AirLine);
        // 供销价  settlementprice
        double settlementprice = forwardSeatInfo.PolicyInfo.SettlementPrice == null ? 0 : forwardSeatInfo.PolicyInfo
                .SettlementPrice.doubleValue();
        // new BigDecimal(double) carries the full binary value of the double, so a price such as
        // 0.1 is sent with many trailing digits rather than as 0.1.
        jsonObj.put("saleprice", new BigDecimal(settlementprice));
        jsonObj.put("saleterminal", 2);
        jsonObj.put("saletype", 2);
        jsonObj.put("attachedline", 0);
        FlightDataManager.getInstance().getInsuranceList(jsonObj, new FlightDataResponse<InsuranceResult>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(InsuranceResult insuranceResult) {
                // A null result or an empty product list leaves the view as it was;
                // showInsuranceList is not called.
                if (insuranceResult == null || insuranceResult.ProductInfoList == null || insuranceResult
                        .ProductInfoList.size() == 0) {
                    return;
                }
                view.showInsuranceList(insuranceResult.ProductInfoList);
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
    }

    @Override
    public double getOrderFeeSum(FlightInfo forwardFlightInfo, FlightInfo roundFlightInfo, CabinInfoVo
            forwardSeatInfo, GetServiceFeeResult forwardServiceFeeResult, GetServiceFeeResult
            roundServiceFeeResult, DeliveryInfo deliveryInfo, CabinInfoVo roundSeatInfo, boolean isRound, boolean
            isIncludeServiceFee) {
        // Same calculation, with isCollectPrintFee fixed to false.
        return getOrderFeeSum(forwardFlightInfo, roundFlightInfo, forwardSeatInfo, forwardServiceFeeResult,
                roundServiceFeeResult, deliveryInfo, roundSeatInfo, isRound, isIncludeServiceFee, false);
    }

    @Override
    public double getOrderFeeSum(FlightInfo forwardFlightInfo, FlightInfo roundFlightInfo, CabinInfoVo forwardSeatInfo, GetServiceFeeResult forwardServiceFeeResult, GetServiceFeeResult roundServiceFeeResult, DeliveryInfo deliveryInfo, CabinInfoVo roundSeatInfo, boolean isRound, boolean isIncludeServiceFee, boolean isCollectPrintFee) {
        // Adds up ticket, insurance, service and mailing fees for the current passenger count and
        // rounds to two decimals. Which fees count depends on isIncludeServiceFee and on the
        // isShowServiceFee flag of each service-fee result.
        List<InsuranceProductInfo> insuranceProductInfos = view.getSelectedInsuranceList();
        int passengerSize = view.getPassengerChoiceList().size();

        // 机票价格
        double tiketPrice = forwardSeatInfo.PolicyInfo.SettlementPrice == null ? 0 : forwardSeatInfo.PolicyInfo
                .SettlementPrice.doubleValue() * (passengerSize);
        // 保险价格取每个保险的第一个保费
        double insurancePrice = 0;
        // Only the first premium of each product is used, multiplied by the passenger count.
        // Example: products with first premiums 20 and 30 for 3 passengers give (20 + 30) * 3 =
        // 150. Each product's premium list must hold at least one entry.
        for (InsuranceProductInfo productInfo : insuranceProductInfos) {
            insurancePrice += productInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue() * passengerSize;
        }
        // 服务费
        double forwardfee = getServiceFee(forwardServiceFeeResult, forwardSeatInfo, passengerSize, forwardFlightInfo
                .BuildFee, forwardFlightInfo.FuelFee);
        // On a one-way trip both return-leg values stay 0.
        double roundfee = 0;
        double roundTicketPrice = 0;
        if (isRound) {
            // Return-leg fees use the return leg's own build and fuel fees and the same passenger
            // count.
            roundfee = getServiceFee(roundServiceFeeResult, roundSeatInfo, passengerSize, roundFlightInfo.BuildFee,
                    roundFlightInfo.FuelFee);
            roundTicketPrice = roundSeatInfo.PolicyInfo.SettlementPrice == null ? 0 : roundSeatInfo.PolicyInfo
                    .SettlementPrice.doubleValue() * passengerSize;
            // The same insurance selection is charged again for the return leg; in the example
            // above 150 becomes 300.
            insurancePrice = insurancePrice * 2;
        }
        // 物流费用
        double mailfee = 0;
        // The mailing fee is one flat amount per order, not per passenger, and counts only when
        // isIncludeServiceFee is true.
        if (deliveryInfo != null && deliveryInfo.MailingFee != null) {
            mailfee = deliveryInfo.MailingFee.doubleValue();
        }

        double sum = 0;
        // With no passengers the total stays 0.
        if (passengerSize > 0) {
            boolean isShowServiceFee;
            // Example: ticket 800 for 2 passengers is 1600, plus insurance 40, forward fee 60 and
            // mail 15, gives 1715 when fees are shown and 1655 when the forward result's
            // isShowServiceFee is 0.
            if (isIncludeServiceFee) {
                // 0 不展示服务费
                if (forwardServiceFeeResult != null && forwardServiceFeeResult.isShowServiceFee == 0) {
                    isShowServiceFee = false;
                } else {
                    isShowServiceFee = true;
                }
                if (isShowServiceFee) {
                    sum = tiketPrice + roundTicketPrice + insurancePrice + forwardfee + roundfee + mailfee;
                } else {
                    sum = tiketPrice + roundTicketPrice + insurancePrice + mailfee;
                }
                // A 0 flag on either leg's result removes both legs' service fees; a null result
                // counts as "show".
                if ((forwardServiceFeeResult != null && forwardServiceFeeResult.isShowServiceFee == 0) || (roundServiceFeeResult != null && roundServiceFeeResult.isShowServiceFee == 0)) {
                    sum = tiketPrice + roundTicketPrice + insurancePrice + mailfee;
                }
            } else {
                // Without isIncludeServiceFee, both service fees and the mailing fee are left out.
                sum = tiketPrice + roundTicketPrice + insurancePrice;
            }
        }
        // Rounds half-up to two decimals from the double's exact value; for example, 123.456
        // becomes 123.46.
        return new BigDecimal(sum).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    public double getServiceFee(GetServiceFeeResult serviceFeeResult, CabinInfoVo seatInfoVo, int passengerSize, BigDecimal
            buildFee, BigDecimal fuelFee) {
        // Delegates completely to FlightUtils.getServiceFeeLocal; getOrderFeeSum calls it once per
        // leg with that leg's fees.
        return FlightUtils.getServiceFeeLocal(serviceFeeResult, seatInfoVo, passengerSize, buildFee, fuelFee);
    }

    /**
     * 保存乘机人信息
     */
    @Override
    @SuppressLint("CheckResult")
    public void OutputCommonPassenger() {
        // Writes the current passenger list off the main thread. The write runs on an IO thread
        // and the consumers run on the main thread; an exception thrown in subscribe reaches the
        // error consumer, which ignores it.
        Flowable.create(new FlowableOnSubscribe<Object>() {
            @Override
            public void subscribe(FlowableEmitter<Object> e) throws Exception {
                LogUtils.e("savePassenger", "Thread = " + Thread.currentThread().getName());
                ArrayList<FlightCommonPassenger> lists = view.getPassengerChoiceList();
                // A null or empty list writes nothing, so any file saved earlier stays unchanged.
                if (lists == null || lists.isEmpty())
                    return;
                // The list is stored as fastjson text in cps.txt under sFilePath. That path is
                // built from the account's user and company numbers when the presenter is
                // constructed, so each account and company pair gets its own file.
                FileUtils.saveObjectToFile(sFilePath, "cps.txt", JSON.toJSONString(lists));
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                LogUtils.e("savePassenger", "保存乘机人信息成功");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });
    }

    /**
     * Requests the service fee for a single leg: requestServiceFeeCount 2 selects the return leg,
     * and any other value selects the forward leg. Carrier, product type and provider come from
     * that leg, with the provider taken at selectedProviderIndex. The result goes to the view
     * without any check.
     */
    @Override
    public void reqServiceFeeFromNet(FlightInfo forwardFlightInfo, CabinInfoVo forwardSeatInfo, int
            requestServiceFeeCount, FlightInfo roundFlightInfo, CabinInfoVo roundSeatInfo, boolean isPublic) {
        JSONObject jsonObject = new JSONObject();

        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        jsonObject.put("companyid", accountInfo.companyNo);
        jsonObject.put("tmcid", accountInfo.tmcNo);

        jsonObject.put("traveltype", isPublic ? 0 : 1); // 0--因公，1--因私
        jsonObject.put("ordersource", 1);
        jsonObject.put("carrier", forwardFlightInfo.AirLine);
        jsonObject.put("businesstype", 0);

        jsonObject.put("staffid", accountInfo.staffId);
        jsonObject.put("busiType", 0);
        jsonObject.put("userNO", accountInfo.userNo);

        // Example: a count of 2 replaces the forward carrier put earlier with the return flight's
        // airline and reads the return cabin's policy; a count of 1 keeps the forward values.
        if (requestServiceFeeCount == 2) {
            jsonObject.put("carrier", roundFlightInfo.AirLine);
            jsonObject.put("productType", roundSeatInfo.getPolicyInfo().ProductType);
            if (roundSeatInfo.PolicyInfo != null) {
                String providerId = roundSeatInfo.PolicyInfo.getSupplierProviderInfos().get
                        (roundSeatInfo.PolicyInfo.selectedProviderIndex).ServiceProviderID;
                jsonObject.put("serviceProviderID", providerId);
            }
        } else {
            jsonObject.put("carrier", forwardFlightInfo.AirLine);
            jsonObject.put("productType", forwardSeatInfo.getPolicyInfo().ProductType);
            if (forwardSeatInfo.PolicyInfo != null) {
                String providerId = forwardSeatInfo.PolicyInfo.getSupplierProviderInfos().get(forwardSeatInfo
                        .PolicyInfo.selectedProviderIndex).ServiceProviderID;
                jsonObject.put("serviceProviderID", providerId);
            }
        }

        FlightDataManager.getInstance().getServiceFee(jsonObject, new FlightDataResponse<GetServiceFeeResult>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(GetServiceFeeResult serviceFeeResult) {
                // Passed on as is, including null; failures are not reported to the view.
                view.loadServiceFeeSuccess(serviceFeeResult);
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @Override
    public void reqRegressionDetailsFromNet(final FlightInfo forwardFlightInfo, final CabinInfoVo
            forwardSeatInfo, final FlightInfo roundFlightInfo, final CabinInfoVo roundSeatInfo, final boolean
            isRoundTrip) {
        // Fetches the forward leg's refund and change rules with a loading dialog. For a one-way
        // trip the dialog closes and the forward rules are shown. For a round trip the dialog
        // stays open while the return-leg request runs, and both models are shown together once it
        // finishes. A failure at either step closes the dialog and shows the message.
        FlightDataManager.getInstance().getPositiveReturnChangeRules(forwardSeatInfo, forwardFlightInfo, new
                FlightDataResponse<MMatchTicketRuleInfo>() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(MMatchTicketRuleInfo mMatchTicketRuleInfo) {
                if (!isRoundTrip)
                    view.dismissLoadingDialog(); // 当不是往返票的时候，请求到正向信息则隐藏进度条
                RefundEndorseModel forwardRefundEndorseModel = dealWithRefundEndorseModel(mMatchTicketRuleInfo,
                        forwardSeatInfo);
                // The return request starts only after the forward one succeeds, so a forward
                // failure means no return request is sent.
                if (isRoundTrip)
                    reqRoundRegressionDetailsFromNet(roundFlightInfo, roundSeatInfo, forwardRefundEndorseModel);
                else
                    view.showReturnAndChangeRules(forwardRefundEndorseModel, null);
            }

            @Override
            public void onError(String errorMessage) {
                view.dismissLoadingDialog();
                ToastUtils.showMessage(errorMessage);
            }
        }, null);
    }

    @NonNull
    private RefundEndorseModel dealWithRefundEndorseModel(MMatchTicketRuleInfo mMatchTicketRuleInfo, CabinInfoVo
            forwardSeatInfo) {
        // Turns one cabin and its rule response into the model the view shows. Cabin text is the
        // class name, a space, then the seat code.
        RefundEndorseModel forwardRefundEndorseModel = new RefundEndorseModel();
        forwardRefundEndorseModel.cabinSeatDes = forwardSeatInfo.ClassName + " " + forwardSeatInfo.SeatCode;
        forwardRefundEndorseModel.cabinPrice = String.valueOf(forwardSeatInfo.PolicyInfo.SalePrice);
        // The seat count is copied only below 9. Example: SeatNum 5 sets cabinNum to 5, while 9 or
        // more leaves it at the model's default.
        if (forwardSeatInfo.SeatNum < 9) {
            forwardRefundEndorseModel.cabinNum = forwardSeatInfo.SeatNum;
        }
        // 拼装舱位退改签信息
        String backFlight = StringUtils.matchTiketRuleInfo(mMatchTicketRuleInfo.refundTicketRuleInfo);
        // Both rule infos are turned into display text by StringUtils.matchTiketRuleInfo.
        String changeFilght = StringUtils.matchTiketRuleInfo(mMatchTicketRuleInfo.ChangeTicketRuleInfo);
        forwardRefundEndorseModel.refundRules = backFlight;
        forwardRefundEndorseModel.changeRules = changeFilght;
        forwardRefundEndorseModel.signChange = mMatchTicketRuleInfo.isAllowedToSign;
        forwardRefundEndorseModel.remark = mMatchTicketRuleInfo.Remark;
        return forwardRefundEndorseModel;
    }

    /**
     * 逆向航段退改签规则
     */
    private void reqRoundRegressionDetailsFromNet(FlightInfo roundFlightInfo, final CabinInfoVo roundSeatInfo, final
    RefundEndorseModel forwardRefundEndorseModel) {
        // Second step of the round-trip chain. onLoading does nothing because the forward request
        // already opened the loading dialog, and this step is the one that closes it.
        FlightDataManager.getInstance().getPositiveReturnChangeRules(roundSeatInfo, roundFlightInfo, new
                FlightDataResponse<MMatchTicketRuleInfo>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(MMatchTicketRuleInfo mMatchTicketRuleInfo) {
                view.dismissLoadingDialog();
                RefundEndorseModel roundRefundEndorseModel = dealWithRefundEndorseModel(mMatchTicketRuleInfo,
                        roundSeatInfo);
                // The forward model passed in from the first step is shown together with the
                // return leg's model.
                view.showReturnAndChangeRules(forwardRefundEndorseModel, roundRefundEndorseModel);
            }

            @Override
            public void onError(String errorMessage) {
                view.dismissLoadingDialog();
                ToastUtils.showMessage(errorMessage);
            }
        }, null);
    }

    /**
     * 请求TMC信息
     */
    @Override
    public void reqTmcInfoFromNet() {
        // Hands the TMC settings result to the view as is; errors are ignored.
        FlightDataManager.getInstance().getTmcInfo(new FlightDataResponse<GetTMCSettingInfoRes>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(GetTMCSettingInfoRes getTMCSettingInfoRes) {
                view.showTmcInfoData(getTMCSettingInfoRes);
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @Override
    public void createOrder(final boolean isShowDialog) {
        // The flag is cleared before the request and set back only when the request itself fails.
        // A reply whose CreateOrdeResult is not 1 leaves it false.
        mIsCanGoOnCreateOrder = false;
        CreateOrderRequestParameter parameter = view.getCreateOrderParameter();

        FlightDataManager.getInstance().flightCreateOrder(parameter, new FlightDataResponse<CreateOrderResult>() {
            @Override
            public void onLoading() {
                // When isShowDialog is true no loading dialog is opened here, but the dialog is
                // still dismissed on both outcomes.
                if (!isShowDialog)
                    view.showLoadingDialog();
            }

            @Override
            public void onSuccess(CreateOrderResult createOrderResult) {
                view.dismissLoadingDialog();
                // Only a value of 1 counts as success; any other value passes FailReason and
                // IsRecommendFlight to the view.
                if (createOrderResult.CreateOrdeResult == 1) {
                    view.notifyCreateOrderSuccess(createOrderResult);
                } else {
                    view.notifyCreateOrderError(createOrderResult.FailReason, createOrderResult.IsRecommendFlight);
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.dismissLoadingDialog();
                mIsCanGoOnCreateOrder = true;
                // Request failures report 0 for the recommend-flight argument.
                view.notifyCreateOrderError(errorMessage, 0);
            }
        }
        );
    }

    @Override
    public void checkOrderRepeat(CabinInfoVo cabinInfoVo, FlightInfo flightInfoVo, boolean isShowDialog) {
        // Builds a duplicate-order query from the cabin code, the flight number, the departure
        // time, the passenger names joined by commas and the certificate numbers joined by "|".
        // Example: passengers A and B, both with a certificate list, give passengers "A,B" and
        // cardNos of their two numbers joined by "|".
        QueryRepeatCreateOrderRequest queryRepeatCreateOrderRequest = new QueryRepeatCreateOrderRequest();
        queryRepeatCreateOrderRequest.cabin = cabinInfoVo.SeatCode;
        ArrayList<FlightCommonPassenger> flightCommonPassengerList = view.getPassengerChoiceList();
        StringBuilder cardNosStringBuilder = new StringBuilder();
        StringBuilder nameStringBuilder = new StringBuilder();
        for(FlightCommonPassenger flightCommonPassenger: flightCommonPassengerList){
            // A number is appended only when passengerCertInfos is non-null, and it is read from
            // the nested passenger, which must then be non-null. Passengers with no certificate
            // list are missing from cardNos, so positions there may not line up with the names.
            if(flightCommonPassenger.passengerCertInfos != null){
                cardNosStringBuilder.append(flightCommonPassenger.passenger.passengerCertNum).append("|");
            }
            nameStringBuilder.append(flightCommonPassenger.PassengerName).append(",");
        }
        // Drops the trailing separator only when the text is at least two characters long; for
        // example, "A," becomes "A".
        if(nameStringBuilder.length() >= 2 && nameStringBuilder.lastIndexOf(",") == nameStringBuilder.length() - 1){
            nameStringBuilder.delete(nameStringBuilder.length() - 1, nameStringBuilder.length());
        }
        if(cardNosStringBuilder.length() >= 2 && cardNosStringBuilder.lastIndexOf("|") == cardNosStringBuilder.length() - 1){
            cardNosStringBuilder.delete(cardNosStringBuilder.length() - 1, cardNosStringBuilder.length());
        }
        queryRepeatCreateOrderRequest.cardNos = cardNosStringBuilder.toString();
        queryRepeatCreateOrderRequest.flightNos = flightInfoVo.FlightNo;
        queryRepeatCreateOrderRequest.passengers = nameStringBuilder.toString();
        queryRepeatCreateOrderRequest.takeOffTime = flightInfoVo.getDepTime();


        FlightDataManager.getInstance().reqNetFlightOrderRepeatInfo(queryRepeatCreateOrderRequest, new
                ResponseCallback() {
            @Override
            public void onLoading() {
                if (!isShowDialog)
                    view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                boolean isRepeat = false;
                // An empty response is reported as "not a repeat" with no detail object.
                if (TextUtils.isEmpty(result)) {
                    view.showOrderRepeatResult(false, null);
                } else {
                    QueryRepeatCreateOrderResponse queryRepeatCreateOrderResponse = JSON.parseObject(result,
                            QueryRepeatCreateOrderResponse.class);
                    // Any non-zero repeatType counts as a repeat order; the parsed response goes
                    // to the view either way.
                    if (queryRepeatCreateOrderResponse.repeatType != 0) {
                        isRepeat = true;
                    }
                    view.showOrderRepeatResult(isRepeat, queryRepeatCreateOrderResponse);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                // A failed check is reported exactly like an empty response: not a repeat, with no
                // detail.
                view.showOrderRepeatResult(false, null);
            }
        });
    }
}
