/*
 * Lets the user pick a company from two lists, frequent and other, and returns it to the caller
 * under the key "Company". onCreate hands the intent's companyNo to the presenter and asks it to
 * load companies before initView builds the views. The presenter then fills the lists through
 * renderCompanyView and renderDeleteFrequentCompanyView. A choice can come from either list, from
 * AddNewCompanyActivity or from SearchCompanyActivity, and every path ends in qSetResult with the
 * same key. Picking from the other list, or adding a new company, also passes that company to
 * sinkFrequentOutCompany.
 */
package com.na517.selectpassenger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.selectpassenger.adapter.OuterPassengerCompanyAdapter;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.na517.selectpassenger.presenter.SelectCompanyContract;
import com.na517.selectpassenger.presenter.impl.SelectCompanyPresenter;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.InScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择企业
 * 
 */
@Instrumented
public class SelectCompanyActivity extends TitleBarMVPActivity<SelectCompanyContract.Presenter> implements View.OnClickListener, SelectCompanyContract.View {

	private InScrollListView mFrequentListView; // 常用企业
	private InScrollListView mOtherListView; // 其它企业

	private OuterPassengerCompanyAdapter mAdapterOther;
	private OuterPassengerCompanyAdapter mAdapterFrequent;

	private TextView mTvOffenCompany; // 常用企业

	private LinearLayout mLayoutAddCompany; // 添加企业
	private LinearLayout mLySearchContainer;// 搜索企业

	private ScrollView mScrollView;

	/**
	 * Request codes that onActivityResult uses to tell an added company, read from "AddCompany",
	 * from a searched one, read from "OutCompany".
	 */
	private final static int ADD_OUTER_COMPANY = 10005;
	private final static int SEARCH_OUTER_COMPANY = 10006;

