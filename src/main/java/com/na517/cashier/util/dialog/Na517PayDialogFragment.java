/*
 * Shows a payment dialog that lets the user pay an order total from either the available balance
 * or the credit balance. onCreate splits the dialog title into the total, the two balances and a
 * payment-parameter string. initView binds the layout and feeds both balances to onUserBalance,
 * which enables, checks and colours the two radio buttons by comparing each balance with the
 * total. Tapping pay inserts the chosen balance type into the parameter string and opens a
 * password dialog inside PayListActivity, keeping a reference so onDismissWritePasswordFragment
 * can close it. The dialog registers itself with DialogDismisManager on resume and unregisters on
 * either dismiss path.
 */
package com.na517.cashier.util.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.cashier.bean.response.UserBalanceInfo;
import com.na517.cashier.util.Na517Resource;
import com.tools.common.util.LogUtils;

import support.widget.custom.CustomFontButton;

public class Na517PayDialogFragment extends Na517BaseDialogFragment {

	private CustomFontButton mPayBtn;
	private RadioButton mCrashBtn, mNoCrashBtn;
	/**
	 * Minimum gap in milliseconds between two accepted taps on the pay button.
	 */
	public static final long FAST_CLICK_TIME = 1000;
	private Context mContext;

	/**
	 * Title parts split on "/": index 0 total, 1 available balance, 2 credit balance, 3 payment
	 * parameters; initView and the pay handler read all four, so a title with fewer parts fails
	 * there.
	 */
	private String[] mMoneys;
	private ImageView mImgCha;
	private TextView mCrashStateText, mCrashText, mNoCrashStateText,
			mNoCrashText;
	// 用以记录上次点击“立即支付”的时间
	private long mPayBtnClickTime;
	// 用以记录订单总额
	private double mTotalPayMoney;
	private WritePasswordFragment writePasswordFragment;

	/**
	 * Callers pass a bundle holding the serialized dialog builder under the key read in onCreate.
	 */
	public static Na517PayDialogFragment getInstance(Bundle bundle) {
		Na517PayDialogFragment fragment = new Na517PayDialogFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		if (getArguments() != null) {
			// The arguments carry the builder rather than the model, and creat() builds the model
			// here.
			Na517DialogExchangeModel model = ((Na517DialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments()
					.getSerializable("CtripHDBaseDialogFragment")).creat();
			if (model != null) {
				mDialogTag = model.getTag();
				mTitleTxt = model.getDialogTitle();
				mPositiveBtnTxt = model.getPostiveText();
				mNegativeBtnTxt = model.getNegativeText();
				mContentTxt = model.getDialogContext();
				gravity = model.getGravity();
				// 标题格式：总额/可用余额/赊销余额/支付参数
				mMoneys = mTitleTxt.toString().split("/");

				Log.v("out", "dialog接受到的值11：" + mTitleTxt);
				// The total must parse as a double or onCreate throws; it drives every comparison
				// in onUserBalance and the two state-text methods.
				mTotalPayMoney = Double.parseDouble(mMoneys[0]);
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(Na517Resource.getIdByName(
				getActivity(), "layout", "cashier_balance"),
				container, false);
		contentView.setOnClickListener(mSpaceClickListener);
		initView(contentView);
		return contentView;
	}

	private void initView(View contentView) {

		mImgCha = (ImageView) contentView.findViewById(Na517Resource
				.getIdByName(getActivity(), "id", "cancel_iv"));
		mImgCha.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,
						Na517PayDialogFragment.class);
				dismissSelf();
			}
		});

		mCrashBtn = (RadioButton) contentView.findViewById(Na517Resource
				.getIdByName(getActivity(), "id", "radioButton1"));
		mNoCrashBtn = (RadioButton) contentView.findViewById(Na517Resource
				.getIdByName(getActivity(), "id", "radioButton2"));
		mPayBtn = (CustomFontButton) contentView.findViewById(Na517Resource
				.getIdByName(getActivity(), "id", "suretopay"));
		mPayBtn.setText("¥" + mMoneys[0] + "  立即支付");
		mCrashText = (TextView) contentView.findViewById(Na517Resource
				.getIdByName(getActivity(), "id",
						"canusebalance_tv"));
		mCrashText.setText("可用余额¥" + mMoneys[1]);
		mNoCrashText = (TextView) contentView.findViewById(Na517Resource
				.getIdByName(getActivity(), "id",
						"canuseshexiaobalance_tv"));
		mCrashStateText = (TextView) contentView.findViewById(Na517Resource
				.getIdByName(getActivity(), "id",
						"balancestatus_tv"));
		mNoCrashText.setText("可用余额¥" + mMoneys[2]);
		mNoCrashStateText = (TextView) contentView.findViewById(Na517Resource
				.getIdByName(getActivity(), "id",
						"tv_bank_card_num"));
		
