/*
 * Keeps all travellers' violation models plus the over-standard subset and turns them into view
 * updates. initVariable must run first, since it creates both lists every other method reads, then
 * sets the count text, adapter rows and button visibility. Later calls filter for an application,
 * look up or remove a traveller by staffId, and stamp one reason on all.
 */
package com.na517.business.standard.presenter;

import com.na517.business.standard.adapter.TSViolateListBean;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.tools.common.presenter.AbstractPresenter;

import java.util.ArrayList;

public class ViolatePersonPresenter extends AbstractPresenter<ViolatePersonContract.View> implements ViolatePersonContract.Presenter {
	private ArrayList<TSViolationModel> mViolationAllLists;
	private ArrayList<TSViolationModel> mViolationLists;

	public ViolatePersonPresenter() {
	}

	@Override
	public void initVariable(ArrayList<TSViolationModel> violationModels) {
		mViolationLists = new ArrayList<>();
		mViolationAllLists = new ArrayList<>();
		// Copies the references into a new list, so later removals do not change the caller's
		// list, though edits to the models themselves do.
		mViolationAllLists.addAll(violationModels);
		for (TSViolationModel violationModel : mViolationAllLists) {
			if (violationModel.isOverStandard == 1){
				mViolationLists.add(violationModel);
			}
		}
		calViolationCount();
		assembleAdapterData();
		showBtn();
	}

	@Override
	public void calViolationCount() {
		String apllyDetail = "（当前出行共" + mViolationAllLists.size() + "人, 其中" + mViolationLists.size() + "人需审核）";
		view.setPassengerNum(apllyDetail);
	}

	@Override
	public void applyForm(ArrayList<TSViolateListBean> listBeen) {
		ArrayList<TSViolationModel> lists = new ArrayList<>();
		// The outer loop over the subset keeps that order and drops any bean whose staffId matches
		// no over-standard traveller.
		for (TSViolationModel violationModel : mViolationLists) {
			for (TSViolateListBean bean : listBeen) {
				if (bean.staffId.equals(violationModel.staffId)) {
					lists.add(violationModel);
					break;
				}
			}
		}
		view.applyFormToTrain(lists);
	}

	@Override
	public TSViolationModel getViolationModel(String staffId) {
		TSViolationModel model = null;
		// No break, so with duplicate staffIds the last match is returned; null if none matches.
		for (TSViolationModel violationModel : mViolationLists) {
			if (staffId.equals(violationModel.staffId)) {
				model = violationModel;
			}
		}
		return model;
	}

	@Override
	public void removeViolationModel(String staffId) {
		TSViolationModel model = null;
		for (TSViolationModel violationModel : mViolationAllLists) {
			if (staffId.equals(violationModel.staffId)) {
				model = violationModel;
				break;
			}
		}
		if (model != null) {
			if (mViolationAllLists.contains(model)) {
				mViolationAllLists.remove(model);
			}
			if (mViolationLists.contains(model)) {
				mViolationLists.remove(model);
			}
			// Only button visibility is refreshed here; the count text and adapter rows are not
			// rebuilt.
			showBtn();
		}
	}

	@Override
	public void showBtn() {
		boolean isShowApplyBtn = false;
		boolean isShowReselectBtn = false;
		boolean isShowSelectReason = true;
		for (TSViolationModel violationModel : mViolationLists) {
			for (TSViolationDetail detailModel : violationModel.mViolationList) {
				// Any control type 2 or 3 shows the reselect button; a single 3 anywhere hides
				// reason selection.
				if (detailModel.controlType == 3 || detailModel.controlType == 2) {
					isShowReselectBtn = true;
				}
				if (detailModel.controlType == 3) {
					isShowSelectReason = false;
				}
				// Checked inside the detail loop, so a traveller with an empty detail list never
				// turns on the apply button.
				if (violationModel.isRelaApply == 2) {
					isShowApplyBtn = true;
				}
			}
		}
		view.showSelectTrainBtn(isShowReselectBtn);
		view.showApplyBtn(isShowApplyBtn);
		view.showSelectReason(isShowSelectReason);
	}

	@Override
	public ArrayList<TSViolationModel> setReason(String msg) {
		for (TSViolationModel violationModel : mViolationAllLists) {
			violationModel.overBookingReason = msg;
		}
		// Returns the internal list itself, covering travellers not over standard too.
		return mViolationAllLists;
	}

	private void assembleAdapterData() {
		ArrayList<TSViolateListBean> listBeen = new ArrayList<>();
		for (TSViolationModel model : mViolationLists) {
			TSViolateListBean bean = new TSViolateListBean();
			bean.staffId = model.staffId;
			bean.staffName = model.staffName;
			// Starting at 1 means types below 1 are ignored; for example, details with types 2 and
			// 3 give 3 and the "不允许预订" label.
			int maxControlType = 1;
			for (int i = 0; i < model.mViolationList.size(); i++) {
				TSViolationDetail detailModel = model.mViolationList.get(i);
				if (maxControlType <= detailModel.controlType) {
					maxControlType = detailModel.controlType;
				}
			}
			bean.violateContent = model.overStandardDetail;
			if (maxControlType == 1) {
				bean.isShowStandardValue = false;
				bean.standardValue = "";
			} else if (maxControlType == 2) {
				bean.isShowStandardValue = true;
				bean.standardValue = "需审核预订";
			} else if (maxControlType == 3) {
				bean.isShowStandardValue = true;
				bean.standardValue = "不允许预订";
			}
			if (model.isRelaApply == 2)
				bean.isShowApply = true;
			listBeen.add(bean);
		}
		view.notifyAdapter(listBeen);
	}
}
