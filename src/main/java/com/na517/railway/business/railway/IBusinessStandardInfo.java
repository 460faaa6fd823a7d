/*
 * View contract used by RailwayRelateAppFormPresent. The view supplies the travel-standard query
 * and is told whether application forms are enabled and which ones matched.
 */
package com.na517.railway.business.railway;

import com.na517.business.standard.model.TSRuleRequest;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;

import java.util.List;

public interface IBusinessStandardInfo {
    /**
     * 获取差旅标准查询参数
     */
    TSRuleRequest getStandarInfoRequestParameter();

    void notifyApplicationFormSize(List<ApplicationFormRes> applicationFormResList);

    void notifyApplicationFormIsOpen(boolean isOpen);
}
