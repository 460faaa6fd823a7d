/*
 * Shows the rebooking and refund rules for a ticket. onCreate reads the tag, content and title
 * from the model in the arguments, with no null checks, so the arguments must be present.
 * onCreateView takes a RefundEndorseModel from getBundle() under "refundendorsemodel" and fills
 * the rebooking rules, the refund rules, the endorsement flag and an optional remark. Without a
 * model, every field falls back to the text that says the airline's latest rules apply. It then
 * sets up the service-centre line from the current account info, and tapping that line opens the
 * call centre.
 */
package com.na517.flight.common.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.BaseApplication;
import com.tools.common.util.StringUtils;

/**
 * 改签注意事项弹出框
 * 
 */
@SuppressLint("InflateParams")
public class Na517RescheduleRuleDialogFragment extends Na517BaseDialogFragment {
	private TextView mTvRescheduleDetail;
	private TextView mTvRefundDetail;
	private TextView mTvIsAllowSign;
	private ImageView mIvCancel;// 关闭按钮
	
	public static Na517RescheduleRuleDialogFragment getInstance(Bundle bundle) {
		Na517RescheduleRuleDialogFragment fragment = new Na517RescheduleRuleDialogFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Na517DialogExchangeModel mode = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
		mDialogTag = mode.getTag();
		mContentTxt = mode.getDialogContext();
		mTitleTxt = mode.getDialogTitle();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_reschedule_dialog, null);
		this.mTvRescheduleDetail = (TextView) view.findViewById(R.id.changeticket_tx);
		this.mTvRefundDetail = (TextView) view.findViewById(R.id.backticket_tx);
		this.mTvIsAllowSign = (TextView) view.findViewById(R.id.tv_is_allow_sign);
		this.mIvCancel = (ImageView) view.findViewById(R.id.cancel);
		this.mIvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,Na517RescheduleRuleDialogFragment.class);
				dismissSelf();
			}
		});
		RefundEndorseModel model = (RefundEndorseModel) getBundle().getSerializable("refundendorsemodel");
		if (model != null) {
			this.mTvRescheduleDetail.setText(model.changeRules);
			this.mTvRefundDetail.setText(model.refundRules);
			// signChange maps as follows: 1 shows "not endorsable", 0 shows "endorsable", and 2
			// shows the airline's-latest-rules text. Any other value keeps the text from the
			// layout.
			int isAllowSign = model.signChange;
			if (isAllowSign == 1) {
				mTvIsAllowSign.setText("不可签转");
			} else if (isAllowSign == 0) {
				mTvIsAllowSign.setText("可签转");
			} else if (isAllowSign == 2) {
				mTvIsAllowSign.setText("以航空公司最新客规为准");
			}
			
			// 备注信息
			if (StringUtils.isNotEmpty(model.remark)) {
				TextView tvRemark = (TextView) view.findViewById(R.id.tv_remark);
				tvRemark.setText("备注：\n" + model.remark);
			} else {
				view.findViewById(R.id.tv_remark).setVisibility(View.GONE);
			}
		} else {
			// With no model, all three text fields share the fallback text and the remark is
			// hidden.
			this.mTvRescheduleDetail.setText("以航空公司最新客规为准");
			this.mTvRefundDetail.setText("以航空公司最新客规为准");
			this.mTvIsAllowSign.setText("以航空公司最新客规为准");
			view.findViewById(R.id.tv_remark).setVisibility(View.GONE);
		}
		
		FlightAccountInfo info = FlightAccountInfo.getAccountInfo();
		// The service-centre view gets the hint text and the TMC, user and company numbers from
		// the account info. Its listener opens the call centre using the application context.
		TmcGetBaseValueUtil.setTmcCenter((TextView) view.findViewById(R.id.tv_tmc_service), "如有疑问，请点击服务中心",info.tmcNo, info.userNo, info.companyNo, new TmcGetBaseValueUtil.TMCListener() {
			
			@Override
			public void targetCallCenter() {
				BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
			}
		});
		
		return view;

	}

}
