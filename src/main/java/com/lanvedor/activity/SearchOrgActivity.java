/*
 * Lets the user find an enterprise by its full name and ask to join it. The keyboard's search
 * action stores the trimmed text and starts SearchCompanyPresent. Tapping a listed row stores that
 * company's name and number and starts ApplyToJoinCompanyPresent. The activity is handed to both
 * presenters as their DAO: the two param methods build request bodies from the stored fields, and
 * the notify methods close the loading dialog and show results or errors.
 */
package com.lanvedor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.adapter.SearchOrgAdapter;
import com.lanvedor.business.accountinformation.ApplyToJoinCompanyDao;
import com.lanvedor.business.accountinformation.ApplyToJoinCompanyPresent;
import com.lanvedor.business.accountinformation.SearchCompanyDao;
import com.lanvedor.business.accountinformation.SearchCompanyPresent;
import com.lanvedor.business.request.model.CompanyInfoTo;
import com.lanvedor.business.request.model.InvitationInfoTo;
import com.lanvedor.business.request.model.PageTo;
import com.lanvedor.business.request.model.QueryEnterprisePageTo;
import com.lanvedor.business.response.model.SearchCompanyResponseBean;
import com.epectravel.epec.trip.R;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Instrumented
public class SearchOrgActivity extends AccountAcmmonListViewActivity implements
		SearchCompanyDao, ApplyToJoinCompanyDao {
	private EditText mSearchEditText;
	private SearchOrgAdapter mAdpater;
	/**
	 * Row data for SearchOrgAdapter: one map per company, each with the single key searchOrgName.
	 */
	private List<Map<String, String>> mArraylList;
	private Map<String, String> mHashMap;
	private String mCompanyName;
	private String mSearchContext;// 查询内容
	/**
	 * Kept in the same order as the list rows, so a tapped position indexes straight into it.
	 */
	private List<CompanyInfoTo> mDataInfo; // 检索到的 companyinfoTo 的集合
	private String mCompanyNo;// 添加 申请加入公司的 公司的 no
	/**
	 * Read once in setTitle from the account info and sent with every join request.
	 */
	private int mSex;// 性别

	protected void setTitle() {
		mTitle.setText("搜索企业");
		mSex = Na517Application.getInstance().getAccountInfo().getmInfoTo().userExtendsInfoBo.sex;
	}

	@Override
	protected BaseAdapter getListViewAdapoter() {
		// The click listener is attached here. The returned adapter is whatever field value is
		// held, which stays null until a search result has arrived.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CrashTrail.getInstance().onItemClickEnter( view, position, SearchOrgActivity.class);
				MobclickAgent.onEvent(mContext, "WD_JRQY_SSQY_SQJR");
				// Name and number go into fields before the presenter starts, because
				// applyToJoinCompanyParam reads them from there.
				mCompanyName = mDataInfo.get(position).companyName;
				mCompanyNo = mDataInfo.get(position).companyNO;
				ApplyToJoinCompanyPresent present = new ApplyToJoinCompanyPresent(
						SearchOrgActivity.this);
				present.applyToJoinBusiness(mContext);
				// This loading dialog is closed by either notifyApplyToJoinCom or notifyError.
				showLoadingDialog();
			}
		});

		return mAdpater;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void setTopContaine(LinearLayout mTopContaine) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.search_layout, null);
		mTopContaine.addView(view);
		mSearchEditText = (EditText) $(R.id.search_org_editText);
		mSearchEditText.setHint("请输入完整的企业名称");

		// Only the search action hides the soft keyboard and runs search. Returning false lets the
		// default handling still run.
		mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				//搜索按钮按下回调
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					search();
				}
				return false;
			}
		});

	}
	
	public void search(){
		// Saved to a field so searchCompanyParam can read it. Empty text is not filtered out and
		// is sent as an empty name.
		this.mSearchContext = mSearchEditText.getText().toString().trim();
		SearchCompanyPresent present = new SearchCompanyPresent(this);
		present.searchCompanyBusiness(mContext);
		showLoadingDialog();
	}

	@Override
	public QueryEnterprisePageTo searchCompanyParam() {
		// Asks for page 1 with 10 rows, so at most ten companies are listed; no later page is ever
		// requested.
		QueryEnterprisePageTo quearEnterP = new QueryEnterprisePageTo();
		CompanyInfoTo companyInfoTo = new CompanyInfoTo();
		companyInfoTo.companyName = this.mSearchContext;
		PageTo<CompanyInfoTo> pagto = new PageTo<CompanyInfoTo>();
		pagto.pageIndex = 1;
		pagto.pageSize = 10;
		pagto.object = companyInfoTo;
		quearEnterP.page = pagto;

		return quearEnterP;
	}

	@Override
	public void notifySearchCompanyResult(SearchCompanyResponseBean result) {
		dismissLoadingDialog();
		mDataInfo = new ArrayList<CompanyInfoTo>();
		// Rows come straight from result.dataInfo, so three results build three maps and three
		// rows. An empty list installs an empty adapter and shows a not-found toast.
		mDataInfo = result.dataInfo;
		if (result.dataInfo.size() != 0) {
			if (result.dataInfo.size() > 0) {
				mArraylList = new ArrayList<Map<String, String>>();
				for (int i = 0; i < result.dataInfo.size(); i++) {
					mHashMap = new HashMap<String, String>();
					mHashMap.put("searchOrgName", result.dataInfo.get(i).companyName);
					mArraylList.add(mHashMap);
				}
				mAdpater = new SearchOrgAdapter(this, mArraylList);
				mListView.setAdapter(mAdpater);
			}
		} else {// 未查询到企业
			mAdpater = new SearchOrgAdapter(this, new ArrayList<Map<String, String>>());
			mListView.setAdapter(mAdpater);
			ToastUtils.showMessage("暂未搜索到企业");
		}
	}

	@Override
	public InvitationInfoTo applyToJoinCompanyParam() {
		// Type, source and state are fixed codes (0, 3 with its label, 0); the applicant's name,
		// contact details and user number come from the account info.
		InvitationInfoTo invitationInfoTo = new InvitationInfoTo();
		invitationInfoTo.enterpriseName = mCompanyName;
		invitationInfoTo.enterpriseNumber = mCompanyNo;
		invitationInfoTo.invitationType = 0;
		invitationInfoTo.invitationTypeName = "0";
		invitationInfoTo.applicationSource = 3;
		invitationInfoTo.applicationSourceName = "其它";
		invitationInfoTo.invitationStates = 0;
		invitationInfoTo.invitationStatesName = "0";

		invitationInfoTo.userNo = Na517Application.getInstance()
				.getAccountInfo().getmUserNo();
		invitationInfoTo.inviteeSex = mSex;
		// Sex 1 gets the male label; every other value, including 0, gets the female label.
		if (mSex == 1) {
			invitationInfoTo.inviteeSexName = "男";
		} else {
			invitationInfoTo.inviteeSexName = "女";
		}
		invitationInfoTo.inviteeEmail = Na517Application.getInstance()
				.getAccountInfo().getmInfoTo().email;
		invitationInfoTo.inviteeName = Na517Application.getInstance()
				.getAccountInfo().getmInfoTo().userName;
		invitationInfoTo.inviteePhone = Na517Application.getInstance()
				.getAccountInfo().getmInfoTo().telephone;
		return invitationInfoTo;
	}

	@Override
	public void notifyApplyToJoinCom(String result) {
		dismissLoadingDialog();
		ToastUtils.showMessage("发送成功");
	}

	@Override
	public void notifyError(String errorMsg) {
		dismissLoadingDialog();
		ToastUtils.showMessage(errorMsg);
	}

	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