		// The balance strings already shown in the text views are parsed again so they also drive
		// the enabled state; for example "200/150/80/..." gives balance 150 and credit 80.
		UserBalanceInfo userInfo = new UserBalanceInfo();
		userInfo.balance = Double.parseDouble(mMoneys[1]);
		userInfo.creditBalance = Double.parseDouble(mMoneys[2]);
		
		// Runs before the check-change listeners below are attached, so setRadioBtnSeletor sets
		// both buttons' checked state itself instead of relying on the mutual exclusion.
		onUserBalance(userInfo);
		
		mPayBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,
						Na517PayDialogFragment.class);
				long currentTime = System.currentTimeMillis();
				try {
					// Taps within one second of the previous tap are dropped.
					if (currentTime - mPayBtnClickTime < FAST_CLICK_TIME) {
						return;
					}

				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs for dropped taps too, so taps kept under one second apart stay ignored.
					mPayBtnClickTime = currentTime;
				}

				// With both buttons unchecked nothing happens; in the all-unavailable state the
				// pay button is disabled as well.
				if ((mCrashBtn.isChecked() || mNoCrashBtn.isChecked())) {
					// The parameter string needs at least three ":"-separated parts; with parts
					// "a:b:c" and the available balance chosen, the result is "a:0:b:c".
					String mTemp = mMoneys[3];
					String mSTemp = null;
					if (mCrashBtn.isChecked()) {
						mSTemp = "0";// 使用余额 可用余额 非赊销
					} else if (mNoCrashBtn.isChecked()) {
						mSTemp = "1";
					}
					// 把所选的余额类型插入支付参数的第二段
					String ss = mTemp.split(":")[0] + ":" + mSTemp + ":"
							+ mTemp.split(":")[1] + ":" + mTemp.split(":")[2];
					Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder;
					builder = new Na517DialogExchangeModel.CtripDialogExchangeModelBuilder(
							Na517DialogType.PASSWORD, "TestTag")
							.setDialogTitle("").setDialogTitle(ss);
					// The cast requires the host to be PayListActivity; the password dialog goes
					// into its activity_paylist_base container and is kept so it can be closed
					// later.
					writePasswordFragment = (WritePasswordFragment) Na517DialogManager
							.showDialogFragment(
									((PayListActivity) getActivity()).mFragmentManager,
									builder.creat(), null, Na517Resource.getIdByName(getActivity(),
											"id",
											"activity_paylist_base"), -1,
									getActivity());

				}

			}
		});

		// 两个单选按钮互斥
		mCrashBtn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Only checking one button turns the other off; unchecking leaves both
						// unchecked.
						if (isChecked) {
							mNoCrashBtn.setChecked(false);
						}
					}
				});

		mNoCrashBtn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mCrashBtn.setChecked(false);
						}
					}
				});

	}
	
	/**
	 * Closes the password dialog opened by the last accepted pay tap, if there was one.
	 */
	@Override
	public void onDismissWritePasswordFragment() {
		if(writePasswordFragment != null) {
			writePasswordFragment.dismissSelf();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		DialogDismisManager.getInstance().removeShowDialog(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The manager tracks the dialog from each resume until dismiss or dismissSelf removes it.
		DialogDismisManager.getInstance().addShowDialog(this);
	}

	@Override
	public void dismissSelf() {
		super.dismissSelf();
		DialogDismisManager.getInstance().removeShowDialog(this);
	}

	/**
	 * Maps a state code to the buttons: -1 disables both and leaves their checks as they were, 0
	 * and 1 enable and check only the available or only the credit button, and any other value
	 * enables both and checks the available one.
	 */
	private void setRadioBtnSeletor(int state) {
		// -1：不可用，0:可用余额可用，1：赊销余额可用，2：都可用
		if (state == -1) {
			mCrashBtn.setEnabled(false);
			mNoCrashBtn.setEnabled(false);
		} else if (state == 0) {
			mCrashBtn.setEnabled(true);
			mNoCrashBtn.setEnabled(false);
			mCrashBtn.setChecked(true);
			mNoCrashBtn.setChecked(false);
		} else if (state == 1) {
			mCrashBtn.setEnabled(false);
			mNoCrashBtn.setEnabled(true);
			mCrashBtn.setChecked(false);
			mNoCrashBtn.setChecked(true);
		} else {
			mCrashBtn.setEnabled(true);
			mNoCrashBtn.setEnabled(true);
			mCrashBtn.setChecked(true);
			mNoCrashBtn.setChecked(false);
		}
	}

	@Override
	public void onUserBalance(UserBalanceInfo balanceInfo) {
		if (balanceInfo == null) {
			LogUtils.e(getClass().getSimpleName(), "没有获取到可用的余额信息");
			return;
		} else {
			// 如果总的付款金额小于可用余额，并且小于赊销余额。都可用
			if (mTotalPayMoney <= balanceInfo.balance
					&& mTotalPayMoney < balanceInfo.creditBalance) {
				setRadioBtnSeletor(2);
				mPayBtn.setEnabled(true);
			}
			// 如果总的付款金额大于可用余额，并且大于赊销余额。只能文字提示，都不可用
			else if (mTotalPayMoney > balanceInfo.balance
					&& mTotalPayMoney > balanceInfo.creditBalance) {
				setRadioBtnSeletor(-1);
				mPayBtn.setEnabled(false);

			}
			// 付款金额大于任意单个余额就是另一个可用
			else {
				mPayBtn.setEnabled(true);
				if (mTotalPayMoney > balanceInfo.balance) {
					setRadioBtnSeletor(1);
				} else {
					setRadioBtnSeletor(0);
				}

			}
			// Each balance's text is coloured on its own, by the same comparison with the total,
			// whatever state was chosen above.
			setCrashStateText(balanceInfo.balance);
			setNoCrashStateText(balanceInfo.creditBalance);
		}
	}

	// 设置可用余额的文字显示/隐藏
	private void setCrashStateText(double money) {
		// A balance covering the total hides its status text and shows black labels; otherwise the
		// status text appears and the labels turn gray.
		if (mTotalPayMoney <= money) {
			mCrashStateText.setVisibility(View.GONE);
			mCrashText.setTextColor(mContext.getResources().getColor(Na517Resource
					.getIdByName(getActivity(), "color", "black")));
			mCrashBtn.setTextColor(mContext.getResources().getColor(Na517Resource
					.getIdByName(getActivity(), "color", "black")));
		} else {
			mCrashStateText.setVisibility(View.VISIBLE);
			mCrashText.setTextColor(mContext.getResources().getColor(Na517Resource
					.getIdByName(getActivity(), "color", "gray")));
			mCrashBtn.setTextColor(mContext.getResources().getColor(Na517Resource
					.getIdByName(getActivity(), "color", "gray")));
		}
	}

	// 设置赊销余额的文字显示隐藏
	private void setNoCrashStateText(double money) {
		// Same rule as setCrashStateText applied to the credit balance, except the amount text is
		// gray in both branches.
		if (mTotalPayMoney <= money) {
			mNoCrashStateText.setVisibility(View.GONE);
			mNoCrashText.setTextColor(mContext.getResources().getColor(Na517Resource
					.getIdByName(getActivity(), "color", "gray")));
			mNoCrashBtn.setTextColor(mContext.getResources().getColor(Na517Resource
					.getIdByName(getActivity(), "color", "black")));

		} else {
			mNoCrashStateText.setVisibility(View.VISIBLE);
			mNoCrashText.setTextColor(mContext.getResources().getColor(Na517Resource
					.getIdByName(getActivity(), "color", "gray")));
			mNoCrashBtn.setTextColor(mContext.getResources().getColor(Na517Resource
					.getIdByName(getActivity(), "color", "gray")));
		}

	}

}
