/*
 * Shows the signed-in staff member's company details and the travel policy that applies to them.
 * onCreate reads the company number, company name and staff number from the launching intent and
 * posts a staff search. The search's success callback first fires a second request for the staff
 * member's policy rules, then fills the phone, department and position views from the search
 * reply. The policy reply is held in mStandardResponse and rendered by fillStandardInfo, which
 * hands each standard to a per-scene helper that appends one line per recognised condition to a
 * shared builder. The lifecycle overrides wrap the superclass calls in ActivityInfo trace calls.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.request.model.StaffInfo;
import com.lanvedor.business.request.model.StandardInfoRequest;
import com.lanvedor.business.response.model.DeptUserPositionMappingBo;
import com.lanvedor.business.response.model.OutSearchStaffBo;
import com.lanvedor.business.response.model.StandardInfo;
import com.lanvedor.business.response.model.StandardResponse;
import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.business.response.model.SubStandardInfo;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.utils.FlightStandarRuleMatch;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的企业信息
 * 
 *
 */
@Instrumented
public class CompanyInformationActivity extends BaseActivity{
	
	/**
	 * Department and position pairs from the staff search reply; the two text buffers below are
	 * built from it entry by entry.
	 */
	private List<DeptUserPositionMappingBo> mDeptPositionInfo;
	private String mCompanyNO;
	private String mCompanyName;
	/**
	 * Created in onCreate before the request starts, so the callback has buffers to append to;
	 * each is passed to setText directly as a CharSequence.
	 */
	private StringBuffer mBufferDepartment, mBufferLevel;
	private TextView mDepartment, mLevel, mPhoneNum;
	private OutSearchStaffBo mOutSearchStaffBo;
	private String mStaffNO;
	private TextView mTvOverStandard;
	/**
	 * Last policy reply; set only in the policy request's success callback and read by
	 * fillStandardInfo.
	 */
	private StandardResponse mStandardResponse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The start trace is taken before super.onCreate and the end trace after the request has
		// been queued, so the traced span covers layout and request setup.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_information_page);
		this.mDepartment = (TextView) findViewById(R.id.my_org_depart);
		this.mLevel = (TextView) findViewById(R.id.my_org_level);
		this.mPhoneNum = (TextView) findViewById(R.id.my_org_phonenum);
		this.mTvOverStandard = (TextView)findViewById(R.id.tv_over_flow_standard);
		setTitle("企业信息");
		// The invite action in the title bar is added only when the package name does not contain
		// this fragment; rightBtnClick below builds the intent for the invite screen.
		if(!PackageUtils.getPackageName(mContext).contains("slelf"))
			setRightTitle("邀请新人");
		Intent intent = getIntent();
		// Any of these extras may be absent, in which case the field stays null.
		this.mCompanyNO = intent.getStringExtra("companyNO");
		this.mCompanyName = intent.getStringExtra("companyName");
		this.mStaffNO = intent.getStringExtra("staffNO");
		JSONObject params = new JSONObject();
		params.put("companyNO", mCompanyNO);
		params.put("staffNO", mStaffNO);
		this.mBufferLevel = new StringBuffer();
		this.mBufferDepartment = new StringBuffer();
		// The staff search is the only trigger for the policy query; its loading and error
		// callbacks are empty, so a failed search shows nothing and never queries the policy.
		NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, UrlUserPath.SEARCH_STAFF_INFO, params, new ResponseCallback() {

			@Override
			public void onLoading() {

			}
			@Override
			public void onError(ErrorInfo error) {

			}
			@Override
			public void onSuccess(String result) {
				// 自己的标准规则
				querySelfStandardRule();
				
				if(result != null){
					mOutSearchStaffBo = JSON.parseObject(result, OutSearchStaffBo.class);
					mPhoneNum.setText(mOutSearchStaffBo.telePhone);
					mDeptPositionInfo = mOutSearchStaffBo.deptPositionInfo;
					// Each department and position name is appended in list order to its own
					// buffer, so both views list the entries in the same order.
					for (int i = 0; i < mDeptPositionInfo.size(); i++) {
						mBufferDepartment.append(mDeptPositionInfo.get(i).deptName);
						mBufferLevel.append(mDeptPositionInfo.get(i).positionName);
						if (i > 2) {
							mBufferDepartment.append("、");
							mBufferLevel.append("、");
						}
					}
					mDepartment.setText(mBufferDepartment);
					mLevel.setText(mBufferLevel);
				}
			}
		});
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	public void rightBtnClick() {
		// The analytics event is logged before the new screen opens.
		MobclickAgent.onEvent(mContext, "WD_WDQY_GL_YQXR");
		//邀请新人
		Intent addNewPeopleIntent = new Intent(this, AddNewPeopleActivity.class);
		// Both values come from the launching intent and may be null.
		addNewPeopleIntent.putExtra("companyNO", this.mCompanyNO);
		addNewPeopleIntent.putExtra("companyName", this.mCompanyName);
		startActivity(addNewPeopleIntent);
	}
	
	private void setOverStandardResson(StandardResponse response){
		if(response==null){
			mTvOverStandard.setText("无政策限制");
		}else{
			if(	response.StandardInfos==null 
				|| response.StandardInfos.size()==0)
			{
				mTvOverStandard.setText("无政策限制");
				return;
		    }
			if (response.StandardInfos.get(0).SubStandardInfoList!=null
				&& response.StandardInfos.get(0).SubStandardInfoList.size()!=0) {

			}else{
				mTvOverStandard.setText("无政策限制");
				return;
			}
			for(SubStandardInfo subInfo : response.StandardInfos.get(0).SubStandardInfoList){
	                if(	(subInfo.StandardEffectType == 1)
                    &&	(	subInfo.ConditionList != null
                		&& subInfo.ConditionList.size()>0)
                	)
                {
	                StringBuilder episodeResson = new StringBuilder();
                	for(int k = 0; k<subInfo.ConditionList.size(); k++){	
                		episodeResson.append(FlightStandarRuleMatch.generateSelfUnmatchRuleDescribe(subInfo.ConditionList.get(k),0));
                		if(k!=subInfo.ConditionList.size()-1)
                			episodeResson.append("\n");
                	}
                	mTvOverStandard.setText(episodeResson.toString());
                    break;
                }
			}
		}

	}

	private void querySelfStandardRule(){

		// The dialog is dismissed in both the success and error callbacks of this request.
		showLoadingDialog();
		String staffId = "";
		String positionId = "";
		String deptNo = "";
		try{
			// Picks the staff, position and department numbers from the cached account entry whose
			// enterprise number matches mCompanyNO, using the first department of that entry; if
			// no entry matches, the three ids keep their initial values.
			List<EntAndTmcShortInfo> entAndTmcShortInfos = Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;
			for(EntAndTmcShortInfo info : entAndTmcShortInfos){
				if(info.enterpriseNum.equals(mCompanyNO)){
					staffId = info.getStaffNO();
					positionId = info.deptInfoList.get(0).positionNO;
					deptNo = info.deptInfoList.get(0).deptNO;
					break;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}

		StandardInfoRequest request = new StandardInfoRequest();
		request.CompanyID =  mCompanyNO;
		request.StandardType =1;
		request.employInfos = new ArrayList<StaffInfo>();
		StaffInfo staffInfo = new StaffInfo();
		staffInfo.StaffID = staffId;
		staffInfo.PositionID = positionId;
		staffInfo.DeptNO = deptNo;
		StaffInfo staffInfo1 = new StaffInfo();
		staffInfo1.StaffID = staffId;
		staffInfo1.PositionID = positionId;
		staffInfo1.DeptNO = deptNo;

		request.employInfos.add(staffInfo);
		request.employInfos.add(staffInfo1);

		NetWorkUtils.start(mContext, "https://api.travelhost.example/ticket/api", "Qeury_Evection_StandardInfo_New", request,
				new ResponseCallback() {
					@Override
					public void onLoading() {
					}

					@Override
					public void onSuccess(String result) {
						dismissLoadingDialog();
						mStandardResponse = JSON.parseObject(result,StandardResponse.class);
						// Rules are shown only when the reply parses and IsOpen is 1; otherwise
						// the policy text view keeps whatever text it already had.
						if ((mStandardResponse != null) && (mStandardResponse.IsOpen.intValue() == 1))
							fillStandardInfo();


					}

					@Override
					public void onError(ErrorInfo error) {
						ToastUtils.showMessage("获取政策信息失败");
						dismissLoadingDialog();
					}
				});
	}

	private void fillStandardInfo()
	{
		// Reached only with a non-null reply whose IsOpen is 1; an empty standard list gets the
		// same toast as a network failure and leaves the view unchanged.
		if((mStandardResponse.StandardInfos == null)
				|| (mStandardResponse.StandardInfos.size() == 0)){
			ToastUtils.showMessage("获取政策信息失败");
			return;
		}
		StringBuilder showBuilder = new StringBuilder();
		// Both scenes append to one builder, so the lines appear in the order of StandardInfos;
		// null entries and scene values other than 1 and 2 add nothing.
		for(StandardInfo standardInfo:mStandardResponse.StandardInfos){
			if(standardInfo != null){
				if(standardInfo.TravelScene==1) {
					fillTravelInfo(standardInfo,showBuilder);
				}
				else if (standardInfo.TravelScene==2)
					fillBussinessTravelInfo(standardInfo,showBuilder);
			}
		}
		// Same view as mTvOverStandard, looked up again here; every line ends in a newline, so the
		// text has a trailing line break whenever any rule matched.
		TextView tvStandard = (TextView)findViewById(R.id.tv_over_flow_standard);
		tvStandard.setText(showBuilder.toString());
	}

	/**
	 * Only sub-standards with StandardEffectType 1 contribute lines.
	 */
	private void fillTravelInfo(StandardInfo standardInfo,StringBuilder showBuilder){
					if((standardInfo.SubStandardInfoList == null)
							|| (standardInfo.SubStandardInfoList.size() == 0)){
						return;
					}
					for(SubStandardInfo subStandardInfo:standardInfo.SubStandardInfoList){
						if(subStandardInfo.StandardEffectType==1){
							if((subStandardInfo.ConditionList == null)
									|| (subStandardInfo.ConditionList.size() == 0)){
								return;
							}
							for(SubStandardCondition standardCondition:subStandardInfo.ConditionList){
								StringBuilder stringBuilderSeat;
								// Each recognised condition type becomes one line ending in a
								// newline, and types not listed here are skipped. For example,
								// type 2 with value 3 gives a line asking staff to book 3 days in
								// advance, followed by ControlTypeName.
								switch (standardCondition.ConditionType)
								{
									case 1:
										showBuilder.append("要求员工预订，出发前后" + standardCondition.ConditionValue + "小时内最低价航班，" + standardCondition.ControlTypeName);
										showBuilder.append("\n");
										break;
									case 2:
										showBuilder.append("要求员工提前" + standardCondition.ConditionValue + "天预订航班，" + standardCondition.ControlTypeName);
										showBuilder.append("\n");
										break;
									case 3:
										stringBuilderSeat = new StringBuilder();
										stringBuilderSeat.append("要求员工预订，");
										// ConditionValue must parse as a number or this throws out
										// of the callback. Exactly 20 shows the
										// business-class-and-below wording; any other value, such
										// as 8.5, is shown as economy at a discount of 8.5 or
										// below.
										if (Float.parseFloat(standardCondition.ConditionValue) == 20.0)
											stringBuilderSeat.append("公务舱及以下舱位，");
										else {
											stringBuilderSeat.append("经济舱" + standardCondition.ConditionValue + "折及以下舱位，");
										}
										stringBuilderSeat.append(standardCondition.ControlTypeName);
										showBuilder.append(stringBuilderSeat.toString());
										showBuilder.append("\n");
										break;
									case 17:
										// Types 17 and 6 act as flags: only a value of 1 adds a
										// line, and a non-integer value throws
										// NumberFormatException.
										if (Integer.parseInt(standardCondition.ConditionValue) == 1) {
											String strLimit = "按申请单行程限制，";
											strLimit += standardCondition.ControlTypeName;
											showBuilder.append(strLimit);
											showBuilder.append("\n");
										}
										break;
									case 6:
										if (Integer.parseInt(standardCondition.ConditionValue) == 1) {
											String strLimit = "必须有申请单，";
											strLimit += standardCondition.ControlTypeName;
											showBuilder.append(strLimit);
											showBuilder.append("\n");
										}
										break;
								}
							}
					}
			}
	}
	/**
	 * Applies the same rules as fillTravelInfo to scene 2 standards. The only textual difference
	 * is that the advance-booking line has no comma before ControlTypeName, so a change to one
	 * helper usually needs the same change in the other.
	 */
	private void fillBussinessTravelInfo(StandardInfo standardInfo,StringBuilder showBuilder){
		if((standardInfo.SubStandardInfoList == null)
				|| (standardInfo.SubStandardInfoList.size() == 0)){
			return;
		}
		for(SubStandardInfo subStandardInfo:standardInfo.SubStandardInfoList){
			if(subStandardInfo.StandardEffectType==1){
				if((subStandardInfo.ConditionList == null)
						|| (subStandardInfo.ConditionList.size() == 0)){
					return;
				}
				for(SubStandardCondition standardCondition:subStandardInfo.ConditionList){
					StringBuilder stringBuilderSeat;
					switch (standardCondition.ConditionType)
					{
						case 1:
							showBuilder.append("要求员工预订，出发前后" + standardCondition.ConditionValue + "小时内最低价航班，" + standardCondition.ControlTypeName);
							showBuilder.append("\n");
							break;
						case 2:
							showBuilder.append("要求员工提前" + standardCondition.ConditionValue + "天预订航班" + standardCondition.ControlTypeName);
							showBuilder.append("\n");
							break;
						case 3:
							stringBuilderSeat = new StringBuilder();
							stringBuilderSeat.append("要求员工预订，");
							if (Float.parseFloat(standardCondition.ConditionValue) == 20.0)
								stringBuilderSeat.append("公务舱及以下舱位，");
							else {
								stringBuilderSeat.append("经济舱" + standardCondition.ConditionValue + "折及以下舱位，");
							}
							stringBuilderSeat.append(standardCondition.ControlTypeName);
							showBuilder.append(stringBuilderSeat.toString());
							showBuilder.append("\n");
							break;
						case 17:
							if (Integer.parseInt(standardCondition.ConditionValue) == 1) {
								String strLimit = "按申请单行程限制，";
								strLimit += standardCondition.ControlTypeName;
								showBuilder.append(strLimit);
								showBuilder.append("\n");
							}
							break;
						case 6:
							if (Integer.parseInt(standardCondition.ConditionValue) == 1) {
								String strLimit = "必须有申请单，";
								strLimit += standardCondition.ControlTypeName;
								showBuilder.append(strLimit);
								showBuilder.append("\n");
							}
							break;
					}
				}
			}
		}
	}
	@Override
	public void finish() {
		super.finish();
		// Finish tracing is reported after super.finish has run.
		ActivityInfo.finishActivity(getClass().getName());
	}

    /** 
     * activity onPause() in RUM
     */
    @Override
	public void onPause() {
        // Pause is traced before the superclass pauses, while resume and start are traced on both
        // sides of the superclass call.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    /** 
     * activity onResume() in RUM
     */
    @Override
	public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    /** 
     * activity onStart() in RUM
     */
    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    /** 
     * activity onStop() in RUM
     */
    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
