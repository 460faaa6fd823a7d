/*
 * Shows reimbursement mailing details for an order: voucher type, delivery method with fee,
 * address, receiver and phone. getData reads the ReimburseShowText passed as the Serializable
 * extra "reimburse", and initView must run after it because it reads that object. Any exception
 * while binding is caught and printed, leaving the remaining fields blank.
 */
package com.na517.flight.activity.orderDetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.na517.flight.R;
import com.na517.flight.model.ReimburseShowText;
import com.tools.common.activity.BaseActivity;

/**
 * 报销邮寄信息展示界面
 */
public class ReimburseActivity extends BaseActivity {
	//快递费用
	private TextView mExpressprice;
	//收件地址
	private TextView mAddress;
	//联系人
	private TextView mReceiver;
	//联系人电话
	private TextView mPhonenumber;
	//报销凭证类型
	private TextView mType;
	//收件信息
	private ReimburseShowText mReimburseShowText;
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reimburse);
		setTitle("报销消息");
		getData();
		initView();

	}
	/**
	 * All lookups and bindings share one try block, so a failure such as a missing extra stops
	 * binding at that point without closing the screen.
	 */
	private void initView(){
		try {
		mType = (TextView)findViewById(R.id.type_tx);
		 mExpressprice  = (TextView)findViewById(R.id.expressprice_txt);
		 mAddress       = (TextView)findViewById(R.id.address_txt);
		 mReceiver      = (TextView)findViewById(R.id.receiver_txt);
		 mPhonenumber   = (TextView)findViewById(R.id.phonenumber_txt);

		mType.setText(mReimburseShowText.type);

		// Builds text like "express￥(20)" from the delivery type name and mail fee, then colors
		// "(20)" orange. The span runs from the first "(" through the first ")" inclusive, so a
		// type name containing parentheses would shift it.
		String expresspricestring = mReimburseShowText.itineraryDispatchTypeName+"￥("+mReimburseShowText.mailFee+")";
		SpannableStringBuilder style = new SpannableStringBuilder(expresspricestring);
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9133")), expresspricestring.indexOf("("), expresspricestring.indexOf(")")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mExpressprice.setText(style);

		mAddress.setText(mReimburseShowText.mailAddress);

		mReceiver.setText(mReimburseShowText.receiver);

		mPhonenumber.setText(mReimburseShowText.phonumber);

		}catch (Exception e){
			e.printStackTrace();
		}
	}
	private void getData() {
  			Intent intent	= getIntent();
			if (intent!=null) {
				// Reads the extra only when an intent exists; otherwise mReimburseShowText stays
				// null.
				mReimburseShowText	= (ReimburseShowText) intent.getExtras().getSerializable("reimburse");
			}

	}
}
