/*
 * Lists the current user's requests to join companies. onCreate passes this activity, as the
 * ApplyForRecordDao implementation, to ApplyForRecordPresent. The interface's two methods supply
 * the request, built from the logged-in user number, and receive the list. The list is bound to a
 * ListView with one row per invitation, and each row's status text is coloured by its state.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.ApplyForRecordDao;
import com.lanvedor.business.accountinformation.ApplyForRecordPresent;
import com.lanvedor.business.request.model.InvitationInfoTo;
import com.lanvedor.business.request.model.InvitationInfoTos;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

@Instrumented
public class ApplyForRecordActivity extends BaseActivity implements ApplyForRecordDao {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		com.welvilio.agent.android.harvest.ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_for_record);
		// The add-company row in this layout is hidden both before and after the lookup is
		// started.
		findViewById(R.id.ll_add_company).setVisibility(View.GONE);
		setTitle("申请记录");
		ApplyForRecordPresent present = new ApplyForRecordPresent(this);
		// Starts the lookup during creation; the list stays empty until notifyApplyForRecordResult
		// is called.
		present.applyForRecordBusiness(this);
		findViewById(R.id.ll_add_company).setVisibility(View.GONE);
	com.welvilio.agent.android.harvest.ActivityInfo.endTraceActivity(getClass().getName());
}

	@Override
	public InvitationInfoTo applyFOrRecordParam() {
		InvitationInfoTo infoTo = new InvitationInfoTo();
		// Only the user number is filled; every other field of the request object keeps its
		// default.
		infoTo.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
		return infoTo;
	}

	@Override
	public void notifyApplyForRecordResult(InvitationInfoTos infoTos) {
		// A null result leaves the list without an adapter, so nothing is shown and no message
		// appears.
		if (null != infoTos) {
			ListView listView = (ListView) $(R.id.lv_content);
			listView.setAdapter(new BaseListAdapter<InvitationInfoTo>(this, infoTos.invitationInfoTos, R.layout.item_apply_for_record) {

				@Override
				public void getView(final BaseViewHolder holder, final InvitationInfoTo data) {
					// State 0 gives orange, 1 green and 2 gray; any other value leaves the text
					// colour as it was.
					switch (data.invitationStates) {
						case 0:
							holder.setTextColor(R.id.tv_type, ApplyForRecordActivity.this.getResources().getColor(com.na517.R.color.orange));
							break;
						case 1:
							holder.setTextColor(R.id.tv_type, ApplyForRecordActivity.this.getResources().getColor(com.na517.R.color.green));
							break;
						case 2:
							holder.setTextColor(R.id.tv_type, ApplyForRecordActivity.this.getResources().getColor(com.na517.R.color.text_gray));
							break;
						default:
							break;
					}
					// The text is set after the colour regardless of the state, so an unknown
					// state still shows its name.
					holder.setText(R.id.tv_type, data.invitationStatesName);
					holder.setText(R.id.tv_name, data.enterpriseName);
				}
			});
		}
	}

	@Override
	public void finish() {
		super.finish();
		com.welvilio.agent.android.harvest.ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		com.welvilio.agent.android.harvest.ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		com.welvilio.agent.android.harvest.ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		com.welvilio.agent.android.harvest.ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		com.welvilio.agent.android.harvest.ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		com.welvilio.agent.android.harvest.ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		com.welvilio.agent.android.harvest.ActivityInfo.stopActivity();
	}
}
