/*
 * Works out which business-trip application forms apply to a train trip. getApplicationIsOpen asks
 * the unified-parameter service whether application forms are switched on for a company.
 * getAppFormInfoFromNet fetches the travel-standard rules for the trip the view describes, keeps
 * only the forms whose dates cover the take-off time once widened by each sub-standard's
 * advance-day allowance, and reports them through IBusinessStandardInfo. getApplicatioinInfo opens
 * the component for picking forms. Both network calls show the AppFormCallBack dialog while
 * loading and hide it on success or error.
 */
package com.na517.railway.business.railway;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.config.TSUrlPath;
import com.na517.business.standard.model.StandardControlReq;
import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStandardRuleInfo;
import com.na517.business.standard.model.TSStandardRuleResponse;
import com.na517.business.standard.model.TSSubStandardCondition;
import com.na517.business.standard.model.TSSubStandardInfo;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.entry.ApprovalMatchRuleCompont;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.model.MultiApplicationTo;
import com.na517.selectpassenger.event.ApplicationFormEvent;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 断言订单
 */
public class RailwayRelateAppFormPresent {

    /**
     * Last parsed standard-rule reply; each successful getAppFormInfoFromNet overwrites it.
     */
    private TSStandardRuleResponse mStandardResponse = null;
    /**
     * getAppFormInfoFromNet uses this without a null check, so it must be non-null before that
     * method is called.
     */
    private IBusinessStandardInfo mBusinessStandardInfo;
    /**
     * Optional: every use is null-checked, so passing null only skips the loading dialog.
     */
    private ApplicationFormEvent.AppFormCallBack appFormCallBack = null;

