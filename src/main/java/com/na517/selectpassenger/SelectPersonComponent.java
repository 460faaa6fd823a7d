/*
 * Gathers options for a contact-selection screen in the nested Builder, then launches
 * SelectPassengerActivity for a result. Call order is Builder setters, then build(), then start().
 * build() rejects a missing Activity or request code. start() copies every other Builder field
 * into a Bundle under the public key constants and starts the activity with that request code. The
 * receiving screen reads the options back by the same keys, so renaming a key breaks the link.
 */
package com.na517.selectpassenger;

import android.app.Activity;
import android.os.Bundle;

import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;

import java.io.Serializable;
import java.util.List;

public class SelectPersonComponent {
    /**
     * Bundle keys shared with the launched screen; start() writes one entry per key, so each value
     * here must match what that screen reads.
     */
    public static final String IS_SHOW_APPLICATION_FORMS = "is_show_application_forms";
    public static final String IS_SHOW_SEARCH_BAR = "is_show_search_bar";
    public static final String SELECTED_CONTACTS = "selected_contacts";
    public static final String IS_SHOW_FREQUENT = "is_show_frequent";
    public static final String IS_SHOW_OUT_CONTACTS = "is_show_out_contacts";
    public static final String COMPANY_NO = "company_no";
    public static final String TMC_NO = "tmc_no";
    public static final String TOTAL_LIMIT = "total_limit";
    public static final String BIZ_TYPE = "biz_type";
    public static final String TRIP_TYPE = "trip_type";
    public static final String FUNCTION = "function";
    public static final String TITLE = "title";
    /**
     * Values carried in the list stored under FUNCTION.
     */
    public enum FunctionType {
        FREQUENT_CONTACTS,//常用联系人
        ENTERPRISE_CONTACT,//全部联系人
        LOCAL_ADDRESS, // 本地通讯录
        INVITE_PERSON //邀请联系人
    }

    /**
     * Kept by reference, not copied, so start() reads the Builder's fields as they are when
     * start() runs. Setters called after build() still change what is sent.
     */
    private Builder builder;
    private SelectPersonComponent(Builder builder) {
        this.builder = builder;
    }

    /**
     * Builds a fresh Bundle on each call, so calling start() twice launches the screen twice with
     * the same options. The two list casts throw ClassCastException if the list class is not
     * Serializable (an ArrayList passes). A null list passes the cast and is stored as null.
     */
    public void start() {
        int currentTrip = builder.tripType;
        Bundle bundle = new Bundle();
        bundle.putInt(TRIP_TYPE, currentTrip);
        bundle.putSerializable(BIZ_TYPE, builder.bizType);
        bundle.putInt(TOTAL_LIMIT, builder.totalLimit);
        bundle.putBoolean(IS_SHOW_SEARCH_BAR, builder.isShowSearchBar);
        bundle.putBoolean(IS_SHOW_FREQUENT, builder.isShowFrequent);
        bundle.putBoolean(IS_SHOW_OUT_CONTACTS, builder.isShowOutContacts);
        bundle.putBoolean(IS_SHOW_APPLICATION_FORMS, builder.isShowApplicationForms);
        bundle.putSerializable(SELECTED_CONTACTS, (Serializable) builder.selectedContacts);
        bundle.putSerializable(FUNCTION, (Serializable) builder.functionList);
        bundle.putString(TITLE, builder.title);
        bundle.putString(TMC_NO, builder.tmcNo);
        bundle.putString(COMPANY_NO, builder.companyNo);
        IntentUtils.startActivityForResult(builder.context, SelectPassengerActivity.class, bundle, builder.requestCode);
    }

    /**
     * 业务代码：0-企业差旅，1-因私差旅
     */
    public static final int PERSONAL = 1;
    public static final int BUSINESS = 0;

    /**
     * Fluent setters return this so calls can be chained. Only context and requestCode are
     * checked; every other field may stay at its default.
     */
    public static class Builder {
        /**
         * Selection cap used when setTotalLimit is never called.
         */
        private int totalLimit = 9;
        private boolean isShowSearchBar;
        private boolean isShowOutContacts;
        private boolean isShowFrequent;
        private boolean isShowApplicationForms;
        private BizType bizType;
        private int tripType;
        private String companyNo;
        private String tmcNo;
        private List<CommonPassenger> selectedContacts;
        private List<FunctionType> functionList;
        private Activity context;
        /**
         * -1 marks "not set". build() rejects it, so -1 itself can never be used as a real request
         * code.
         */
        private int requestCode = -1;
        /**
         * Default title sent when setTitle is never called. setTitle(null) overrides it and sends
         * null.
         */
        private String title = "选择乘车人";

        public Builder setFunctionList(List<FunctionType> functionList) {
            this.functionList = functionList;
            return this;
        }

        public Builder setSelectedContacts(List<CommonPassenger> selectedContacts) {
            this.selectedContacts = selectedContacts;
            return this;
        }

        public Builder setTotalLimit(int totalLimit) {
            this.totalLimit = totalLimit;
            return this;
        }

        public Builder setShowSearchBar(boolean showSearchBar) {
            isShowSearchBar = showSearchBar;
            return this;
        }

        public Builder setShowFrequent(boolean showFrequent) {
            isShowFrequent = showFrequent;
            return this;
        }

        public Builder setShowOutContacts(boolean showOutContacts) {
            isShowOutContacts = showOutContacts;
            return this;
        }

        public Builder setShowApplicationForms(boolean isShowApplicationForms) {
            this.isShowApplicationForms = isShowApplicationForms;
            return this;
        }

        public Builder setBizType(BizType bizType) {
            this.bizType = bizType;
            return this;
        }

        public Builder setTripType(int tripType) {
            this.tripType = tripType;
            return this;
        }

        public Builder setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
            return this;
        }

        public Builder setTmcNo(String tmcNo) {
            this.tmcNo = tmcNo;
            return this;
        }

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Checks run in order, context first. For example, new
         * Builder().setContext(activity).build() still throws, because requestCode is still -1.
         * The exception text says null for the request code, although the check is for -1.
         */
        public SelectPersonComponent build() {
            if (null == context) {
                throw new IllegalArgumentException("Context is null");
            }
            if (-1 == requestCode) {
                throw new IllegalArgumentException("requestCode is null");
            }
            return new SelectPersonComponent(this);
        }

    }
}
