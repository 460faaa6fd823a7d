/*
 * Builds a common cashier dialog with a title, a content text, a close icon and up to two buttons.
 * Arguments arrive as a serialized builder under the base class TAG. The base onCreate reads the
 * tag, cancel flags and content, and this onCreate adds the title, button texts and gravity.
 * onCreateView then binds those texts to the inflated views and wires the clicks. Each button
 * first runs its ExcuteCallback field, then passes the dialog tag to a host activity that
 * implements Na517ExcuteDialogFragmentCallBack, and then removes the dialog.
 */
package com.na517.cashier.util.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.cashier.util.Na517Resource;
import com.tools.common.util.StringUtils;
import com.lanvedor.dialog.Na517ExcuteDialogFragmentCallBack;

public class CashierDialogFragment extends Na517BaseDialogFragment {

	private ImageView mImgCha;
	private TextView mTvTitle;
	private TextView mTvContent;
	private TextView mBtnLeft;
	private TextView mBtnRight;
	private View.OnClickListener mNagetiveListener;
	private View.OnClickListener mPositiveListener;
	
	
	/**
	 * Arguments must hold the builder under TAG, because onCreate casts whatever is stored there
	 * to Na517DialogExchangeModel.CtripDialogExchangeModelBuilder.
	 */
	public static CashierDialogFragment getInstance(Bundle bundle){
		CashierDialogFragment fragment =new CashierDialogFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
 	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments()!=null){
			Na517DialogExchangeModel builder = ((Na517DialogExchangeModel.CtripDialogExchangeModelBuilder)getArguments().getSerializable(
					TAG)).creat();
			if(builder!=null){
				mDialogTag = builder.getTag();
				mTitleTxt = builder.getDialogTitle();
				mPositiveBtnTxt = builder.getPostiveText();
				mNegativeBtnTxt = builder.getNegativeText();
				mContentTxt = builder.getDialogContext();
				gravity = builder.getGravity();
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater
				.inflate(Na517Resource.getIdByName(getActivity(), "layout", "cashier_common_dialog_layout"),
						container, false);
		// Clicks on the root view that no child consumes go to the base space listener, which
		// dismisses only when the dialog is spaceable.
		contentView.setOnClickListener(mSpaceClickListener);
		mTvTitle = (TextView) contentView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "titel_text"));
		mTvContent = (TextView) contentView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "content_text"));
		mImgCha = (ImageView) contentView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "img_cha"));
		mImgCha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, CashierDialogFragment.class);
				dismissSelf();
			}
		});

		// Empty content keeps the layout's default text. A gravity of -1 leaves the layout's
		// gravity untouched, and any other value, such as the default Gravity.CENTER, is applied.
		if(!StringUtils.isEmpty(mContentTxt.toString())){
			mTvContent.setText(mContentTxt);
			if(gravity!=-1){
				mTvContent.setGravity(gravity);
			}
		}
		mBtnLeft = (TextView) contentView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "lef_btn"));
		mBtnRight = (TextView) contentView.findViewById(Na517Resource.getIdByName(getActivity(), "id", "right_btn"));
		//标题文本
		if(!StringUtils.isEmpty(mTitleTxt.toString())){
			mTvTitle.setText(mTitleTxt);
		}
		mPositiveListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, CashierDialogFragment.class);
				FragmentActivity activity = getActivity();
				try{
					if(positiveClickCallBack!=null){
						positiveClickCallBack.callBack();
					}
					if(activity != null && activity instanceof Na517ExcuteDialogFragmentCallBack){
						((Na517ExcuteDialogFragmentCallBack)activity).onPositiveBtnClick(mDialogTag);
					}
					// The activity is read before the callbacks run, and the dialog is removed on
					// both the normal path and the exception path.
					dismissSelf();
				}catch(Exception e){
					e.printStackTrace();
					dismissSelf();
				}
			}
		};
		

		mNagetiveListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, CashierDialogFragment.class);
				try{
					if(negativeClickCallBack!=null){
						negativeClickCallBack.callBack();
					}
					FragmentActivity activity  = getActivity();
					if(activity != null&& activity instanceof Na517ExcuteDialogFragmentCallBack){
						((Na517ExcuteDialogFragmentCallBack)activity).onNegtiveBtnClick(mDialogTag);
					}
					// Unlike the positive listener, an exception here is only printed and the
					// dialog stays open.
					dismissSelf();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		};
		//确定按钮文本
		if(!StringUtils.isEmpty(mPositiveBtnTxt.toString())){
			mBtnRight.setText(mPositiveBtnTxt);
			mBtnRight.setOnClickListener(mPositiveListener);
		}
		//取消按钮文本
		if(!StringUtils.isEmpty(mNegativeBtnTxt.toString())){
			mBtnLeft.setText(mNegativeBtnTxt);
			mBtnLeft.setOnClickListener(mNagetiveListener);
		}
		return contentView;
	}

}
