/*
 * Starts an approval application for the current account. goToApply asks ApprovalUtil for the
 * company's approval settings and branches on the reply's PathID. One branch shows a notice
 * dialog. Others call obtainStandardApprovalBundle, which packs the signed-in staff member and
 * department into a one-entry JSON array and opens FlightStandardApprovalActivity on the approval
 * web page. All account data comes from the shared FlightAccountInfo object.
 */
package com.na517.flight.util;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.activity.FlightStandardApprovalActivity;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.ApprovalModel;
import com.na517.selectpassenger.config.BuinessUrlConfig;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.Na517ConfirmDialog;

public class ApplicationFormUtil {

	public static void goToApply(final ParentActivity context){
		// The lookup is keyed on the current account's company number. A null model, an unparsable
		// PathID, PathID 0 and a failed request in onError all end in the standard application
		// form.
		ApprovalUtil.getApprovalDialog(context, false, FlightAccountInfo.getAccountInfo().companyNo, 0, new ResponseCallback() {
			@Override
			public void onSuccess(final String result) {
				ApprovalModel approvalModel = JSON.parseObject(result, ApprovalModel.class);
				if (approvalModel == null){
					obtainStandardApprovalBundle(context);
				}else {
					// PathID is parsed once. A null or non-numeric value falls back to the
					// standard form, as for a null model.
					int pathId;
					try {
						pathId = Integer.parseInt(approvalModel.PathID);
					} catch (NumberFormatException e) {
						obtainStandardApprovalBundle(context);
						return;
					}
					if(pathId == 0) {
						obtainStandardApprovalBundle(context);
					}else if(pathId == 1) {
						// PathID 1 only informs: the dialog shows the server's Content with a
						// single 确定 button, both listeners just dismiss it, and no form is opened.
						final Na517ConfirmDialog dialog = new Na517ConfirmDialog(context,approvalModel.Content,"","确定");
						dialog.show();
						dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
							@Override
							public void onLeftClick() {
								dialog.dismiss();
							}

							@Override
							public void onRightClick() {
								dialog.dismiss();
							}
						});
					}else if(pathId == 2) {
					}
				}
			}

			@Override
			public void onLoading() {

			}

			@Override
			public void onError(ErrorInfo error) {
				obtainStandardApprovalBundle(context);
			}
		});
	}

	private static void obtainStandardApprovalBundle(Context context) {

		JSONArray passengerJsonArray = new JSONArray();
		// The single entry is built from the signed-in account, with staffId written to both
		// domainDeptID and userNO.
		JSONObject approvericObject = new JSONObject();
		FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
		approvericObject.put("domainDeptID", accountInfo.staffId);
		approvericObject.put("type", 1);
		approvericObject.put("nodeDesc", accountInfo.staffName);
		approvericObject.put("deptNodeName", accountInfo.deptName);
		approvericObject.put("foreNodeCode", accountInfo.deptNo);
		approvericObject.put("userNO", accountInfo.staffId);

		passengerJsonArray.add(approvericObject);

		Bundle bundle = new Bundle();
		String URL ="";
		String url = BuinessUrlConfig.getApprovalUrl("/dist/html/apply.html?",
				"&url=/approve/apply");
		URL = url;

		// Both extras are strings: the one-entry array serialised to JSON, and the apply-page URL
		// from BuinessUrlConfig.
		bundle.putSerializable("PassengerJsonArray", passengerJsonArray.toJSONString());
		bundle.putSerializable("Url", ""+URL);
		IntentUtils.startActivity(context, FlightStandardApprovalActivity.class, bundle);
	}
}
