/*
 * Searches internal colleagues through a presenter and returns the picked one to the caller.
 * initView reads bizType and deptNo from the intent, swaps business types 3 and 4, and adds a
 * tap-to-load footer only when the presenter reports no cached data. Pressing the keyboard search
 * action trims the text, shows a loading dialog and calls presenter.search. The presenter reports
 * back through renderSearchResult or showErrorView. Tapping a row passes the chosen item under
 * "Result" to IntentUtils.setResult.
 */
package com.na517.selectpassenger;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.selectpassenger.adapter.SearchPassengerAdapter;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.presenter.SearchContactsContract;
import com.na517.selectpassenger.presenter.impl.SearchContactsPresenter;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description 内部差旅人搜索
 * 
 */
@Instrumented
public class SearchPassengerActivity extends TitleBarMVPActivity<SearchContactsContract.Presenter> implements View.OnClickListener, SearchContactsContract.View,AdapterView.OnItemClickListener {

	private ListView mLvPassenger;

	private EditText mEdtPassenger;

	private TextView mTvCancelBtn;

	private LinearLayout mBackLayout;

	/**
	 * Department number from the intent, which may be null. It is passed unchanged to both search
	 * and searchNetwork.
	 */
	private String deptNo;

	private SearchPassengerAdapter mSearchAdapter;

	/**
	 * Business type sent to the presenter. It is read from the intent and then remapped so that 3
	 * becomes 4 and 4 becomes 3; other values pass through unchanged.
	 */
	private int bizType = 0;// 默认值 0

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sp_activity_search_flyer_layout);
		setTitleBarVisible(View.GONE);// 禁用系统标题栏
		initView();
		
	}

	private void initView() {
		mLvPassenger = (ListView) findViewById(R.id.lv_passenger_search);
		mEdtPassenger = (EditText) findViewById(R.id.et_flyer_name);
		mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
		mBackLayout = (LinearLayout) findViewById(R.id.layout_back);

		// Defaults to 0 when absent. After the swap below, an intent value of 3 is sent as 4, a
		// value of 4 is sent as 3, and 0 stays 0.
		bizType = getIntent().getIntExtra("bizType", 0);
		deptNo = getIntent().getStringExtra("deptNo");

		// 业务类型 3 和 4 互换
		if (bizType == 3) {
			bizType = 4;
		} else if (bizType == 4) {
			bizType = 3;
		}
		
		// presenter is only assigned in initPresenter, so it must be set before this runs. Without
		// cached data, a footer row lets the user trigger searchNetwork with the same bizType and
		// deptNo; with cached data, no footer is added.
		if (!presenter.isDataCached()) {
			View footerView = LayoutInflater.from(this).inflate(R.layout.sp_item_footer_view_load_more_tips, null);
			footerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, SearchPassengerActivity.class);
					presenter.searchNetwork(bizType, deptNo);
				}
			});
			// The footer is added before setAdapter, which older ListView versions require for
			// footers to appear.
			mLvPassenger.addFooterView(footerView);
		}
		
		mTvCancelBtn.setOnClickListener(this);
		mBackLayout.setOnClickListener(this);
		mSearchAdapter = new SearchPassengerAdapter(mContext);
		mLvPassenger.setAdapter(mSearchAdapter);
		mLvPassenger.setOnItemClickListener(this);

		mEdtPassenger.setFocusable(true);
		mEdtPassenger.setFocusableInTouchMode(true);
		mEdtPassenger.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) mEdtPassenger.getContext().
				getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputManager != null) {
			inputManager.showSoftInput(mEdtPassenger, 0);
		}

		// 输入完搜索
		mEdtPassenger.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the IME search action is handled. Other actions return false, so the
				// default editor behaviour still applies.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String macth = mEdtPassenger.getText().toString().trim();
					// Whitespace-only input counts as empty after trim. It hides the list and
					// consumes the action without sending a request.
					if (StringUtils.isEmpty(macth)) {
						mLvPassenger.setVisibility(View.GONE);
						return true;
					} else {
						showLoadingDialog();
						presenter.search(macth, bizType, deptNo);
						
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
						return true;
					}
				}
				return false;
			}
		});

		// A second keyboard request is made 500 ms later on a timer thread, in addition to the
		// immediate one above.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mEdtPassenger.getContext().
						getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputManager != null) {
					inputManager.showSoftInput(mEdtPassenger, 0);
				}
			}
		}, 500);

	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, SearchPassengerActivity.class);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, SearchPassengerActivity.class);
		Bundle bundle = new Bundle();
		// Puts the adapter item at the clicked position under the key "Result" and then hides the
		// keyboard. This method itself does not call finish.
		bundle.putSerializable("Result", mSearchAdapter.getItem(position));
		IntentUtils.setResult(this,bundle);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEdtPassenger.getApplicationWindowToken(), 0);
	}

	@Override
	public void initPresenter() {
		presenter = new SearchContactsPresenter(this);
	}

	@Override
	public void renderSearchResult(List<CoWorkerVo> workerVoList) {
		// Results replace the previous list and make it visible again after an empty query or an
		// error had hidden it.
		mLvPassenger.setVisibility(View.VISIBLE);
		mSearchAdapter.setList(workerVoList);
		mSearchAdapter.notifyDataSetChanged();
	}

	@Override
	public void showErrorMsg(String msg) {
	}

	@Override
	public void showErrorView(String message) {
		// Any search error hides the list and shows a fixed no-results toast. The message argument
		// is not displayed.
		mLvPassenger.setVisibility(View.GONE);
		ToastUtils.showMessage("无结果，请重新输入");
	}

}
