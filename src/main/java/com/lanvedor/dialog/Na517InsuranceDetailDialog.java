/*
 * Shows a popup with insurance details. onCreate unpacks the serialized builder from the fragment
 * arguments into the base class's tag, content and title fields. onCreateView inflates the layout,
 * fills five text views from string entries of the bundle returned by getBundle(), and makes the
 * cancel image dismiss the dialog.
 */
package com.lanvedor.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.epectravel.epec.trip.R;

/**
 * 保险详情Dialog
 */
@SuppressLint("InflateParams")
public class Na517InsuranceDetailDialog extends Na517BaseDialogFragment {
	private TextView mTvInsuranceCompanyName ;
	private TextView mTvInsuranceLimit;
	private TextView mTvInsuranceTimeLimit;
	private TextView mTvInsuranceAmountLimit;
	private TextView mTvInsuranceFee;
	private ImageView mIvCancel;

	public static Na517InsuranceDetailDialog getInstance(Bundle bundle) {
		Na517InsuranceDetailDialog fragment = new Na517InsuranceDetailDialog();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			
			// Callers must store a Na517DialogExchangeModelBuilder under the key
			// "CtripHDBaseDialogFragment", because the value is cast to that type and then built
			// with creat().
			Na517DialogExchangeModel mModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
					.getSerializable("CtripHDBaseDialogFragment")).creat();
			if (mModel != null) {
				this.mDialogTag = mModel.getTag();
				this.mContentTxt = mModel.getDialogContext();
				this.mTitleTxt =mModel.getDialogTitle();
			 }
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent, so layout params from a parent container are not
		// applied to its root view; the class-level lint suppression covers this.
		View conteView = inflater.inflate(R.layout.dialog_insurance_detail,
				null);
		mTvInsuranceCompanyName=(TextView) conteView
				.findViewById(R.id.tv_insurance_company_name);
		mTvInsuranceLimit=(TextView) conteView
				.findViewById(R.id.tv_insurance_limit);
		mTvInsuranceTimeLimit=(TextView) conteView
				.findViewById(R.id.tv_insurance_time_limit);
		mTvInsuranceAmountLimit=(TextView) conteView
				.findViewById(R.id.tv_insurance_count);
		mTvInsuranceFee=(TextView) conteView
				.findViewById(R.id.tv_insurance_fee);
		// The cancel image id comes from com.na517.R, not the app's own R, so that layout must
		// contain a view with that id.
		mIvCancel = (ImageView) conteView.findViewById(com.na517.R.id.cancel);
		mIvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517InsuranceDetailDialog.class);
				dismissSelf();
			}
		});
		
		
		// Each key falls back to an empty string, so a missing entry leaves its field blank
		// instead of passing null to setText.
		Bundle bundle = getBundle();
		if (bundle != null) {
			mTvInsuranceCompanyName.setText(bundle.getString("CompanyName",""));
			mTvInsuranceLimit.setText(bundle.getString("Range",""));
			mTvInsuranceTimeLimit.setText(bundle.getString("TimeLimit",""));
			mTvInsuranceAmountLimit.setText(bundle.getString("Amount",""));
			mTvInsuranceFee.setText(bundle.getString("Fee",""));
		}
		return conteView;
	}

}
