/*
 * Searches a locally stored list of outer contacts as the user types and shows the matches.
 * initView reads the already-selected passengers from the intent extras, parses the stored contact
 * list from JSON held in SPUtils, and wires the list, the cancel button and the back layout. Each
 * text change runs filterData, which rebuilds mFilterOutContactsInfos from mSearchOutContactsInfos
 * and hands it to the adapter. An empty query hides the list instead of filtering. Cancel and back
 * both hide the keyboard and finish.
 */
package com.na517.selectpassenger;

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

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.selectpassenger.adapter.SearchOuterContactListAdatper;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @description 外部差旅人搜索
 * 
 */
@Instrumented
public class SearchOuterContactListActivity extends TitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String EXT_KEY_TOTAL_LIMIT = "ext.total_limit";
	public static final String EXT_KEY_SELECTED_CONTACTS = "ext.selected_contacts";
	public static final String EXT_KEY_SEARCH_CONTACTS = "ext.search_contacts";
	private ListView mLvPassenger;

	private EditText mEdtPassenger;

	private TextView mTvCancelBtn;

	private LinearLayout mBackLayout;

	/**
	 * Full contact set parsed from the JSON stored under EXT_KEY_SEARCH_CONTACTS. It stays null
	 * when the activity was started without extras, and then every search yields an empty list.
	 */
	private List<OutContactsInfo> mSearchOutContactsInfos;

	
	/**
	 * Receives the already-selected passengers from the intent, or null without extras. It is
	 * given the filtered list again on each filter pass.
	 */
	private SearchOuterContactListAdatper mSearchAdapter;
	
	/** 记录过滤后数据 */
	private List<OutContactsInfo> mFilterOutContactsInfos = new ArrayList<OutContactsInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sp_activity_search_out_contact_list);
		
		setTitleBarVisible(View.GONE);// 禁用系统标题栏
		initView();
	}

	private void initView() {

		// The selected passengers and the stored contact list are both loaded only inside this
		// null check, so a launch without extras leaves both null.
		Bundle mBundle = getIntent().getExtras();

		List<FrequentPassenger> selectedPassenger = null;
		
		if (mBundle != null) {
			selectedPassenger = (List<FrequentPassenger>) mBundle
					.getSerializable(EXT_KEY_SELECTED_CONTACTS);
			
			String rustr = new SPUtils(mContext).getValue(EXT_KEY_SEARCH_CONTACTS, "");
			// Reads the JSON stored under EXT_KEY_SEARCH_CONTACTS, with an empty default. The
			// intent extras themselves do not carry the contact list.
			mSearchOutContactsInfos = JSON.parseArray(rustr, OutContactsInfo.class);
		}

		mLvPassenger = (ListView) findViewById(R.id.lv_passenger_search);
		mEdtPassenger = (EditText) findViewById(R.id.et_flyer_name);
		mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
		mBackLayout = (LinearLayout) findViewById(R.id.layout_back);

		mSearchAdapter = new SearchOuterContactListAdatper(SearchOuterContactListActivity.this,
				selectedPassenger);
		mLvPassenger.setAdapter(mSearchAdapter);
		mTvCancelBtn.setOnClickListener(this);
		mBackLayout.setOnClickListener(this);
		mLvPassenger.setOnItemClickListener(this);
		mLvPassenger.setDividerHeight(0);
		
		mEdtPassenger.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the box hides the list rather than showing all contacts. Any non-empty
				// text, even a single space, is matched as typed, without trimming.
				if (s.length() == 0) {
					mLvPassenger.setVisibility(View.GONE);
					return;
	    		}else {
	    			filterData(s.toString());
	    		}
				
			}
		});
		
		// Asks for the soft keyboard 500 ms later on a timer thread, rather than immediately
		// during initView.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mEdtPassenger
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mEdtPassenger, 0);
			}
		}, 500);

	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, SearchOuterContactListActivity.class);
		// Cancel and back share this handler, so both hide the keyboard for the search box before
		// closing.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, SearchOuterContactListActivity.class);
		OutContactsInfo rs = (OutContactsInfo) parent
				.getItemAtPosition(position);
		
	}

	private void filterData(String string) {
		// Clearing first means the adapter sees only the matches for the current query. For
		// example, typing "Li" and then "Lin" narrows the shown list instead of appending to it.
		mFilterOutContactsInfos.clear();
		
		if (mSearchOutContactsInfos != null) {
			Iterator<OutContactsInfo> iterator = mSearchOutContactsInfos.iterator();
			
			while (iterator.hasNext()) {
				OutContactsInfo goal = iterator.next();
				
				// contactname is null-checked like the other two fields; a null name falls through
				// to the pinyin fields. Matching is case-sensitive substring,
				// and each contact is added at most once.
				if (!StringUtils.isNullOrEmpty(goal.contactname) && goal.contactname.contains(string)) {
					mFilterOutContactsInfos.add(goal);
				} else if (!StringUtils.isNullOrEmpty(goal.contactappell) && goal.contactappell.contains(string)) {
					mFilterOutContactsInfos.add(goal);
				} else if (!StringUtils.isNullOrEmpty(goal.contactspell) && goal.contactspell.contains(string)) {
					mFilterOutContactsInfos.add(goal);
				}
				
			}
		}
		// The list is made visible even when no contact matched, so an unmatched query shows an
		// empty list rather than hiding it.
		mLvPassenger.setVisibility(View.VISIBLE);
		mSearchAdapter.setList(mFilterOutContactsInfos);
		
	}
}
