/*
 * Shows the user's bank cards as tappable rows, plus an add-card row and a close icon.
 * onCreateView reads the business type, asks the cashier presenter of the hosting
 * BaseCashierActivity for card info and registers this dialog as the presenter's list view. The
 * presenter then hands the result to showBankCardList, which inflates one row per card. Tapping a
 * row opens BankCardPayActivity with that card and tapping add opens AddBankCardActivity; for the
 * car business type both are started for a result with request code 3. The dialog registers with
 * DialogDismisManager on resume and unregisters on both dismiss paths.
 */
package com.na517.cashier.util.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.ICashierPayContract;
import com.na517.cashier.androidmobelcashiersdk.AddBankCardActivity;
import com.na517.cashier.androidmobelcashiersdk.BankCardPayActivity;
import com.na517.cashier.bean.response.BankCardInfo;
import com.na517.cashier.bean.response.GetBankCardInfoResult;
import com.na517.cashier.util.GetBankCardIconUtil;
import com.na517.cashier.util.Na517Resource;
import com.tools.common.model.BizType;

import java.util.Iterator;

/**
 * 银行卡列表弹出框
 */
public class Na517DialogBankCardListDialogFragment extends
		Na517BaseDialogFragment implements  ICashierPayContract.IShowBankCardList {

	private LinearLayout mLyCardListContainer;
	private ImageView mIvCancel;
	/**
	 * -1 means no business type was supplied; the value is read from the "busType" argument.
	 */
	private int bizType = -1;
	
	public static Na517DialogBankCardListDialogFragment getInstance(Bundle bundle){
		Na517DialogBankCardListDialogFragment fragment =new Na517DialogBankCardListDialogFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (getArguments() != null) {	
			bizType = getArguments().getInt("busType", -1);
		}
		
		View contentView = inflater
				.inflate(Na517Resource.getIdByName(getActivity(), "layout", "cashier_dialog_card_list_layout"),
						container, false);
		
		mIvCancel = (ImageView) contentView
				.findViewById(Na517Resource.getIdByName(getActivity(), "id", "cancel_iv"));
		mIvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517DialogBankCardListDialogFragment.class);
				dismissSelf();
			}
		});
		mLyCardListContainer = (LinearLayout) contentView
				.findViewById(Na517Resource.getIdByName(getActivity(), "id", "cashierpaybalance_ll"));
		// 添加新的银行卡
		LinearLayout mLyAddCard = (LinearLayout) contentView
				.findViewById(Na517Resource.getIdByName(getActivity(), "id", "ly_add_card"));
		mLyAddCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517DialogBankCardListDialogFragment.class);
				Intent intent = new Intent(getActivity(),
						AddBankCardActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("bizType", bizType);
				intent.putExtras(bundle);
				// The result of the car flow returns to the host activity, not to this fragment,
				// because the activity starts it.
				if (bizType == BizType.CAR.getType()) {
					getActivity().startActivityForResult(intent, 3);
				} else {
					getActivity().startActivity(intent);
				}
			}
		});
		
		((BaseCashierActivity)getActivity()).getCashierPayPresent().getBankCardInfo();
		((BaseCashierActivity)getActivity()).getCashierPayPresent().setiShowBankCardList(this);
		
		return contentView;
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		DialogDismisManager.getInstance().removeShowDialog(this);
	}	

	@Override
	public void onResume() {
		super.onResume();
		// Re-adding on every resume is harmless because addShowDialog ignores an instance already
		// on the stack.
		DialogDismisManager.getInstance().addShowDialog(this);
	}

	@Override
	public void dismissSelf() {
		// dismissSelf removes the fragment through the controller rather than through dismiss, so
		// it needs its own unregister step.
		super.dismissSelf();
		DialogDismisManager.getInstance().removeShowDialog(this);
	}

	@SuppressLint("InflateParams") 
	@Override
	public void showBankCardList(GetBankCardInfoResult result){
		// Rows are appended to whatever the container already holds; a null result or a null card
		// list adds nothing.
		if(result!=null && result.card_list !=null){
			Iterator<BankCardInfo> mBankCardIterator = result.card_list.iterator();
			while(mBankCardIterator.hasNext()){
				final BankCardInfo cardInfo= mBankCardIterator.next();
				View mLyBankCardChildContainer = LayoutInflater
						.from(getActivity()).inflate(Na517Resource.getIdByName(getActivity(), "layout", "cashier_bank_card_item"), null);//获得自定义布局
				TextView mTvBankCardName = (TextView) mLyBankCardChildContainer
						.findViewById(Na517Resource.getIdByName(getActivity(), "id", "tv_bank_name"));
				TextView mTvBankCardNum = (TextView) mLyBankCardChildContainer
						.findViewById(Na517Resource.getIdByName(getActivity(), "id", "tv_bank_card_num"));
				mTvBankCardName.setText(cardInfo.bank_name);
				StringBuilder cardNo = new StringBuilder();
				cardNo.append("尾号");
				// Only the last four characters are shown, so card_no needs at least four. For
				// example, a number ending in 7890 with card_type 1 gives 尾号7890 储蓄卡 and type 2
				// gives 尾号7890 信用卡. Any other type gives just 尾号7890 followed by a space.
				cardNo.append(cardInfo.card_no.substring(cardInfo.card_no.length()-4, cardInfo.card_no.length()));
				cardNo.append(" ");
				if(cardInfo.card_type ==1){
					cardNo.append("储蓄卡");
				}else if (cardInfo.card_type ==2){
					cardNo.append("信用卡");
				}
				
				mTvBankCardNum.setText(cardNo);
				mLyBankCardChildContainer.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CrashTrail.getInstance().onClickEventEnter(v, Na517DialogBankCardListDialogFragment.class);
						Intent intent = new Intent(getActivity(),
								BankCardPayActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("BankCardInfo", cardInfo);
						// The business type goes in as a boxed Integer under "BizType", while the
						// add-card flow passes an int under "bizType".
						bundle.putSerializable("BizType", bizType);
						intent.putExtras(bundle);
						if (bizType == BizType.CAR.getType()) {
							getActivity().startActivityForResult(intent, 3);
						} else {
							getActivity().startActivity(intent);
						}
					}
				});
				int iconId = GetBankCardIconUtil.getBankCardIconId(getActivity(), cardInfo.bank_code);
				//银行logo
				if(!(iconId == 0)){
					ImageView mIvBankCarIcon = (ImageView) mLyBankCardChildContainer
							.findViewById(Na517Resource.getIdByName(getActivity(), "id", "iv_bank_icon"));
					mIvBankCarIcon.setImageResource(GetBankCardIconUtil.getBankCardIconId(getActivity(), cardInfo.bank_code));
				}
				mLyCardListContainer.addView(mLyBankCardChildContainer);
			}
		}
	}
	

}
