/*
 * Pairs a view that receives reason lists with a presenter that loads them, either through the
 * flight-specific request taking a JSON code or the general one.
 */
package com.na517.business.standard.presenter;

import com.na517.business.standard.model.TSReasonModel;
import com.na517.business.standard.model.TSReasonRequest;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;

public interface SelectViolateReasonContract {
	interface View extends BaseView {
		void notifyAdapter(ArrayList<TSReasonModel> msg);
	}

	interface Presenter extends BasePresenter<View> {
		void getFlightNewReasonList(TSReasonRequest reason, String jsonCode);

		void getReasonList(TSReasonRequest reason);
	}
}
