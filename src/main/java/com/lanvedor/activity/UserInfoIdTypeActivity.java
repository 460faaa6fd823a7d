/*
 * Lets the signed-in user edit one number per identity document type and saves them through a
 * presenter. onCreate builds a fixed list of "code|name" pairs, splits it into two parallel lists
 * indexed alike, and inflates one row per entry, prefilled from the account's cached cards.
 * rightBtnClick reads the rows back by index into mIdentityCardInfoList and validates the first
 * row. It then starts the presenter, passing this activity, whose modifyAndAddUserParam supplies
 * that list. On success notifyAndUserIdResult replaces the account's cached card list and finishes
 * with RESULT_OK, while notifyError only reports the message and closes the loading dialog.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.ModifyAndAddUserIdDao;
import com.lanvedor.business.accountinformation.ModifyAndAddUserIdPresent;
import com.lanvedor.business.request.model.IdentityCardInfoBo;
import com.lanvedor.business.request.model.IdentityCardInfoListBo;
import com.lanvedor.model.IdTypeReponseBean;
import com.lanvedor.model.UserInfoTo;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class UserInfoIdTypeActivity extends BaseActivity  implements ModifyAndAddUserIdDao {
	
	private LinearLayout mLinearLayout;
	private UserInfoTo mUserInfo;
	/**
	 * Type codes as strings, at the same index as their names in mIdNameList and as their rows in
	 * mLinearLayout; later code relies on these three orders matching.
	 */
	private List<String> mTypeList;//证件类型的编号
	private List<String> mIdNameList;//证件类型的证件名称
	public IdentityCardInfoListBo mIdCardList;
	private IdTypeReponseBean mIdTypeReponseBean;
	private IdentityCardInfoBo mIdentityCardInfoBo;
	/**
	 * Request payload built by rightBtnClick; it stays null until the first tap on the right
	 * button.
	 */
	private List<IdentityCardInfoBo> mIdentityCardInfoList;
	
 	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_p_idtype_layout);
		mLinearLayout=(LinearLayout) findViewById(R.id.id_type_linear);
		setTitle("证件修改");
		setRightTitle("完成");
		
		/* 组合证件类型bean */
		mIdTypeReponseBean = new IdTypeReponseBean();
		mIdTypeReponseBean.paramList = new ArrayList<String>();
		mIdTypeReponseBean.paramList.add("0|身份证");
		mIdTypeReponseBean.paramList.add("1|护照");
		mIdTypeReponseBean.paramList.add("3|军官证");
		mIdTypeReponseBean.paramList.add("4|驾驶证");
		mIdTypeReponseBean.paramList.add("6|台胞证");
		mIdTypeReponseBean.paramList.add("7|港澳通行证");
		mIdTypeReponseBean.paramList.add("8|台湾通行证");
		mIdTypeReponseBean.paramList.add("9|士兵证");
		mIdTypeReponseBean.paramList.add("99|其他");
		
		mUserInfo=Na517Application.getInstance().getAccountInfo().getmInfoTo();
			
		/*拆分证件类型的编号和名称*/
		mTypeList=new ArrayList<String>();
		mIdNameList=new ArrayList<String>();
		// Each entry is split at its first "|": for "99|其他" indexOf returns 2, giving code "99"
		// and name "其他".
		for (int i = 0; i < mIdTypeReponseBean.paramList.size(); i++) {
			String con = mIdTypeReponseBean.paramList.get(i);
			mTypeList.add(con.substring(0,con.indexOf("|")));
			mIdNameList.add(con.substring(con.indexOf("|") + 1));
		}
			
			/*绘制证件修改页面*/
		for (int j = 0; j < mTypeList.size(); j++) {
			View view=LayoutInflater.from(mContext).inflate(R.layout.modify_userid_listview_model,null);
			TextView mIdName=(TextView) view.findViewById(R.id.modify_userid_typename);
			EditText mIdNo=(EditText) view.findViewById(R.id.modify_userid_edittext);
			// Rows are added in list order, so child index j of mLinearLayout is the row for type
			// j, which rightBtnClick, isIDCard and notifyAndUserIdResult depend on.
			view.setId(j);
			mLinearLayout.addView(view);
			mIdName.setText(mIdNameList.get(j));
		    // Prefills the number from any cached card of this type; if several cached cards share
		    // a type, the last one wins. The cached list must be non-null here.
		    for (int i = 0; i < mUserInfo.identityCardInfoBoList.size(); i++) {
				if (Integer.parseInt(mTypeList.get(j))==mUserInfo.identityCardInfoBoList.get(i).identityCardType) {
					mIdNo.setText(mUserInfo.identityCardInfoBoList.get(i).identityCardNO);
				}
			}
		}
		ActivityInfo.endTraceActivity(getClass().getName());
		
	}
	
	@Override
	public void rightBtnClick() {
		MobclickAgent.onEvent(mContext, "WD_GRXX_ZJXGWC");
		//绑定查询条件实体
		mIdentityCardInfoList=new ArrayList<IdentityCardInfoBo>();
		
		// Every row produces an entry, even an empty one, so the request always carries all nine
		// types.
		for (int i = 0; i < mTypeList.size(); i++) {		
			View view =mLinearLayout.getChildAt(i);
			EditText mIdNo=(EditText) view.findViewById(R.id.modify_userid_edittext);
			
			mIdentityCardInfoBo=new IdentityCardInfoBo();
			mIdentityCardInfoBo.number=Na517Application.getInstance().getAccountInfo().getmUserNo();
			mIdentityCardInfoBo.type=0;
			mIdentityCardInfoBo.identityCardType=Integer.parseInt(mTypeList.get(i));
			mIdentityCardInfoBo.identityCardTypeName=mIdNameList.get(i);
			// All spaces are removed, not just the ends, so "1234 5678" is sent as "12345678".
			mIdentityCardInfoBo.identityCardNO = mIdNo.getText().toString().trim().replaceAll(" ", "");
			// cardNO is copied from the first cached card of the same type; a type the user never
			// had is sent without one.
			for (int j = 0; j < mUserInfo.identityCardInfoBoList.size(); j++) {
				if (mUserInfo.identityCardInfoBoList.get(j).identityCardType==Integer.parseInt(mTypeList.get(i))) {
					mIdentityCardInfoBo.cardNO=mUserInfo.identityCardInfoBoList.get(j).cardNO;
					break;
				}
			}
			mIdentityCardInfoList.add(mIdentityCardInfoBo);

		}
		
		// The request is started only after the whole list is built, since modifyAndAddUserParam
		// returns that list.
		if (isIDCard()) { 
			ModifyAndAddUserIdPresent modifyId=new ModifyAndAddUserIdPresent(this);
			modifyId.modifyAndAddUserIDBusiness(this);
			showLoadingDialog();
		} else {
			Toast.makeText(mContext, "请填写正确的身份证号！", Toast.LENGTH_LONG).show();
		}
		
	}
	
	/**
	 * 判断第一个号码是否为有效的身份证号。
	 */
	public boolean isIDCard(){
		// Only row 0 is checked, which is the ID card row because its pair comes first in the
		// list; an empty number counts as valid, and any nonzero code from checkCertiCode rejects
		// it.
		boolean isIDCard=true;
		View view =mLinearLayout.getChildAt(0);
		EditText mIdNo=(EditText) view.findViewById(R.id.modify_userid_edittext);
		TextView mIdName=(TextView) view.findViewById(R.id.modify_userid_typename);
		if ("身份证".equals(mIdName.getText())) {
			if (!"".equals(mIdNo.getText().toString().toString())) {
				String idString = mIdNo.getText().toString().trim();
				int code = StringUtils.checkCertiCode(idString);
				if (code != 0) {
					isIDCard=false;
				}
			}
		}
		return isIDCard;
	}

	@Override
	public IdentityCardInfoListBo modifyAndAddUserParam() {
		
		// Wraps the list from the latest rightBtnClick; if called before that, the wrapped list is
		// null.
		mIdCardList=new IdentityCardInfoListBo();
		mIdCardList.identityCardInfoList=mIdentityCardInfoList;
		
		return mIdCardList;
	}

	@Override
	public void notifyAndUserIdResult(IdentityCardInfoListBo identityCardInfoListBo) {
		
		dismissLoadingDialog();
		
		ArrayList<IdentityCardInfoTo> identityCardInfoBoList = new ArrayList<IdentityCardInfoTo>();
		// Keeps only returned cards whose type code appears in mTypeList; a returned type such as
		// 5 has no row and is dropped.
		for (int i = 0; i < identityCardInfoListBo.identityCardInfoList.size(); i++) {
			if (mTypeList.indexOf(String.valueOf(identityCardInfoListBo.
					identityCardInfoList.get(i).identityCardType)) != -1) {
				if (mTypeList.get(mTypeList.
						indexOf(String.valueOf(identityCardInfoListBo.identityCardInfoList.
								get(i).identityCardType))).equals(String.valueOf(identityCardInfoListBo.
										identityCardInfoList.get(i).identityCardType))) {
					IdentityCardInfoTo identityCardInfoTo = new IdentityCardInfoTo();
					identityCardInfoTo.cardNO = identityCardInfoListBo.identityCardInfoList.get(i).cardNO;
					identityCardInfoTo.identityCardNO = identityCardInfoListBo.identityCardInfoList.get(i).identityCardNO;
					identityCardInfoTo.identityCardTypeName= identityCardInfoListBo.identityCardInfoList.get(i).identityCardTypeName;
					identityCardInfoTo.identityCardType = identityCardInfoListBo.identityCardInfoList.get(i).identityCardType;
					identityCardInfoBoList.add(identityCardInfoTo);
				}
			}
		}
		// Replaces the card list on the shared account object, which UserInformationActivity draws
		// from when it resumes.
		Na517Application.getInstance().getAccountInfo().getmInfoTo().setIdentityCardInfoBoList(identityCardInfoBoList);
		
		Intent intent=new Intent();
		ArrayList<Integer>mIdList=new ArrayList<Integer>();
		for (int i = 0; i < mTypeList.size(); i++) {		
			View view =mLinearLayout.getChildAt(i);
			EditText mIdNo=(EditText) view.findViewById(R.id.modify_userid_edittext);
			
			if (mIdNo.getText().toString().trim()!=null && !"".equals(mIdNo.getText().toString().trim()) ) {
				mIdList.add(i);
			}
			
		}
		
		// RESULT_OK is the value UserInformationActivity waits for before querying the user info
		// again.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void notifyError(String errorStr) {
		ToastUtils.showMessage(errorStr);
		dismissLoadingDialog();
	}
	
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}
	
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}
	
	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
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
