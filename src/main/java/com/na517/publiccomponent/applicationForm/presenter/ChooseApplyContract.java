/*
 * Pairs a view that renders per-contact form lists with a presenter that fetches them and reports
 * back through renderChooseAppForm.
 */
package com.na517.publiccomponent.applicationForm.presenter;

import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.applicationForm.model.InApplicationInfoVo;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface ChooseApplyContract {

    interface View extends BaseView {
        void renderChooseAppForm(List<ApplicationFormRes> applyFormList);
    }

    interface Presenter extends BasePresenter<View> {
        void getAppFormInfoFromNet(InApplicationInfoVo infoVo);
    }
}
