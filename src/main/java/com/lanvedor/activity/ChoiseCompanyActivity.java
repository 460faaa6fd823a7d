/*
 * Lists the enterprises in the logged-in user's cached info. On a tap, it copies the chosen
 * entry's company, staff, department and TMC fields into the shared account info. The updated
 * account goes back to the application singleton, the travel main screen is opened with
 * startActivityForClearTask, and this screen finishes.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.CommonAdapter;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@Instrumented
public class ChoiseCompanyActivity extends BaseActivity
{

	/**
	 * Taken from the application singleton and edited in place. The same object is passed back to
	 * setAccountInfo when a company is chosen.
	 */
	private AccountInfo mAccountInfo;
	private UserInfoTo mUserInfoTo;// 用户信息
	private ListView mListView;
	private CommonAdapter<EntAndTmcShortInfo> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choisecompany);
		setTitle(getString(R.string.select_compony));
		// The left title button is hidden on this screen.
		setLeftBtnInvisible();

		MobclickAgent.onEvent(this, "XZQY");
		// 初始化数据
		mAccountInfo = Na517Application.getInstance().getAccountInfo();
		mUserInfoTo = mAccountInfo.getmInfoTo();
		mListView = (ListView) $(R.id.lv);
		mListView.setAdapter(mAdapter = new CommonAdapter<EntAndTmcShortInfo>(mContext,
				mUserInfoTo.getEntAndTmcShorInfo(), R.layout.content_choisecompany_lv)
		{

			// The row's item is captured as final, so the click listener works on the entry for
			// that position.
			@Override
			public void convert(BaseViewHolder helper, int position, final EntAndTmcShortInfo item)
			{
				helper.setText(R.id.company_name, item.getEntName());
				helper.getView(R.id.company_name).setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
					    CrashTrail.getInstance().onClickEventEnter(v, ChoiseCompanyActivity.class);
						// 记录选中的信息
						mAccountInfo.setEntAndTmcShortInfo(item);
						// Reads the account's current user number before it is replaced from
						// userExtendsInfoBo a few lines below, so the staff ID keeps the earlier
						// value.
						mAccountInfo.setmStaffID(mAccountInfo.getmUserNo());
						// The payment staff ID uses the staff number stored on the chosen entry,
						// not the user number.
						mAccountInfo.setmStaffIDForPay(item.getStaffNO());
						mAccountInfo.setmCompanyID(item.getEnterpriseNum());
						List<DeptInfoTo> deptList = item.getDeptInfoList();
						// Only the first department is used. With a null or empty list, the
						// department and position fields keep whatever they held before.
						if (deptList != null && deptList.size() > 0)
						{
							mAccountInfo.setDepartmentID(deptList.get(0).deptNO);
							mAccountInfo.setDepartmentName(deptList.get(0).deptName);
							mAccountInfo.setPositionID(deptList.get(0).positionNO);
						}
						mAccountInfo.setmTMCNo(item.gettMCNumber());
						mAccountInfo.setStaffName(mUserInfoTo.userExtendsInfoBo.name);
						mAccountInfo.setCompanyName(item.getEntName());
						mAccountInfo.setTMCName(item.gettMCName());
						mAccountInfo.setmUserNo(mUserInfoTo.userExtendsInfoBo.userNO);
						mAccountInfo.setAdmin(item.isAdmin);
						Na517Application.getInstance().setAccountInfo(mAccountInfo);
						// Opens the main screen through startActivityForClearTask; finish() then
						// closes this picker.
						IntentUtils.startActivityForClearTask(mContext,
								TravelMainActivity.class);
						finish();
					}
				});
			}
		});
		ActivityInfo.endTraceActivity(getClass().getName());}
	@Override
	public void finish() {
		super.finish();ActivityInfo.finishActivity(getClass().getName());}
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();}
	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();ActivityInfo.endResumeTrace(getClass().getName());}
	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();ActivityInfo.endStartTrace(getClass().getSimpleName());}
	@Override
	public void onStop() {
		super.onStop();ActivityInfo.stopActivity();}
}
