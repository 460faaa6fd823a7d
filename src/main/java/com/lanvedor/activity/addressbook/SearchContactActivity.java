/*
 * Lets the user filter a list of contacts handed in by the caller and pick one as the result. The
 * full list arrives in the SearchList extra. Each text change runs filterData, which refills
 * mResultList with contacts whose display name contains the trimmed input and refreshes the
 * adapter built on that same list. Tapping a row returns the chosen contact under the key Contact
 * through qSetResult, and the cancel and back views hide the keyboard and finish.
 */
package com.lanvedor.activity.addressbook;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.model.ContactBean;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索联系人
 * 
 */
@Instrumented
public class SearchContactActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView mLvPassenger; // 联系人

	private EditText mEdtPassenger; // 输入框

	private LinearLayout mBackLayout;

	/**
	 * Holds the current matches. The adapter is built on this same list object, so it is cleared
	 * and refilled in place and never replaced.
	 */
	private List<ContactBean> mResultList = new ArrayList<ContactBean>();

	private TextView mTvCancelBtn;

	private BaseListAdapter<ContactBean> mAdapter;

	/**
	 * Full contact list from the caller; this class only reads it, in filterData.
	 */
	private List<ContactBean> mSearchList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_flyer_layout);
		// The base title bar is hidden; the back and cancel views from this layout close the
		// screen instead.
		setTitleBarVisible(View.GONE);
		initIntentData();
		initView();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Unchecked cast, so the extra must hold a List of ContactBean; with no extras at all
			// mSearchList stays null.
			mSearchList = (List<ContactBean>) bundle.getSerializable("SearchList");
		}
	}

	private void initView() {
		mLvPassenger = (ListView) findViewById(com.na517.flight.R.id.lv_passenger_search);
		mEdtPassenger = (EditText) findViewById(com.na517.flight.R.id.et_flyer_name);
		mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
		mBackLayout = (LinearLayout) findViewById(com.na517.flight.R.id.layout_back);
		mTvCancelBtn.setOnClickListener(this);
		mBackLayout.setOnClickListener(this);
		// The keyboard request is delayed 500 ms and runs on a Timer thread, not during onCreate
		// itself.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mEdtPassenger
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mEdtPassenger, 0);
			}
		}, 500);
		mEdtPassenger.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				 // Filtering runs after every edit, on the trimmed text; an empty string matches
				 // every contact, because contains of an empty string is always true.
				 filterData(s.toString().trim());
			}
		});
		mAdapter = new BaseListAdapter<ContactBean>(mContext, mResultList,
				R.layout.item_local_contact_layout) {

			@Override
			public void getView(BaseViewHolder holder, ContactBean contactBean) {
				holder.setText(R.id.tv_contact_name, contactBean.desplayName);
				holder.setText(R.id.tv_contact_phone, contactBean.phoneNum);
				// Hides the separator line under the row whose position is the last index of
				// mResultList.
				if(holder.getPosition() == mResultList.size() - 1){
					holder.setVisibility(com.na517.flight.R.id.iv_seperate_line, View.GONE);
				}
			}
		};
		mLvPassenger.setAdapter(mAdapter);
		// Divider height 0 leaves row separation to the per-row line in the item layout.
		mLvPassenger.setDividerHeight(0);
		mLvPassenger.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// Both clickable views come here, so either click hides the keyboard and closes the screen
		// without setting a result.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
		finish();
	}

	/**
	 * 过滤数据
	 */
	private void filterData(String aimText) {
		// Matching is a case-sensitive substring test, e.g. input an matches Jane but not ANNA.
		mResultList.clear();
		for (ContactBean contact : mSearchList) {
			if (contact.desplayName.contains(aimText)) {
				mResultList.add(contact);
			}
		}
		mAdapter.notifyDataSetChanged();
		// The list is made visible after every filter, even when nothing matches.
		mLvPassenger.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, this);
		Bundle bundle = new Bundle();
		// position indexes mResultList, which holds the rows the adapter shows after the last
		// filter.
		bundle.putSerializable("Contact", mResultList.get(position));
		qSetResult(bundle);
	}
	
	
	@Override
	public void finish() {
		// The finish trace is reported after the superclass has finished the activity.
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	};
	
	
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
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
