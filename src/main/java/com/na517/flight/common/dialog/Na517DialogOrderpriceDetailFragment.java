/*
 * Shows a price breakdown dialog. onCreate copies the tag, title and content from the serialized
 * dialog builder in the arguments into inherited fields, and reads a stored flag from shared
 * preferences. onCreateView then inflates the layout and fills the fare, fee, insurance and tax
 * rows from the bundle returned by getBundle(). It hides the delivery row when that flag is 0, and
 * the close icon dismisses the dialog.
 */
package com.na517.flight.common.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class Na517DialogOrderpriceDetailFragment extends Na517BaseDialogFragment {

	private TextView mTvSalePrice;
	private TextView mTvSalePricePerson;
	private TextView mTvAduFee;
	private TextView mTvAduPerson;
	private LinearLayout mLyInsuranceContainer;
	private LinearLayout mLyDeliveryFeeContainer;
	private LinearLayout mLyTaxFeeContainer;
	private TextView mTvServiceFee;
	private TextView mTvServiceFeePerson;
	private TextView mTvMailFee;
	private TextView mTvMailFeePerson;
	private TextView mTvTaxFee;
	private TextView mTvTaxFeePerson;
	private ImageView mCancle;
	
	/**
	 * Read from preferences in onCreate, before the view exists. A value of 0, which is also the
	 * default when nothing is stored, makes onCreateView hide the delivery fee container.
	 */
	private int mTag = 0;

	/**
	 * The arguments must carry the serialized dialog builder that onCreate casts and calls creat()
	 * on.
	 */
	public static Na517DialogOrderpriceDetailFragment getInstance(Bundle args) {
		Na517DialogOrderpriceDetailFragment fragment = new Na517DialogOrderpriceDetailFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTag = new SPUtils(getActivity()).getValue(
				"flight_business_personal_tag",
				0);
		
		if (getArguments() != null) {
			// The builder sits in the arguments under a fixed key and builds the model here. A
			// null model leaves the inherited fields untouched.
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout_* attributes on the layout's root are not
		// applied. The fragment machinery attaches the returned view.
		View conteView = inflater.inflate(
				R.layout.dialog_order_pricedetail_fragment, null);
		mTvSalePrice = (TextView) conteView.findViewById(R.id.tv_sale_fee);
		mTvSalePricePerson = (TextView) conteView.findViewById(R.id.tv_sale_fee_person);
		mTvAduFee = (TextView) conteView.findViewById(R.id.tv_adu_fee);
		mTvAduPerson = (TextView) conteView.findViewById(R.id.tv_adu_fee_person);
		mLyInsuranceContainer = (LinearLayout) conteView.findViewById(R.id.ly_insurance_detail_container);
		mLyDeliveryFeeContainer = (LinearLayout) conteView.findViewById(R.id.ly_delivery_detail_container);
		mTvServiceFee = (TextView) conteView.findViewById(R.id.tv_service_fee);
		mTvServiceFeePerson = (TextView) conteView.findViewById(R.id.tv_service_fee_person);
		mTvMailFee = (TextView) conteView.findViewById(R.id.tv_mail_fee);
		mTvMailFeePerson = (TextView) conteView.findViewById(R.id.tv_mail_fee_person);
		mLyTaxFeeContainer = (LinearLayout) conteView.findViewById(R.id.ly_tax_detail_container);
		mTvTaxFee = (TextView) conteView.findViewById(R.id.tv_tax_fee);
		mTvTaxFeePerson = (TextView) conteView.findViewById(R.id.tv_tax_fee_person);
		mCancle = (ImageView) conteView.findViewById(R.id.cancel);
		
		// 关闭Dialog
		mCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517DialogOrderpriceDetailFragment.class);
				dismissSelf();
			}
		});
		
		// 获取传入的bundle
		Bundle bundle = getBundle();
		// Without a bundle the price rows keep whatever text the layout defines; only the delivery
		// rule at the end still applies.
		if (bundle != null) {
			mTvSalePrice.setText("\uffe5" + bundle.getString("SalePrice", ""));
			mTvSalePricePerson.setText("x" + bundle.getInt("Person", 0));
			mTvAduFee.setText("\uffe5" + bundle.getString("AduFee", ""));
			mTvAduPerson.setText("x" + bundle.getInt("Person", 0));
			mTvServiceFee.setText("\uffe5" + bundle.getString("ServiceFee", ""));
			// Service and mail fees carry no per-person count. INVISIBLE, unlike GONE, keeps the
			// count label's space in the row.
			mTvServiceFeePerson.setVisibility(View.INVISIBLE);
			mTvMailFee.setText("\uffe5" + bundle.getString("MailFee", ""));
			mTvMailFeePerson.setVisibility(View.INVISIBLE);
			@SuppressWarnings("unchecked")
			ArrayList<String> insuranceList = (ArrayList<String>) bundle.getSerializable("insuranceValueList");
			if (insuranceList != null) {
				for (String value : insuranceList) {
					String valueArr[] = value.split(",");
					// A fresh row view is inflated for each entry and appended, so the list order
					// is the display order.
					View passengerContainer = LayoutInflater.from(getActivity()).inflate(R.layout.insurance_detail_container, null);
					TextView tvName = (TextView) passengerContainer.findViewById(R.id.tv_insurance_fee_name);
					tvName.setText(valueArr[0]);
					TextView tvFee = (TextView) passengerContainer.findViewById(R.id.tv_insurance_fee);
					tvFee.setText("\uffe5" + valueArr[1]);
					TextView tvFeePerson = (TextView) passengerContainer.findViewById(R.id.tv_insurance_fee_person);
					tvFeePerson.setText("x" + bundle.getInt("Person", 0));
					mLyInsuranceContainer.addView(passengerContainer);
				}
			}
			// A missing key yields "" and hides the whole tax container. A value that
			// StringUtils.isNullOrEmpty rejects shows the container, with the same per-person
			// count as the fares.
			String taxFee = bundle.getString("taxFee", "");
			if (!StringUtils.isNullOrEmpty(taxFee)) {
				mLyTaxFeeContainer.setVisibility(View.VISIBLE);
				mTvTaxFee.setText("\uffe5" + taxFee);
				mTvTaxFeePerson.setText("x" + bundle.getInt("Person", 0));
			} else {
				mLyTaxFeeContainer.setVisibility(View.GONE);
			}
		}
		
		// Checked outside the bundle block, so the delivery row is hidden for tag 0 even when no
		// bundle was given.
		if (mTag == 0) {
			mLyDeliveryFeeContainer.setVisibility(View.GONE);
		}
		
		return conteView;
	}
}
