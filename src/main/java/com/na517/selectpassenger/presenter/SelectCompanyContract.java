/*
 * Contract for picking a company: the presenter is given a company number, loads OutCompanyInfo
 * entries, and manages a frequent-company list through its sink and delete operations, with a
 * separate view callback for the list left after a frequent entry is deleted.
 */
package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface SelectCompanyContract {

    interface View extends BaseView {

        void renderCompanyView(List<OutCompanyInfo> outCompanyInfoList);

        void renderDeleteFrequentCompanyView(List<OutCompanyInfo> outCompanyInfoList);
    }

    interface Presenter extends BasePresenter<View> {

        void setCompanyNo(String companyNo);

        void getOutCompanyInfo();

        List<OutCompanyInfo> getFrequentOutCompany();

        void sinkFrequentOutCompany(OutCompanyInfo info);

        void deleteFrequentOutCompany(OutCompanyInfo info);

        void deleteCompanyInFrequent(OutCompanyInfo info);

        void deleteCompanyInOther(OutCompanyInfo info);
    }
}
