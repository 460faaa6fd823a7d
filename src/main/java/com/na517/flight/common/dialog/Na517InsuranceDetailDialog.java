/*
 * Shows an insurance detail dialog. onCreate copies the tag, title and content from the serialized
 * dialog builder in the arguments into inherited fields. onCreateView fills five text views with
 * strings from the bundle returned by getBundle(), and the close icon dismisses the dialog.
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

@SuppressLint("InflateParams")
public class Na517InsuranceDetailDialog extends Na517BaseDialogFragment {

	private TextView mTvInsuranceCompanyName;
	private TextView mTvInsuranceLimit;
	private TextView mTvInsuranceTimeLimit;
	private TextView mTvInsuranceAmountLimit;
	private TextView mTvInsuranceFee;
	private ImageView mIvCancel;

	/**
	 * The arguments must carry the serialized builder under the key that onCreate reads, since
	 * onCreate casts it and calls creat() on it without a null check.
	 */
	public static Na517InsuranceDetailDialog getInstance(Bundle args) {
		Na517InsuranceDetailDialog fragment = new Na517InsuranceDetailDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			Na517DialogExchangeModel.Na517DialogExchangeModelBuilder dialogBuilder = (Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
					.getSerializable("CtripHDBaseDialogFragment");
			Na517DialogExchangeModel dialogModel = dialogBuilder.creat();
			if (dialogModel != null) {
				mDialogTag = dialogModel.getTag();
				mContentTxt = dialogModel.getDialogContext();
				mTitleTxt = dialogModel.getDialogTitle();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so layout_* attributes on the layout's root are not
		// applied.
		View conteView = inflater.inflate(R.layout.dialog_insurance_detail, null);
		mTvInsuranceCompanyName = (TextView) conteView.findViewById(R.id.tv_insurance_company_name);
		mTvInsuranceLimit = (TextView) conteView.findViewById(R.id.tv_insurance_limit);
		mTvInsuranceTimeLimit = (TextView) conteView.findViewById(R.id.tv_insurance_time_limit);
		// This field is bound to the tv_insurance_count view and shows the bundle's Amount string.
		mTvInsuranceAmountLimit = (TextView) conteView.findViewById(R.id.tv_insurance_count);
		mTvInsuranceFee = (TextView) conteView.findViewById(R.id.tv_insurance_fee);
		mIvCancel = (ImageView) conteView.findViewById(R.id.cancel);

		// 关闭Dialog
		mIvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517InsuranceDetailDialog.class);
				dismissSelf();
			}
		});

		// 获取传入的bundle
		Bundle bundle = getBundle();
		// A missing key shows an empty string. Values appear exactly as given, with no currency
		// sign, unlike the price detail dialog.
		if (bundle != null) {
			mTvInsuranceCompanyName.setText(bundle.getString("CompanyName", ""));
			mTvInsuranceLimit.setText(bundle.getString("Range", ""));
			mTvInsuranceTimeLimit.setText(bundle.getString("TimeLimit", ""));
			mTvInsuranceAmountLimit.setText(bundle.getString("Amount", ""));
			mTvInsuranceFee.setText(bundle.getString("Fee", ""));
		}
		return conteView;
	}
}
