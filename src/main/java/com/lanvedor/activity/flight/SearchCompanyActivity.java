/*
 * Lets the user pick one company (OutCompanyInfo) from a list handed in by the caller, filtering
 * that list locally as they type. onCreate reads the serialized list from the launching intent
 * under EXTRA_KEY.SEARCH_LIST before wiring the views. Each edit to the search box reruns
 * filterData, which refills mResultList in place; the adapter is built on that same list, so it
 * shows the matches. Tapping a row returns the chosen entry under EXTRA_KEY.OUT_COMPANY through
 * qSetResult, while cancel or back hides the keyboard and finishes.
 */
package com.lanvedor.activity.flight;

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
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description 出票公司搜索
 */
@Instrumented
public class SearchCompanyActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private EditText mEdtCompany;
    private ListView mLvCompany;
    private TextView mTvCancelBtn;
    private LinearLayout mBackLayout;
    private BaseListAdapter<OutCompanyInfo> mAdapter;
    /**
     * Full list from the caller; it stays null when the intent carries no extras.
     */
    private List<OutCompanyInfo> mSearchList;
    /**
     * Shared with the adapter: filterData clears and refills this same instance rather than
     * replacing it, so notifyDataSetChanged is enough to show new matches.
     */
    private List<OutCompanyInfo> mResultList = new ArrayList<OutCompanyInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_flyer_layout);
		setTitleBarVisible(View.GONE);
		// Runs before initView so the list is in place before any text change reaches filterData.
		initIntentData();
		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * 拿到上个页面传递过来的出票公司列表
	 */
	@SuppressWarnings("unchecked")
	private void initIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// The key must match what the caller put in its extras; the cast to a typed list is
			// unchecked.
			mSearchList = (List<OutCompanyInfo>) bundle.getSerializable(SearchCompanyActivity.EXTRA_KEY.SEARCH_LIST);
		}
	}

	private void initView() {
		mLvCompany = (ListView) findViewById(com.na517.flight.R.id.lv_passenger_search);
		mEdtCompany = (EditText) findViewById(com.na517.flight.R.id.et_flyer_name);
		mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
		mBackLayout = (LinearLayout) findViewById(com.na517.flight.R.id.layout_back);
		mTvCancelBtn.setOnClickListener(this);
		mBackLayout.setOnClickListener(this);
		// 弹出输入法
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's own thread about 500 ms after setup and asks the input
				// method to show the keyboard for the search box.
				InputMethodManager inputManager = (InputMethodManager) mEdtCompany.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mEdtCompany, 0);
			}
		}, 500);
		// 模糊搜索
        mEdtCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Text is trimmed first; an empty query matches every entry, because
                // String.contains("") is true, so clearing the box lists all companies again.
                filterData(s.toString().trim());
            }
        });
		mAdapter = new BaseListAdapter<OutCompanyInfo>(mContext, mResultList, R.layout.item_local_contact_layout) {

			@Override
			public void getView(BaseViewHolder holder, OutCompanyInfo item) {
				holder.setText(R.id.tv_contact_name, item.outcompanyname);
				// 如果是最后一项,将分割线去掉
				if (holder.getPosition() == mResultList.size() - 1) {
					holder.setVisibility(com.na517.flight.R.id.iv_seperate_line, View.GONE);
				}
			}
		};
		mLvCompany.setAdapter(mAdapter);
		mLvCompany.setDividerHeight(0);
		mLvCompany.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// 进行收起键盘操作
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(mEdtCompany.getWindowToken(), 0);
		// Leaving without a pick returns no result bundle.
		finish();
	}
	
	/**
	 * 模糊搜索出票公司
	 *
	 * @param aimText
	 */
	private void filterData(String aimText) {

		// 模糊搜索
		mResultList.clear();
		// Case-sensitive substring test on outcompanyname, keeping the caller's order; typing "A"
		// keeps "ABC" and "XA" but drops "abc".
		for (OutCompanyInfo entity : mSearchList) {

			if (entity.outcompanyname.contains(aimText)) {
				mResultList.add(entity);
			}
		}
		mAdapter.notifyDataSetChanged();
		// Shows the list even when nothing matched, leaving it empty rather than hidden.
		mLvCompany.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, this);
		Bundle bundle = new Bundle();
		// The position indexes mResultList directly; this works because the ListView has no header
		// or footer views.
		bundle.putSerializable(EXTRA_KEY.OUT_COMPANY, mResultList.get(position));
		qSetResult(bundle);
	}

	class EXTRA_KEY {

		/**
		 * Extra key names that callers must use when starting this screen and when reading its
		 * result.
		 */
		public final static String SEARCH_LIST = "SearchList";
		
		public final static String OUT_COMPANY = "OutCompany";
		
	}
	
	/** ==================== welvilio add ==================== */
	@Override
    public void finish() {
        super.finish();
        // The tracing agent is notified only after the framework has finished the activity.
        ActivityInfo.finishActivity(getClass().getName());
    }
	
	@Override
	public void onPause() {
		// Tracing is recorded before the framework pause, and on resume and start it brackets the
		// framework call.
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
	/** ==================== welvilio end ==================== */
}