	/**
	 * The caller's company number and name, forwarded unchanged to AddNewCompanyActivity.
	 */
	private String mCompanyNo;
	private String mCompanyName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sp_activity_add_company);
		// presenter is only assigned in initPresenter, so it must already exist here. The company
		// number is set before getOutCompanyInfo is requested.
		presenter.setCompanyNo(getIntent().getStringExtra("companyNo"));
		presenter.getOutCompanyInfo();
		
		initView();
	}

	private void initView() {
		setTitle("选择企业");
		mCompanyNo = getIntent().getStringExtra("companyNo");
		mCompanyName = getIntent().getStringExtra("companyName");

		mScrollView = (ScrollView) findViewById(R.id.scroll_view);
		mTvOffenCompany = (TextView) findViewById(R.id.tv_offen_company);
		mFrequentListView = (InScrollListView) findViewById(R.id.list_view1);
		mOtherListView = (InScrollListView) findViewById(R.id.list_view2);

		mLayoutAddCompany = (LinearLayout) findViewById(R.id.ll_add_company);
		mLySearchContainer = (LinearLayout) findViewById(R.id.ly_search_container);

		// 将焦点定位到ScrollView确保不焦点不在InScrollListView
		mScrollView.post(new Runnable() {
			@Override
			public void run() {
				// Posting defers the scroll until after the pending layout pass, so the page
				// starts at the top once the embedded lists have been measured.
				mScrollView.scrollTo(0, 0);
			}
		});

		mAdapterFrequent = new OuterPassengerCompanyAdapter(this.mContext);
		// The frequent list is filled immediately from the presenter. The other list starts empty
		// until renderCompanyView supplies it.
		mAdapterFrequent.setList(presenter.getFrequentOutCompany());
		mFrequentListView.setAdapter(mAdapterFrequent);

		mAdapterOther = new OuterPassengerCompanyAdapter(this.mContext);
		mOtherListView.setAdapter(mAdapterOther);

		mFrequentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(view, position, SelectCompanyActivity.class);
				Bundle bundle = new Bundle();
				// Frequent picks are read straight from the adapter's backing list and returned as
				// they are, without calling sinkFrequentOutCompany.
				bundle.putSerializable("Company", (Serializable) mAdapterFrequent.getList().get(position));
				qSetResult(bundle);
			}
		});

		mOtherListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(view, position, SelectCompanyActivity.class);
				// 更新常用
				presenter.sinkFrequentOutCompany(mAdapterOther.getItem(position));

				// sinkFrequentOutCompany has already run for this item by the time the result is
				// set.
				Bundle bundle = new Bundle();
				bundle.putSerializable("Company", (Serializable) mAdapterOther.getItem(position));
				qSetResult(bundle);
			}
		});

		// 常用企业
		mFrequentListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                           long id) {
				// A long press reveals the row's delete button instead of deleting at once, and
				// the button's handler captures this position. Returning true consumes the press,
				// so no item click follows it.
				final TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
				tvDelete.setVisibility(View.VISIBLE);
				tvDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v, SelectCompanyActivity.class);
						presenter.deleteCompanyInFrequent(mAdapterFrequent.getItem(position));
					}
				});
				return true;
			}
		});

		// 其余企业
		mOtherListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                                           long id) {
				// Same reveal-then-delete pattern as the frequent list, but the delete goes to
				// deleteCompanyInOther.
				final TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
				tvDelete.setVisibility(View.VISIBLE);
				tvDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v, SelectCompanyActivity.class);
						presenter.deleteCompanyInOther(mAdapterOther.getItem(position));
					}
				});
				return true;
			}
		});

		mTvOffenCompany.setOnClickListener(this);
		mLayoutAddCompany.setOnClickListener(this);
		mLySearchContainer.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, SelectCompanyActivity.class);
		// The header toggles the frequent list between visible and gone, switches the arrow
		// between down and right to match, and then scrolls back to the top.
		if (v == mTvOffenCompany) {
			if (mFrequentListView.getVisibility() == View.VISIBLE) {
				mFrequentListView.setVisibility(View.GONE);
				mTvOffenCompany.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_right, 0, 0,
						0);
			} else {
				mFrequentListView.setVisibility(View.VISIBLE);
				mTvOffenCompany.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_down, 0, 0,
						0);
			}
			mScrollView.scrollTo(0, 0);
		} else if (v == mLayoutAddCompany) { // 添加新企业
			Bundle bundle = new Bundle();
			bundle.putString("companyNo", mCompanyNo);
			bundle.putString("companyName",mCompanyName);
			IntentUtils.startActivityForResult(this, AddNewCompanyActivity.class, bundle, ADD_OUTER_COMPANY);
		} else if (v == mLySearchContainer) {
			// The search screen receives the other companies followed by the frequent ones; for
			// example, 5 other and 2 frequent give a 7-item list. If the other list is still null,
			// no list is passed at all.
			List<OutCompanyInfo> searchList = new ArrayList<>();
			Bundle bundle = new Bundle();
			if (mAdapterOther.getList() != null) {
				searchList.addAll(mAdapterOther.getList());
				searchList.addAll(presenter.getFrequentOutCompany());
				bundle.putSerializable("SearchList", (Serializable) searchList);
			}
			IntentUtils.startActivityForResult(this, SearchCompanyActivity.class, bundle,
					SEARCH_OUTER_COMPANY);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results that carry data and extras are handled. A cancelled child screen
		// leaves this activity open with no result set.
		if (resultCode == RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				switch (requestCode) {
				case ADD_OUTER_COMPANY: {
					// An added company is passed to sinkFrequentOutCompany and then returned right
					// away, so the caller gets it without picking it from a list.
					OutCompanyInfo outCompanyInfo = (OutCompanyInfo) bundle.getSerializable("AddCompany");
					// 更新常用
					presenter.sinkFrequentOutCompany(outCompanyInfo);

					// 添加到常用后，界面回显
					Bundle rb = new Bundle();
					rb.putSerializable("Company", outCompanyInfo);
					qSetResult(rb);
					break;
				}
				case SEARCH_OUTER_COMPANY: {
					// A searched company is returned without calling sinkFrequentOutCompany,
					// unlike the add path.
					OutCompanyInfo outCompanyInfo = (OutCompanyInfo) bundle.getSerializable("OutCompany");
					Bundle rbs = new Bundle();
					rbs.putSerializable("Company", outCompanyInfo);

					qSetResult(rbs);
					break;
				}
				}
			}
		}
	}

	@Override
	public void initPresenter() {
		presenter = new SelectCompanyPresenter(this);
	}

	@Override
	public void renderDeleteFrequentCompanyView(List<OutCompanyInfo> companyInfos) {
		// After a frequent entry is deleted, the presenter sends the remaining list, which
		// replaces the adapter's contents.
		mAdapterFrequent.setList(companyInfos);
	}

	@Override
	public void renderCompanyView(List<OutCompanyInfo> outCompanyInfos) {
		mAdapterOther.setList(outCompanyInfos);
	}

	@Override
	public void showErrorMsg(String msg) {
	}

	@Override
	public void showErrorView(String message) {
	}

}
