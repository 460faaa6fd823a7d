/*
 * Shows read-only details of an external contact passed in as the serializable intent extra
 * "data", and lets the user call, text or email them or open an editor. onCreate runs initView,
 * which binds the views and reads the contact, before initData, which dereferences that contact to
 * fill every field. The title bar's right button forwards the contact, its ID-card map and the
 * company number and name to EditOuterContactActivity for a result. An edit result then closes
 * this screen.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.response.OutContactsIdcardInfo;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.Serializable;
import java.util.Map;

/** 
 * 
 * @类名:OuterContactDetailsActivity 
 * @功能描述:外部用户明细页
 */
@Instrumented
public class OuterContactDetailsActivity extends BaseActivity implements View.OnClickListener {

	/** 外部联系人基本信息 */
	private OutContactsInfo mOutContactsInfo;
	/** 用户证件信息 */
	private Map<String, OutContactsIdcardInfo> mOutcontactsidcardinfomap;

	/** 圆形图标中显示的姓名 */
	private TextView mTvCircleName;
	/** 员工姓名 */
	private TextView mTvName;
	/** 员工职称 */
	private TextView mTvStageName;
	/** 外文名字 */
	private TextView mTvEnName;
	/** 员工职务 */
	private TextView mTvPosition;
	/** 公司名称 */
	private TextView mTvCompanyName;
	/** 标签 */
	private FlowLinearLayout mFlowLayoutTips;
	/** 手机号 */
	private TextView mTvPhone;
	/** 电话小图标，点击打电话 */
	private ImageView mIvCall;
	/** 信息小图标，点击发短信 */
	private ImageView mIvMsg;
	/** 员工邮箱 */
	private TextView mTvEmail;
	/** 邮箱图标，点击发邮件 */
	private ImageView mIvEmail;
	/** 证件信息 */
	private TextView mTvIdCards;
	/** 员工性别 */
	private TextView mTvSex;
	/** 备注 */
	private TextView mTvRemark;
	/** 可查看权限 */
	private TextView mTvAuthority;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // The start and end trace calls bracket all view binding and data filling.
	    ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outer_contact_details);
		initView();
		initData();
	    ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * 找列表中的view
	 * 
	 * @方法名称:initView
	 * @功能描述:初始化界面并读取传入的联系人信息
	 * @返回类型:void
	 */ 
	private void initView() {
		setTitle("查看外部联系人信息");
		// The right-side icon opens the editor through rightBtnClick.
		mTitleBar.setRightButtonDrawable(R.drawable.icon_edit1); 

		mTvCircleName = (TextView) findViewById(R.id.tv_circle_outer_contacter_name);
		mTvName = (TextView) findViewById(R.id.tv_outer_contacter_name);
		mTvStageName = (TextView) findViewById(R.id.tv_stage_name);
		mTvEnName = (TextView) findViewById(R.id.tv_en_name);
		mTvPosition = (TextView) findViewById(com.na517.flight.R.id.tv_position);
		mTvCompanyName = (TextView) findViewById(R.id.tv_companny_name);
		mFlowLayoutTips = (FlowLinearLayout) findViewById(R.id.flow_layout_tips);
		mTvPhone = (TextView) findViewById(R.id.tv_phonenumber);
		mIvCall = (ImageView) findViewById(com.na517.flight.R.id.iv_call);
		mIvMsg = (ImageView) findViewById(R.id.iv_msg);
		mTvEmail = (TextView) findViewById(R.id.tv_mail);
		mIvEmail = (ImageView) findViewById(R.id.iv_mail);
		mTvIdCards = (TextView) findViewById(R.id.tv_identification);
		mTvSex = (TextView) findViewById(R.id.tv_sex);
		mTvRemark = (TextView) findViewById(R.id.tv_remark);
		mTvAuthority = (TextView) findViewById(R.id.tv_authority);

		// The contact object is read here and used by initData and rightBtnClick.
		mOutContactsInfo = (OutContactsInfo) getIntent().getSerializableExtra("data");
	}

	private void initData() {
		mOutcontactsidcardinfomap = mOutContactsInfo.outContactsIdCardInfoMap;
		// The circle background comes from the contact's colour value via
		// CommonContactDeptVo.getDrawable. A name longer than two characters is cut to its last
		// two, so "ABCD" shows "CD".
		mTvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(mOutContactsInfo.contactnamecolor));
		//圆形图标中只显示名字的后两个字
		if (mOutContactsInfo.contactname.length() > 2)
			mTvCircleName.setText(mOutContactsInfo.contactname.substring(mOutContactsInfo.contactname.length() - 2, mOutContactsInfo.contactname.length()));
		else
			mTvCircleName.setText(mOutContactsInfo.contactname);

		// 设置姓名等信息
		mTvName.setText(mOutContactsInfo.contactname);
		mTvStageName.setText(mOutContactsInfo.contactappell);
		// The English name is wrapped in parentheses only when present; otherwise the view keeps
		// its layout text.
		if (!StringUtils.isNullOrEmpty(mOutContactsInfo.englishname)) { 
			mTvEnName.setText("(" + mOutContactsInfo.englishname + ")");
		}
		mTvPosition.setText(mOutContactsInfo.outpositionname);
		mTvCompanyName.setText(mOutContactsInfo.outcompanyname);
		//设置标签
		if (mOutContactsInfo.lablenames != null && mOutContactsInfo.lablenames.size() > 0) {
			// Builds one colour per label from getRandomColor(i) parsed by Color.parseColor.
			// Labels are shown only when the list is non-null and non-empty.
			int[] colors = new int[mOutContactsInfo.lablenames.size()];
			for (int i = 0; i < mOutContactsInfo.lablenames.size(); i++) {
				colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
				mFlowLayoutTips.setColors(colors);
			}
			mFlowLayoutTips.setData(mOutContactsInfo.lablenames);
		}
		// 设置基本信息
		mTvPhone.setText(mOutContactsInfo.phone);
		mTvEmail.setText(mOutContactsInfo.email);
		if (null != mOutcontactsidcardinfomap && mOutcontactsidcardinfomap.size() != 0) {
			// Each card is written as "number(type)" plus a newline, and the trailing newline is
			// cut off. Two cards give "X(a)\nY(b)". The order follows the map's value iteration.
			StringBuilder sb = new StringBuilder();
			for (OutContactsIdcardInfo info : mOutcontactsidcardinfomap.values()) {
				sb.append(info.identitycardno + "(" + info.identitycardtypename + ")" + "\n");
			}
			mTvIdCards.setText(sb.toString().substring(0, sb.lastIndexOf("\n")));
		} else {
			mTvIdCards.setText("");
		}
		// Gender 1 shows male; any other value shows female.
		mTvSex.setText(mOutContactsInfo.gender == 1 ? "男" : "女");
		mTvRemark.setText(mOutContactsInfo.remarks);
		
		//设置可查看权限
		if(mOutContactsInfo.deptnames != null){
			// Department names are joined with "、" between entries, so [Sales, Finance] gives
			// "Sales、Finance". A null list leaves the view unchanged, and an empty one sets "".
			String authority  = "";
			for(int i = 0;i<mOutContactsInfo.deptnames.size();i++){
				
				if(i!=mOutContactsInfo.deptnames.size()-1)
					authority=authority+mOutContactsInfo.deptnames.get(i)+"、";
				else
					authority=authority+mOutContactsInfo.deptnames.get(i);

			}
			mTvAuthority.setText(authority);
		}
		// The click listeners are attached only after the fields are filled, since they read the
		// phone and email from the views.
		mIvCall.setOnClickListener(this);
		mIvMsg.setOnClickListener(this);
		mIvEmail.setOnClickListener(this);
	}

	private static final int EDIT_OUTER_REQCODE = 1001;

	/**
	 * 进入外部联系人编辑页
	 */
	@Override
	public void rightBtnClick() {
		// The company number and name are passed through from this activity's own intent, not from
		// the contact.
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", mOutContactsInfo);
		bundle.putSerializable("idCards", (Serializable) mOutcontactsidcardinfomap);
		bundle.putString("companyNo", getIntent().getStringExtra("companyNo"));
		bundle.putString("companyName", getIntent().getStringExtra("companyName"));
		IntentUtils.startActivityForResult(mContext, EditOuterContactActivity.class, bundle, EDIT_OUTER_REQCODE);
	}

	@Override
	public void onClick(View v) {
	    CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case com.na517.flight.R.id.iv_call:
			// Shows the displayed number with cancel and call buttons; only the right button
			// dials, reading the number again from the TextView.
			Na517ConfirmDialog confirmDialog0 = new Na517ConfirmDialog(mContext, mTvPhone.getText().toString(), getString(R.string.cancel), getString(R.string.call));
			confirmDialog0.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

				@Override
				public void onLeftClick() {
				}

				@Override
				public void onRightClick() {
					IntentUtils.call(mContext, mTvPhone.getText().toString());
				}
			});
			confirmDialog0.show();
			break;
		case R.id.iv_msg:
			// The SMS and email actions use the displayed phone and address; the email subject is
			// empty.
			IntentUtils.sendSms(mContext, mTvPhone.getText().toString());
			break;
		case R.id.iv_mail:
			IntentUtils.sendEmail(mContext, mTvEmail.getText().toString(), "");
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode: RESULT_OK or a value equal to 1001 closes this screen, and
		// any other result leaves it open.
		switch (resultCode) {
		case RESULT_OK:
			finish();
			break;
		case EDIT_OUTER_REQCODE:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Reports the close to ActivityInfo after the platform finish runs.
		ActivityInfo.finishActivity(getClass().getName());
	}

    @Override
    public void onPause() {
        // Pause is reported before the platform pause runs.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }
    
    @Override
    public void onResume() {
        // Resume is wrapped between a start and an end trace call around the platform onResume.
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
		// Start tracing uses the simple class name, unlike the other hooks, which use the full
		// name.
		ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop is reported after the platform onStop completes.
        ActivityInfo.stopActivity();
    }
    

}
