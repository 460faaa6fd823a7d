/*
 * Works out the three display templates (over-standard detail, approval list and approval detail)
 * for one company and standard type, and hands them to a TSNetDataResponse callback.
 * fetchTemplateInfo first reads rows stored locally under a fixed base company id. When exactly
 * three rows exist, it overlays them with the company's own rows and delivers the result.
 * Otherwise getTemplateFromNet runs: it uses a response string saved through SPUtils, or it sends
 * a "queryOverStandardTemplate" request and saves a reply that has three rows. getTemplateModel
 * turns rows into the model and fills any gaps with the built-in flight or railway templates.
 */
package com.na517.business.standard.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.config.TSUrlPath;
import com.na517.business.standard.data.TSTemplateRepository;
import com.na517.business.standard.model.OverStandardTemplateTable;
import com.na517.business.standard.model.TSTemplateModel;
import com.tools.common.util.SPUtils;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TSTemplateImpl implements TSTemplateRepository {

    /**
     * The company whose templates are wanted; it is also the first part of the SPUtils key.
     */
    private String mCompanyId;

    /**
     * The business type id; 1 selects the flight fallbacks, 2 the railway fallbacks, and any other
     * value gets no fallback.
     */
    private int mStandardType;

    private static final String DEFAULT_COMPANY_ID = "88888888888888888888";

    /**
     * When false, any saved response string is ignored and a cache miss always goes to the
     * network; the three-argument constructor leaves it true.
     */
    private boolean mIsCache = true;

    private TSNetDataResponse<TSTemplateModel> mDataResponse;

    private SPUtils mSpUtils;

    public TSTemplateImpl(String companyId, int standardType, TSNetDataResponse<TSTemplateModel> dataResponse) {
        this.mCompanyId = companyId;
        this.mDataResponse = dataResponse;
        this.mStandardType = standardType;
        mSpUtils = new SPUtils(BaseApplication.getInstance());
    }

    public TSTemplateImpl(String companyId, int standardType, TSNetDataResponse<TSTemplateModel> dataResponse, boolean isCache) {
        this.mIsCache = isCache;
        this.mCompanyId = companyId;
        this.mDataResponse = dataResponse;
        this.mStandardType = standardType;
        mSpUtils = new SPUtils(BaseApplication.getInstance());
    }

    @Override
    public void fetchTemplateInfo() {


        ArrayList<OverStandardTemplateTable> defaultTemplateLists = new ArrayList<>();
        defaultTemplateLists.addAll(getTemplateFromCache(DEFAULT_COMPANY_ID));


        // Only a full set of exactly three base rows is served locally; any other count, including
        // zero, falls through to getTemplateFromNet.
        if (!defaultTemplateLists.isEmpty() && defaultTemplateLists.size() == 3) {
            ArrayList<OverStandardTemplateTable> operatorTemplateLists = new ArrayList<>();
            operatorTemplateLists.addAll(getTemplateFromCache(mCompanyId));

            // Each company row that equals() matches a base row copies its type id and content
            // into that base row, so the list still has three rows.
            for (OverStandardTemplateTable operatorTemplate :
                    operatorTemplateLists) {

                for (OverStandardTemplateTable defaultTemplate :
                        defaultTemplateLists) {
                    if (operatorTemplate.equals(defaultTemplate)) {
                        defaultTemplate.templateTypeId = operatorTemplate.templateTypeId;
                        defaultTemplate.contentTemplate = operatorTemplate.contentTemplate;
                    }
                }
            }
            if (mDataResponse != null) {
                mDataResponse.onSuccess(getTemplateModel(defaultTemplateLists));
            }
        } else {
            getTemplateFromNet();
        }
    }

    private List<OverStandardTemplateTable> getTemplateFromCache(String companyId) {

        // The standard type is turned into a string for the query; for example, 2 becomes "2".
        return CacheDataSupport.find(OverStandardTemplateTable.class, "companyID = ? and businessTypeID = ?",
                new String[]{companyId, mStandardType + ""});
    }

    private void getTemplateFromNet() {

        if (mIsCache) {
            // The key is plain concatenation; for example, company "A1" and type 2 give "A12".
            String template = mSpUtils.getValue(mCompanyId+mStandardType, "");
            if (!StringUtils.isEmpty(template)) {
                List<OverStandardTemplateTable> templateTableList = JSON.parseArray(template, OverStandardTemplateTable.class);
                // The saved string is delivered and the method returns only when a callback is
                // set; with a null callback the request below still runs.
                if (mDataResponse != null) {
                    mDataResponse.onSuccess(getTemplateModel(templateTableList));
                    return;
                }

            }

        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyID", mCompanyId);
        jsonObject.put("businessTypeID", mStandardType);

        // The request is asynchronous, so the result reaches the callback later from onSuccess or
        // onError.
        NetWorkUtils.start(BaseApplication.getInstance(), TSUrlPath.CAR_ROOT_PATH, "queryOverStandardTemplate", jsonObject, new ResponseCallback() {

            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {

                List<OverStandardTemplateTable> templateTableList = JSON.parseArray(result, OverStandardTemplateTable.class);

                // A response is stored and delivered only when it parses to exactly three rows;
                // otherwise nothing is stored and the built-in templates are delivered as on a
                // failed request.
                if (templateTableList != null && templateTableList.size() == 3) {
                    mSpUtils.setValue(mCompanyId+mStandardType, result);
                    TSTemplateModel templateModel = getTemplateModel(templateTableList);
                    if (mDataResponse != null)
                        mDataResponse.onSuccess(templateModel);
                } else {
                    // Reuses the built-in fallback path; onError does not read its argument, so
                    // passing null is enough.
                    onError(null);
                }

            }

            @Override
            public void onError(ErrorInfo error) {
                // The fallback uses only built-in fields; for a type other than 1 or 2, the three
                // fields keep whatever TSTemplateModel starts with.
                TSTemplateModel templateModel = new TSTemplateModel();

                if (mStandardType == 1) {
                    templateModel.OverStandardDetailTemplate = templateModel.flightOverStandardDetailTemplate;
                    templateModel.ApprovalListTemplate = templateModel.flightApprovalListTemplate;
                    templateModel.ApprovalDetailTemplate = templateModel.flightApprovalDetailTemplate;
                } else if (mStandardType == 2) {
                    templateModel.OverStandardDetailTemplate = templateModel.railWayOverStandardDetailTemplate;
                    templateModel.ApprovalListTemplate = templateModel.railWayApprovalListTemplate;
                    templateModel.ApprovalDetailTemplate = templateModel.railWayApprovalDetailTemplate;
                }
                if(mDataResponse != null){
                    mDataResponse.onSuccess(templateModel);
                }

            }
        });

    }

    /**
     * Each non-null row with type 0, 1 or 2 and non-empty content fills one field; a later row of
     * the same type overwrites an earlier one, and other type ids are ignored. For example, rows
     * of types 0 and 2 with content plus a type 1 row with empty content leave
     * ApprovalListTemplate to the fallback below.
     */
    private TSTemplateModel getTemplateModel(List<OverStandardTemplateTable> templateTableList){
        TSTemplateModel templateModel = new TSTemplateModel();

        for (OverStandardTemplateTable item :
                templateTableList) {
            if (item != null) {
                switch (item.templateTypeId) {
                    case 0:
                        if (!StringUtils.isEmpty(item.contentTemplate)) {
                            templateModel.OverStandardDetailTemplate = item.contentTemplate;
                        }
                        break;
                    case 1:
                        if (!StringUtils.isEmpty(item.contentTemplate)) {
                            templateModel.ApprovalListTemplate = item.contentTemplate;
                        }
                        break;
                    case 2:
                        if (!StringUtils.isEmpty(item.contentTemplate)) {
                            templateModel.ApprovalDetailTemplate = item.contentTemplate;
                        }
                        break;
                }
            }
        }

        // Only fields still null after the loop take the built-in value for the type.
        if (mStandardType == 1) {
            if (templateModel.OverStandardDetailTemplate == null) {
                templateModel.OverStandardDetailTemplate = templateModel.flightOverStandardDetailTemplate;
            }
            if (templateModel.ApprovalListTemplate == null) {
                templateModel.ApprovalListTemplate = templateModel.flightApprovalListTemplate;
            }
            if (templateModel.ApprovalDetailTemplate == null) {
                templateModel.ApprovalDetailTemplate = templateModel.flightApprovalDetailTemplate;
            }
        } else if (mStandardType == 2) {
            if (templateModel.OverStandardDetailTemplate == null) {
                templateModel.OverStandardDetailTemplate = templateModel.railWayOverStandardDetailTemplate;
            }
            if (templateModel.ApprovalListTemplate == null) {
                templateModel.ApprovalListTemplate = templateModel.railWayApprovalListTemplate;
            }
            if (templateModel.ApprovalDetailTemplate == null) {
                templateModel.ApprovalDetailTemplate = templateModel.railWayApprovalDetailTemplate;
            }
        }

        return templateModel;
    }
}
