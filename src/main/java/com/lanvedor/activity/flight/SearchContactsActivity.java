/*
 * Lets the user pick a co-worker from a directory handed in by the caller, matching names as they
 * type. initView reads the grouped directory (FirstLetterAndStaffInfoVo groups, each holding a
 * StaffList) from the "contacts" extra, and returns before binding any view if that list is null
 * or empty. As the text changes, onTextChanged runs searchNames across every group once the
 * trimmed input has at least two characters; the new mSearchResulltList is then fed to
 * SearchContactsAdapter. A row tap returns the matching CoWorkerVo under "Result" through
 * IntentUtils.setResult. Through IBussinessSearchFlyer the class also supplies request parameters
 * to SearchFlyerPresent and loads its response into the same list and adapter.
 */
package com.lanvedor.activity.flight;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.flight.IBussinessSearchFlyer;
import com.lanvedor.business.flight.SearchFlyerPresent;
import com.lanvedor.business.request.model.SearchFlyerRequest;
import com.lanvedor.business.request.model.SearchFlyerResponse;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 搜索坐机联系人
 */
@Instrumented
public class SearchContactsActivity extends BaseActivity implements TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, IBussinessSearchFlyer {

	private EditText mEdtContacts;
	private ListView mLvContacts;
	private TextView mTvCancelBtn;
	private LinearLayout mBackLayout;
	private SearchContactsAdapter mSearchContactsAdapter;
	private SearchFlyerPresent mSearchFlyerPresent;
	/**
	 * Trimmed query captured when the keyboard's search key is pressed; getSearchFlyerRequestParam
	 * reads it.
	 */
	private String mContactName;
	// 通讯录总数据
	private List<FirstLetterAndStaffInfoVo> mCoWorkerList;
	/**
	 * Holds whichever list the adapter was last given, local matches or a network response;
	 * onItemClick indexes it, so the two must stay in step.
	 */
	private List<CoWorkerVo> mSearchResulltList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_flyer_layout);
		setTitleBarVisible(View.GONE);
		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// An empty directory returns here, leaving every view field null and no listener attached,
		// so the screen shows only its layout.
		mCoWorkerList = (List<FirstLetterAndStaffInfoVo>) getIntent().getExtras().get("contacts");
		if (mCoWorkerList == null || mCoWorkerList.size() == 0) {
			return;
		}
		mLvContacts = (ListView) findViewById(com.na517.flight.R.id.lv_passenger_search);
		mEdtContacts = (EditText) findViewById(com.na517.flight.R.id.et_flyer_name);
		mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
		mBackLayout = (LinearLayout) findViewById(com.na517.flight.R.id.layout_back);
		// The adapter starts with no items; the list fills only after the first search.
		mSearchContactsAdapter = new SearchContactsAdapter(mContext);
		mLvContacts.setAdapter(mSearchContactsAdapter);
		// The activity is its own TextWatcher; the three callbacks below decide when the list is
		// shown and searched.
		mEdtContacts.addTextChangedListener(this);
		mTvCancelBtn.setOnClickListener(this);
		mBackLayout.setOnClickListener(this);
		mLvContacts.setOnItemClickListener(this);
	}

	/**
	 * 自定义模糊搜索
	 */
	private void lvChengCustomizeSearch() {
		mSearchFlyerPresent = new SearchFlyerPresent(this);
		// 监听软键盘上搜索键
		mEdtContacts.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					flag = true;
					mContactName = mEdtContacts.getText().toString().trim();
					// 空字符串处理
					if (StringUtils.isEmpty(mContactName)) {
						mLvContacts.setVisibility(View.GONE);
					} else {
						// 到网络加载
						mSearchFlyerPresent.searchFlyer(SearchContactsActivity.this);
					}
				}
				return flag;
			}
		});
		// 弹出输入法
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mEdtContacts.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mEdtContacts, 0);
			}
		}, 500);
	}

	@Override
	public void afterTextChanged(Editable s) {}

	/**
	 * Receives the text as it was before the edit, so this hides the list while typing into an
	 * empty box; onTextChanged then decides for the new text.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// 如果没有内容隐藏LISTVIEW
		if (StringUtils.isEmpty(s.toString())) {
			mLvContacts.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 搜索框中输入内容在1个字符之上进行模糊匹配
		if (!StringUtils.isEmpty(s.toString().trim()) && s.toString().trim().length() != 1) {
			searchNames(s.toString().trim());
		} else {
			mLvContacts.setVisibility(View.GONE);
		}
	}

	/**
	 * 模糊搜索
	 * @param name
	 */
	private void searchNames(String name) {
		// A new list is built on each call, so the adapter receives a fresh instance rather than a
		// mutated one.
		mSearchResulltList = new ArrayList<CoWorkerVo>();
		for (int i = 0; i< mCoWorkerList.size(); i++) {
			List<CoWorkerVo> staffInfoVo = mCoWorkerList.get(i).StaffList;
			for (int j = 0; j< staffInfoVo.size(); j++) {
				// Case-sensitive substring test on Name only; DisplayName is not searched. Matches
				// keep group order, then staff order within each group.
				if (staffInfoVo.get(j).Name.contains(name)) {
					mSearchResulltList.add(staffInfoVo.get(j));
				}
			}
		}
		// Shown even when no staff matched, in which case the list is visible but empty.
		mLvContacts.setVisibility(View.VISIBLE);
		mSearchContactsAdapter.setList(mSearchResulltList);
		mSearchContactsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// 进行收起键盘操作
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(mEdtContacts.getWindowToken(), 0);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, this);
		Bundle bundle = new Bundle();
		// The ListView has no header or footer here, so the position lines up with
		// mSearchResulltList.
		bundle.putSerializable("Result", mSearchResulltList.get(position));
		IntentUtils.setResult(this, bundle);
	}

	@Override
	public SearchFlyerRequest getSearchFlyerRequestParam() {
		SearchFlyerRequest mSearchFlyerRequest = new SearchFlyerRequest();
		// The company id comes from the logged-in account held by the application singleton.
		mSearchFlyerRequest.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
		// Every '%' is removed, so "Li%" is sent as "Li"; only the first page of up to 100 people
		// is requested.
		mSearchFlyerRequest.name = mContactName.replaceAll("%", "");
		mSearchFlyerRequest.pageNO = 1;
		mSearchFlyerRequest.pageSize = 100;
		return mSearchFlyerRequest;
	}

	@Override
	public void notifySearchResult(SearchFlyerResponse searchFlyerResponse) {
		// A null or empty response hides the list and shows a toast, while leaving
		// mSearchResulltList and the adapter's items unchanged.
		if (searchFlyerResponse == null || searchFlyerResponse.coWorkerList == null ||  searchFlyerResponse.coWorkerList.size() == 0) {
			mLvContacts.setVisibility(View.GONE);
			ToastUtils.showMessage("无结果，请重新输入");
			return;
		}
		// Replaces the local matches, so later row taps index the network result.
		mSearchResulltList = searchFlyerResponse.coWorkerList;
		mLvContacts.setVisibility(View.VISIBLE);
		if (mSearchResulltList == null || mSearchResulltList.isEmpty()) {
			return;
		}
		// The adapter gets the same list instance that onItemClick reads.
		mSearchContactsAdapter.setList(searchFlyerResponse.coWorkerList);
		mSearchContactsAdapter.notifyDataSetChanged();
	}

	/**
	 * 坐机搜索适配器
	 */
	class SearchContactsAdapter extends ArrayListAdapter<CoWorkerVo> {
        public SearchContactsAdapter(Context context) {
            super(context);
        }

        /**
         * Caches the two text views of a row so recycled rows skip findViewById.
         */
        private class ViewHolder {
			TextView mTvContactsName;
			TextView mTvContactsEnglishName;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// Inflated without a parent, so the row is built only when no recycled view is
				// offered.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.search_passenger_item, null);
				holder = new ViewHolder();
				holder.mTvContactsName = (TextView) convertView.findViewById(com.na517.flight.R.id.tv_passenger_name);
				holder.mTvContactsEnglishName = (TextView) convertView.findViewById(com.na517.flight.R.id.tv_department_info);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			CoWorkerVo coWorkerVo = getItem(position);
			// Shows DisplayName when it is non-empty and a blank otherwise; the second view always
			// shows Name.
			holder.mTvContactsName.setText((coWorkerVo.DisplayName != null && !coWorkerVo.DisplayName.isEmpty())? coWorkerVo.DisplayName : "");
			holder.mTvContactsEnglishName.setText(coWorkerVo.Name);
			return convertView;
		}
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
		// Each lifecycle hook reports to the activity tracing agent, before the framework call for
		// pause and around it for resume and start.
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
