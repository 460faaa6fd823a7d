/*
 * Loads over-standard text templates for the user's company and stores them in static fields of
 * OverStandardAssembly. getQueryOverStandardTemplate builds the request from the account's company
 * ID, posts it, and feeds the parsed list into initTemplate. initTemplate copies each non-blank
 * template into the slot chosen by its type. A failure passes null, which leaves the stored
 * templates as they were.
 */
package com.lanvedor.business.flight;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.model.OverStandardTemplateTable;
import com.lanvedor.model.StandardTemplateParam;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import java.util.List;

public class QueryOverStandardTemplate {
    public void getQueryOverStandardTemplate() {
        StandardTemplateParam param = getStandardTemplateParam();
        // Uses the application context, so the request does not depend on any screen still being
        // alive.
        NetWorkUtils.start(BaseApplication.getInstance(),
                "http://api.travel.example/overStand/api",
                "queryOverStandardTemplate", param, new ResponseCallback() {

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        initTemplate(null);
                    }

                    @Override
                    public void onSuccess(String result) {
                        List<OverStandardTemplateTable> templateTable = JSON.parseArray(result, OverStandardTemplateTable.class);
                        initTemplate(templateTable);
                    }

                });

    }


    public StandardTemplateParam getStandardTemplateParam() {
        StandardTemplateParam param = new StandardTemplateParam();
        // businessTypeID is always the string "0" here; only the company ID varies with the
        // logged-in account.
        param.companyID = Na517Application.getInstance().getAccountInfo().getCompanyID();
        param.businessTypeID = "0";
        return param;
    }

    private void initTemplate(List<OverStandardTemplateTable> templateTable) {
        // A null or empty list changes nothing, so templates loaded earlier stay in place.
        if (templateTable != null && templateTable.size() > 0) {
            for (OverStandardTemplateTable item : templateTable) {
                // Types 0, 1 and 2 fill template, standardListTemplate and standardDetailTemplate;
                // other type IDs are ignored. Items of the same type are applied in order, so the
                // last non-blank one wins: for type 1 items "A", "" and "B", the list template
                // ends as "B".
                switch (item.templateTypeId) {
                    case 0:
                        // continue jumps to the next item of the loop, not just out of the switch,
                        // so an empty template never clears a stored one.
                        if (StringUtils.isEmpty(item.contentTemplate)) {
                            continue;
                        }
                        OverStandardAssembly.template = item.contentTemplate;
                        break;

                    case 1:
                        if (StringUtils.isEmpty(item.contentTemplate)) {
                            continue;
                        }
                        OverStandardAssembly.standardListTemplate = item.contentTemplate;
                        break;

                    case 2:
                        if (StringUtils.isEmpty(item.contentTemplate)) {
                            continue;
                        }
                        OverStandardAssembly.standardDetailTemplate = item.contentTemplate;
                        break;

                }
            }
        }
    }
}
