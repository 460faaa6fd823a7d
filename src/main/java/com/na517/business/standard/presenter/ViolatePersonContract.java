/*
 * Defines how the travellers-over-standard screen and its presenter talk: the presenter filters
 * traveller models, then drives the view through list, count and button-visibility callbacks, and
 * hands back chosen models for an application.
 */
package com.na517.business.standard.presenter;

import com.na517.business.standard.adapter.TSViolateListBean;
import com.na517.business.standard.model.TSViolationModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;

public interface ViolatePersonContract {
	interface View extends BaseView {
		void notifyAdapter(ArrayList<TSViolateListBean> msg);

		void setPassengerNum(String msg);

		void showSelectTrainBtn(boolean isShow);

		void showApplyBtn(boolean isShow);

		void showSelectReason(boolean isShow);

		void applyFormToTrain(ArrayList<TSViolationModel> codes);

		void applyFormToPersonal(int codes);

		void deleteStaff(int deleteIndex);
	}

	interface Presenter extends BasePresenter<View> {
		void initVariable(ArrayList<TSViolationModel> violationModels);

		void calViolationCount();

		void applyForm(ArrayList<TSViolateListBean> listBeen);

		TSViolationModel getViolationModel(final String staffId);

		void removeViolationModel(final String staffId);

		void showBtn();

		/**
		 * Applies one reason text to the travellers and returns the models that now carry it.
		 */
		ArrayList<TSViolationModel> setReason(String msg);
	}
}