    public RailwayRelateAppFormPresent(ApplicationFormEvent.AppFormCallBack appFormCallBack, IBusinessStandardInfo IBusinessStandardInfo) {
        this.mBusinessStandardInfo = IBusinessStandardInfo;
        this.appFormCallBack = appFormCallBack;
    }
    /***
     *     是否开启了申请单
     * @param mContext
     * @param mCompanyId
     */
    public void getApplicationIsOpen(Context mContext, final String mCompanyId) {
        StandardControlReq mStandardControlReq = new StandardControlReq();
        // Unified parameter key and type that select the application-form switch. The reply's
        // paramList is then searched for the company ID.
        mStandardControlReq.id = "CLYPG_XXGL_APPLYSWITCH";
        mStandardControlReq.type = "1";
        NetWorkUtils.start(mContext, TSUrlPath.USER_ROOT_PATH, "getUnifiedParam", mStandardControlReq, new ResponseCallback() {
            @Override
            public void onLoading() {
                if (appFormCallBack != null) {
                    appFormCallBack.showDialog("");
                }
            }

            @Override
            public void onSuccess(String result) {
                if (appFormCallBack != null) {
                    appFormCallBack.hideDialog();
                }
                int indexJob = -1;
                // Without a view nothing is reported, though the dialog has already been hidden.
                if (mBusinessStandardInfo != null) {
                    if (result != null) {
                        // paramList is read as a string, so a reply without that field gives null
                        // here and counts as closed.
                        String paramList = JSON.parseObject(result).getString("paramList");
                        // indexOf is a substring search on the raw string. With paramList "A1,B2"
                        // and company "B2" the index is 3, so forms count as open; with company
                        // "C3" it is -1 and they count as closed.
                        indexJob = paramList == null ? -1 : paramList.indexOf(mCompanyId);
                        if (indexJob != -1) {
                            mBusinessStandardInfo.notifyApplicationFormIsOpen(true);
                        } else {
                            mBusinessStandardInfo.notifyApplicationFormIsOpen(false);
                        }
                    } else {
                        // An empty body also counts as closed.
                        mBusinessStandardInfo.notifyApplicationFormIsOpen(false);
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorinfo) {
                // On error the loading dialog shown in onLoading is hidden and the view is told.
                if (appFormCallBack != null) {
                    appFormCallBack.hideDialog();
                }
                if (mBusinessStandardInfo != null) {
                    mBusinessStandardInfo.notifyApplicationFormIsOpen(false);
                }
            }
        });
    }
    public void getAppFormInfoFromNet(final Context mContext) {

        // Read before the request is sent, so its TakeOffTime is still at hand to filter the reply
        // inside the callback.
        final TSRuleRequest standarInfoRequestParameter = mBusinessStandardInfo.getStandarInfoRequestParameter();
        //申请单
        NetWorkUtils.start(mContext, UrlRailwayPath.STANDRAD_ROOT_PATH, "Qeury_Evection_StandardInfo_New",
                standarInfoRequestParameter, new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        if (appFormCallBack != null) {
                            appFormCallBack.showDialog("");
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (appFormCallBack != null) {
                            appFormCallBack.hideDialog();
                        }
                        // Filled by filterApplyForm below; it starts empty for every reply.
                        ArrayList<ApplicationFormRes> applyFromResLists = new ArrayList<>();
                        mStandardResponse = JSON.parseObject(result,
                                TSStandardRuleResponse.class);
                        filterApplyForm(standarInfoRequestParameter.TakeOffTime, mStandardResponse, applyFromResLists);
                        //申请单封装完毕后的回调
                        if (mBusinessStandardInfo != null && !applyFromResLists.isEmpty()) {
                            mBusinessStandardInfo.notifyApplicationFormSize(applyFromResLists);
                        } else {
                            // An empty list is reported as null. Any non-null rule entry adds one
                            // element even when none of its forms passed the date check, so a
                            // non-null list can hold entries whose applyInfoVos is empty.
                            mBusinessStandardInfo.notifyApplicationFormSize(null);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (appFormCallBack != null) {
                            appFormCallBack.hideDialog();
                        }
                        // A failed request is reported as null, the same as finding no forms.
                        mBusinessStandardInfo.notifyApplicationFormSize(null);
                    }
                });
    }
    /**
     * Turns each non-null rule entry into one ApplicationFormRes, holding the company and staff
     * IDs plus the forms kept, and appends it to applyFromResLists. Nothing is added when baseRes
     * or its StandardInfos is null or empty.
     */
    private void filterApplyForm(final String takeOffTime, TSStandardRuleResponse baseRes,
                                 ArrayList<ApplicationFormRes> applyFromResLists) {

        if (baseRes != null
                && baseRes.StandardInfos != null
                && baseRes.StandardInfos.size() != 0) {
            for (TSStandardRuleInfo mTSStandardRuleInfo : baseRes.StandardInfos) {
                if (mTSStandardRuleInfo != null) {
                    ApplicationFormRes applyFromRes = new ApplicationFormRes();
                    applyFromRes.companyID = mTSStandardRuleInfo.CompanyID;
                    applyFromRes.staffID = mTSStandardRuleInfo.StaffID;
                    // The forms that fit under any of the sub-standards are kept together.
                    ArrayList<ApplyInfoVo> applyLists = new ArrayList<ApplyInfoVo>();
                    for (TSSubStandardInfo mTSSubStandardInfo : mTSStandardRuleInfo.SubStandardInfoList) {
                        // A sub-standard that asks for no application comes without ApplyList.
                        if (mTSSubStandardInfo.ApplyList == null) {
                            continue;
                        }
                        // Number of days the form's window may stretch on each side. It stays 0
                        // when no condition has type 10, in which case the window is exactly the
                        // form's own dates; if several conditions do, the last one wins.
                        int visibleDay = 0;
                        for (TSSubStandardCondition mTSSubStandardCondition : mTSSubStandardInfo.ConditionList) {
                            if (mTSSubStandardCondition.ConditionType == 10) {//申请单提前出行多少天
                                // A non-numeric ConditionValue throws NumberFormatException out of
                                // the success callback.
                                visibleDay = Integer.parseInt(mTSSubStandardCondition.ConditionValue);
                            }
                        }
                        for (TSApplyInfo mTSApplyInfo : mTSSubStandardInfo.ApplyList) {
                            ApplyInfoVo applyInfoVo = new ApplyInfoVo();
                            applyInfoVo.applicantID = mTSApplyInfo.ApplicantID;
                            applyInfoVo.applicantName = mTSApplyInfo.ApplicantName;
                            applyInfoVo.applicationInfoID = mTSApplyInfo.ApplicationInfoID;
                            applyInfoVo.applicationTitle = mTSApplyInfo.ApplicationTitle;
                            applyInfoVo.beginDate = mTSApplyInfo.BeginDate;
                            applyInfoVo.endData = mTSApplyInfo.EndDate;
                            applyInfoVo.applyReason = mTSApplyInfo.ApplyReason;
                            applyInfoVo.journeySite = mTSApplyInfo.ApplySite;
                            applyInfoVo.thirdApplyID = mTSApplyInfo.ThirdApplyID;
                            applyInfoVo.mainAppInfoID = mTSApplyInfo.MainAppInfoID;

                            // beginSpan >= 0 means the form starts no later than take-off plus
                            // visibleDay days. The 24L keeps the day arithmetic in long
                            // milliseconds (86,400,000 per day).
                            long beginSpan =
                                    TimeUtils.setStringToDate(takeOffTime, "").getTime()
                                            + visibleDay * 24L * 60 * 60 * 1000
                                            - mTSApplyInfo.BeginDate.getTime();
                            // endSpan >= 0 means take-off falls no later than the form's end plus
                            // visibleDay days.
                            long endSpan =
                                    mTSApplyInfo.EndDate.getTime()
                                            + visibleDay * 24L * 60 * 60 * 1000
                                            - TimeUtils.setStringToDate(takeOffTime, "").getTime();

                            // Example with visibleDay 2 and a form running from the 10th to the
                            // 12th. Take-off on the 14th gives a beginSpan of 6 days and an
                            // endSpan of 0, so the form is kept. Take-off on the 15th gives an
                            // endSpan of minus 1 day, so it is dropped.
                            if (beginSpan >= 0 && endSpan >= 0) {
                                applyLists.add(applyInfoVo);
                            }

                        }
                    }
                    // The entry is appended even when applyLists is empty.
                    applyFromRes.applyInfoVos = applyLists;
                    applyFromResLists.add(applyFromRes);
                }
            }
        }
    }

    /**
     * Starts ApprovalMatchRuleCompont with the request code, the forms already selected, and the
     * trip's start and stop stations, both as single stations and as lists. mContext must be an
     * Activity, or the cast throws ClassCastException.
     */
    public void getApplicatioinInfo(Context mContext  ,MultiApplicationTo mMultiApplicationTo , int appcode,List<ApplicationFormRes> selectedContacts){

            ApprovalMatchRuleCompont.Builder builder = new ApprovalMatchRuleCompont.Builder();
            builder.setRequestCode(appcode);
            builder.setSelectedContacts(selectedContacts);
            builder.setContext((Activity) mContext);
            builder.setDepartCity(mMultiApplicationTo.startStation);  //出发地
            builder.setArriveCity(mMultiApplicationTo.stopStation);      //目的地
            //用于断言跨城行程时的处理
            builder.setDepartCityLists(mMultiApplicationTo.startStationList);

            builder.setArriveCityLists(mMultiApplicationTo.stopStationList);
            ApprovalMatchRuleCompont mComponent = new ApprovalMatchRuleCompont(builder);
            mComponent.start();
    }
}
