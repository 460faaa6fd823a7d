/*
 * Contract for the budget check: the view supplies the request and receives a pass flag plus an
 * error message.
 */
package com.na517.costcenter.presenter;

import com.na517.costcenter.model.CCCostCheckRequest;
import com.tools.common.presenter.BaseView;

public interface CCCostCheckResult {

    interface View extends BaseView {

        void notifyCheckeResult(boolean isPass, String errorMsg);

        CCCostCheckRequest getCostCheckRequestParameter();
    }

}
