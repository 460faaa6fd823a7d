/*
 * Empty MVP contract: a View and a Presenter with no methods beyond their base types.
 */
package com.na517.costcenter.presenter;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

public interface CCSelectCostCenterContract {

    interface View extends BaseView {
    }


    interface Presenter extends BasePresenter<View> {
    }

}
