/*
 * Shows an order's price breakdown in a dialog. onCreate copies the base dialog's tag, content and
 * title from the argument builder and reads a stored flag. onCreateView inflates the layout, wires
 * the close button and fills the sale, adult, service, mail, insurance and tax rows from
 * getBundle(). The stored flag alone decides whether the delivery row stays visible.
 */
package com.lanvedor.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.tools.common.util.SPUtils;
import com.epectravel.epec.trip.R;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class Na517DialogOrderpriceDetailFragment extends
		Na517BaseDialogFragment {

	private TextView mTvSalePrice;
	private TextView mTvSalePricePerson;
	private TextView mTvAduFee;
	private TextView mTvAduPerson;
	private LinearLayout mLyInsuranceContainer;
	private LinearLayout mLyDeliveryFeeContainer;
	private TextView mTvServiceFee;
	private TextView mTvServiceFeePerson;
	private TextView mTvMailFee;
	private TextView mTvMailFeePerson;
	private LinearLayout mLyTaxFeeContainer;
	private TextView mTvTaxFee;
	private TextView  mTvTaxFeePerson;

	private ImageView mCancle;

	/**
	 * Read from SPUtils under "BusinessPersonalTag" (default 0) in onCreate, before onCreateView
	 * uses it; 0 hides the delivery fee container.
	 */
	private int mTag = 0;

	public static Na517DialogOrderpriceDetailFragment getInstance(Bundle bundle) {
		Na517DialogOrderpriceDetailFragment fragment = new Na517DialogOrderpriceDetailFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTag = new SPUtils(getActivity()).getValue("BusinessPersonalTag", 0);
		if (getArguments() != null) {
			// The arguments must carry a Na517DialogExchangeModelBuilder under
			// "CtripHDBaseDialogFragment"; creat() builds the model whose values fill the
			// inherited fields.
			Na517DialogExchangeModel model = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
					.getSerializable("CtripHDBaseDialogFragment")).creat();
			if (model != null) {
				mDialogTag = model.getTag();
				mContentTxt = model.getDialogContext();
				mTitleTxt = model.getDialogTitle();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with a null root, which the class's InflateParams suppression covers, so the
		// root's layout params are not resolved against container.
		View conteView = inflater.inflate(
				R.layout.dialog_order_pricedetail_fragment, null);
		mTvSalePrice = (TextView) conteView.findViewById(R.id.tv_sale_fee);
		mTvSalePricePerson = (TextView) conteView
				.findViewById(R.id.tv_sale_fee_person);

		mTvAduFee = (TextView) conteView.findViewById(R.id.tv_adu_fee);
		mTvAduPerson = (TextView) conteView
				.findViewById(R.id.tv_adu_fee_person);
		mLyInsuranceContainer = (LinearLayout) conteView
				.findViewById(com.na517.R.id.ly_insurance_detail_container);
		mLyDeliveryFeeContainer = (LinearLayout) conteView
				.findViewById(R.id.ly_delivery_detail_container);
		mTvServiceFee = (TextView) conteView.findViewById(R.id.tv_service_fee);
		mTvServiceFeePerson = (TextView) conteView
				.findViewById(R.id.tv_service_fee_person);
		mTvMailFee = (TextView) conteView.findViewById(R.id.tv_mail_fee);
		mTvMailFeePerson = (TextView) conteView
				.findViewById(R.id.tv_mail_fee_person);
		mLyTaxFeeContainer=(LinearLayout)conteView.findViewById(com.na517.R.id.ly_tax_detail_container);
		mTvTaxFee=(TextView)conteView.findViewById(com.na517.R.id.tv_tax_fee);
		mTvTaxFeePerson=(TextView)conteView.findViewById(com.na517.R.id.tv_tax_fee_person);
		mCancle = (ImageView) conteView.findViewById(com.na517.R.id.cancel);
		mCancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				CrashTrail.getInstance().onClickEventEnter(view, Na517DialogOrderpriceDetailFragment.class);
				dismissSelf();

			}
		});
		// With no bundle every row keeps its layout default and only the delivery check below
		// runs.
		Bundle bundle = getBundle();
		if (bundle != null) {
			mTvSalePrice.setText("￥" + bundle.getString("SalePrice", ""));
			// Every per-person count comes from the same "Person" int: when it is absent the row
			// shows "x0", and a missing price string shows a bare "￥".
			mTvSalePricePerson.setText("x" + bundle.getInt("Person", 0));
			mTvAduFee.setText("￥" + bundle.getString("AduFee", ""));
			mTvAduPerson.setText("x" + bundle.getInt("Person", 0));
			mTvServiceFee.setText("￥" + bundle.getString("ServiceFee", ""));
			// INVISIBLE rather than GONE keeps the count's space in the row while showing no count
			// for the service and mail fees.
			mTvServiceFeePerson.setVisibility(View.INVISIBLE);
			mTvMailFee.setText("￥" + bundle.getString("MailFee", ""));
			mTvMailFeePerson.setVisibility(View.INVISIBLE);
			ArrayList<String> insuranceList=(ArrayList<String>) bundle
					.getSerializable("insuranceValueList");
			if(insuranceList!=null){
			for (String item : insuranceList) {
				// Each entry is split on commas: part 0 is the name and part 1 the fee, so "A,30"
				// gives a row reading A, ￥30, x plus the Person count. An entry needs a comma for
				// part 1 to exist.
				String[] insurancArray=item.split(",");
				View passengerContainer = LayoutInflater.from(getActivity())
						.inflate(R.layout.insurance_detail_container, null);
				TextView tvName=(TextView) passengerContainer.findViewById(R.id.tv_insurance_fee_name);
				tvName.setText(insurancArray[0]);
				TextView tvFee = (TextView) passengerContainer.findViewById(R.id.tv_insurance_fee);
				tvFee.setText("￥"+insurancArray[1]);
				TextView tvFeePerson=(TextView) passengerContainer.findViewById(R.id.tv_insurance_fee_person);
				tvFeePerson.setText("x" + bundle.getInt("Person", 0));
				mLyInsuranceContainer.addView(passengerContainer);
			}
			}
			String taxFee=bundle.getString("taxFee","");
			// An empty or missing "taxFee" hides the whole tax row with GONE; otherwise the row is
			// shown and filled like the others.
			if(!StringUtils.isNullOrEmpty(taxFee)){
				mLyTaxFeeContainer.setVisibility(View.VISIBLE);
				mTvTaxFee.setText("￥"+taxFee);
				mTvTaxFeePerson.setText("x" + bundle.getInt("Person", 0));
			}else {
				mLyTaxFeeContainer.setVisibility(View.GONE);
			}

		}
		// Placed outside the bundle block so the delivery row follows the stored flag even without
		// a bundle.
		if (mTag == 0) {
			mLyDeliveryFeeContainer.setVisibility(View.GONE);
		}
		return conteView;
	}

}
