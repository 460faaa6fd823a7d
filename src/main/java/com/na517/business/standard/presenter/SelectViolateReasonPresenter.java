/*
 * Loads over-standard reason lists from a repository and pushes them to the view with an extra
 * "其它" entry appended. Both methods follow the same path: call showErrorView with "1" before the
 * request, call it with "2" once either callback fires, then either hand the list to notifyAdapter
 * or pass the error text to showErrorMsg.
 */
package com.na517.business.standard.presenter;

import com.na517.business.standard.callback.TSNetDataResponse;
import com.na517.business.standard.data.TSStandardReasonRepository;
import com.na517.business.standard.data.impl.TSSTandardReasonImpl;
import com.na517.business.standard.model.TSReasonModel;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSReasonResponse;
import com.tools.common.presenter.AbstractPresenter;

public class SelectViolateReasonPresenter extends AbstractPresenter<SelectViolateReasonContract.View> implements SelectViolateReasonContract.Presenter {
	/**
	 * Created with the presenter, so each instance owns its own repository.
	 */
	TSStandardReasonRepository mStandardReasonRep = new TSSTandardReasonImpl();
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void getFlightNewReasonList(TSReasonRequest reason, String jsonCode) {
		view.showErrorView("1");
		mStandardReasonRep.fetchFlightStandardReason(reason,new TSNetDataResponse<TSReasonResponse>() {
			@Override
			public void onSuccess(TSReasonResponse tsReasonResponse) {
				view.showErrorView("2");
				// A null response or null list produces no adapter update, leaving the view with
				// whatever it showed before.
				if (tsReasonResponse != null && tsReasonResponse.StandardOverReasons != null) {
					TSReasonModel reasonModel = new TSReasonModel();
					reasonModel.ReasonContent = "其它";
					// Added last, so the "其它" choice ends the list the view shows; the response
					// list is changed in place.
					tsReasonResponse.StandardOverReasons.add(reasonModel);
					view.notifyAdapter(tsReasonResponse.StandardOverReasons);
				}
			}
			@Override
			public void onError(String errorContent) {
				view.showErrorView("2");
				view.showErrorMsg(errorContent);
			}
		}, jsonCode);
	}

	@Override
	public void getReasonList(TSReasonRequest reason) {
		view.showErrorView("1");
		mStandardReasonRep.fetchStandardReason(reason,new TSNetDataResponse<TSReasonResponse>() {
			@Override
			public void onSuccess(TSReasonResponse tsReasonResponse) {
				view.showErrorView("2");
				if (tsReasonResponse != null && tsReasonResponse.StandardOverReasons != null) {
					TSReasonModel reasonModel = new TSReasonModel();
					reasonModel.ReasonContent = "其它";
					tsReasonResponse.StandardOverReasons.add(reasonModel);
					view.notifyAdapter(tsReasonResponse.StandardOverReasons);
				}
			}
			@Override
			public void onError(String errorContent) {
				view.showErrorView("2");
				view.showErrorMsg(errorContent);
			}
		});
	}
}
