/*
 * Declares an empty view and presenter pair adding nothing to the base interfaces.
 */
package com.na517.business.standard.presenter;

import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

public interface ViolateDetailContract {
	interface View extends BaseView {
	}

	interface Presenter extends BasePresenter<View> {
	}
}
