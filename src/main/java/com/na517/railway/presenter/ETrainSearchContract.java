/*
 * Empty MVP contract that binds a presenter to its view through BasePresenter and BaseView.
 */
package com.na517.railway.presenter;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

public interface ETrainSearchContract {

    interface Presenter extends BasePresenter<View> {

    }

    interface View extends BaseView {

    }
}
