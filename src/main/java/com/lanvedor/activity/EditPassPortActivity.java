/*
 * Edits the user's identity document numbers. setUpView binds three inputs and takes the user info
 * from the application's account. The done button hands this activity to a
 * ModifiIdentityNumberPresent as its ModifiIdentityNumberDao. The activity serves that interface
 * in two ways: getRequestModifiIdentityCardInfoTos supplies the edited card list, and
 * notifyModifiIdentity closes the screen when the result is non-empty.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.business.accountinformation.ModifiIdentityNumberDao;
import com.lanvedor.business.accountinformation.ModifiIdentityNumberPresent;
import com.lanvedor.model.UserInfoTo;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.IdentityCardInfoTo;

import java.util.ArrayList;

@Instrumented
public class EditPassPortActivity extends AbsBaseFragmentActivity implements View.OnClickListener, ModifiIdentityNumberDao {

	private TextView mTvBack;
	private TextView mTvModifyIdentity;
	private EditText mModify_identity_card_edittext;
	private EditText mModify_passport_card_edittext;
	private EditText mModify_other_card_edittext;
	private UserInfoTo userInfo;

	@Override
	protected void setUpView(View v) {
		mTvBack = (TextView) $(R.id.add_passport_back_button);
		mTvModifyIdentity = (TextView) $(R.id.add_passport_done_button);

		mModify_identity_card_edittext = (EditText) $(R.id.add_identity_card_edittext);
		mModify_passport_card_edittext = (EditText) $(R.id.add_passport_card_edittext);
		mModify_other_card_edittext = (EditText) $(R.id.add_other_card_edittext);
		mTvBack.setOnClickListener(this);
		mTvModifyIdentity.setOnClickListener(this);

		// userInfo is read once here. getRequestModifiIdentityCardInfoTos dereferences both it and
		// its card list, so both must be present by the time done is tapped.
		userInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();

	}

	@Override
	protected int getInflateLayout() {
		return R.layout.edit_passport_page;
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.add_passport_back_button:
			finish();
			break;
		case R.id.add_passport_done_button:
			// A new presenter is built on each tap, so every tap on done starts its own
			// modification.
			ModifiIdentityNumberPresent present = new ModifiIdentityNumberPresent(this);
			present.modifiIdentityNumber(this);
			break;

		}
	}

	@Override
	public ArrayList<IdentityCardInfoTo> getRequestModifiIdentityCardInfoTos() {

		// Each card is matched by its type name: ID card (身份证), passport (护照) or other (其他). A
		// match takes the text of the corresponding input, so an empty field sets cardNO to an
		// empty string. Cards with any other type name keep their numbers.
		for (int i = 0; i < userInfo.identityCardInfoBoList.size(); i++) {
			if ("身份证".equals(userInfo.identityCardInfoBoList.get(i).identityCardTypeName)) {
				userInfo.identityCardInfoBoList.get(i).cardNO = mModify_identity_card_edittext.getText().toString();
			}
			if ("护照".equals(userInfo.identityCardInfoBoList.get(i).identityCardTypeName)) {
				userInfo.identityCardInfoBoList.get(i).cardNO = mModify_passport_card_edittext.getText().toString();
			}
			if ("其他".equals(userInfo.identityCardInfoBoList.get(i).identityCardTypeName)) {
				userInfo.identityCardInfoBoList.get(i).cardNO = mModify_other_card_edittext.getText().toString();
			}
		}

		// The entries are changed in place, and the same list object held by userInfo is returned
		// rather than a new one.
		return userInfo.identityCardInfoBoList;
	}

	@Override
	public void notifyModifiIdentity(String identityResult) {
		// A null or empty result leaves the screen open.
		if (identityResult != null && !identityResult.isEmpty()) {
			finish();
		}
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

}
