/*
 * Collects trip and contact parameters through a Builder, then launches ChooseApplyActivity with
 * them packed into a Bundle. start() stores the caller's ISelectApplyCallback in a static field,
 * so the launched screen can reach it without it being passed through the intent. Only one
 * callback is held at a time, and each start() replaces it. Hotel requests start the activity from
 * the application instance without asking for a result. Every other biz type starts it for a
 * result, using the builder's Activity and request code.
 */
package com.na517.publiccomponent.applicationForm.entry;

import android.app.Activity;
import android.os.Bundle;

import com.na517.publiccomponent.applicationForm.activity.ChooseApplyActivity;
import com.na517.publiccomponent.applicationForm.callback.ISelectApplyCallback;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 审批单组件
 */

public class ApprovalMatchRuleCompont {

    /**
     * Bundle keys under which start() stores the builder's values; whatever reads them must use
     * the same strings.
     */
    public static final String BIZ_TYPE = "biz_type";
    public static final String arriveCity = "arriveCity";
    public static final String departCity = "departCity";
    public static final String arriveCityList = "arriveCityList";
    public static final String departCityList = "departCityList";
    public static final String roundFlight = "roundFlight";
    public static final String SELECTED_CONTACTS = "selected_contacts";
    public static final String TRIP_TYPE = "trip_type";

    private Builder builder;
    public static ISelectApplyCallback mCallback;

    public final static int  APPLICATIONFORM_RESULT_CODE = 255;

    public ApprovalMatchRuleCompont(Builder builder) {
        this.builder = builder;
    }


    public void start() {
        mCallback = builder.callback;
        Bundle bundle = new Bundle();
        bundle.putSerializable(BIZ_TYPE, builder.bizType);//业务类型
        bundle.putString(arriveCity, builder.arriveCity);
        bundle.putString(departCity, builder.departCity);
        bundle.putSerializable(departCityList, builder.departCityList);
        bundle.putSerializable(arriveCityList, builder.arriveCityList);
        bundle.putBoolean(roundFlight, builder.roundFlight);
        // The cast is needed because the Bundle takes a Serializable; a list whose runtime class
        // is not Serializable throws ClassCastException here, while null passes.
        bundle.putSerializable(SELECTED_CONTACTS, (Serializable) builder.selectedContacts);
        // A null bizType takes the else branch. The hotel path does not use the Activity or the
        // request code, yet build() still demands both.
        if(builder.bizType == BizType.HOTEL){
            IntentUtils.startActivity(BaseApplication.getInstance(), ChooseApplyActivity.class, bundle);
        }else {
            IntentUtils.startActivityForResult(builder.context, ChooseApplyActivity.class, bundle, builder.requestCode);
        }
    }

    public static class Builder {

        private BizType bizType;
        private ISelectApplyCallback callback;
        private  String arriveCity;  //目的地城市
        private  String departCity; //起始地城市
        private  ArrayList<String> departCityList; //出发城市列表
        private  ArrayList<String> arriveCityList; //目的地城市列表
        private boolean roundFlight ;
        private Activity context;
        /**
         * -1 means "not set": build() rejects it, so callers must supply a code, and -1 itself can
         * never be used as one.
         */
        private  int requestCode = -1;
        private List<ApplicationFormRes> selectedContacts;

        public Builder setSelectedContacts(List<ApplicationFormRes> responseVo) {
            this.selectedContacts = responseVo;
            return this;
        }

        public Builder setBizType(BizType bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder setRoundFlight(boolean isRoundFlight) {
            this.roundFlight = isRoundFlight;
            return this;
        }

        public Builder setCallback(ISelectApplyCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Unlike the other setters, these four return void, so they break a chained call and must
         * be called as separate statements.
         */
        public void setArriveCity(String arriveCity) {
            this.arriveCity = arriveCity;
        }
        public void setDepartCity(String departCity) {
            this.departCity = departCity;
        }
        public void setDepartCityLists(ArrayList<String> startStationList) {
            this.departCityList = startStationList;
        }
        public void setArriveCityLists(ArrayList<String> stopStationList) {
            this.arriveCityList = stopStationList;
        }
        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }
        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }
        /**
         * Validates only context and requestCode; bizType, callback, cities and contacts may
         * remain null and are passed straight into the Bundle.
         */
        public ApprovalMatchRuleCompont build() {
            if (context == null){
                throw new IllegalArgumentException("Context is null");
            }

            if (-1 == requestCode){
                throw new IllegalArgumentException("requestCode is null");
            }
            return new ApprovalMatchRuleCompont(this);
        }

    }
}
