/*
 * Shows a dialog with one confirm button and a close image. onCreate copies the tag, title, button
 * text, content and gravity from the model in the arguments. onCreateView replaces the layout text
 * only where the model's text is non-empty, and it calls toString on each text, so none may be
 * null. Pressing the button first runs mSingleClickCallBack, then tells the host activity if it
 * implements Na517SingleDialogFragmentCallBack, and then dismisses the dialog.
 */
package com.na517.flight.common.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.tools.common.util.StringUtils;

import support.widget.custom.SelectorButton;

/**
 * 
 * 只显示确定按钮的弹出框
 * 
 */
public class Na517SingleDialogFrament extends Na517BaseDialogFragment {
	
	private SelectorButton mSingleBtn;
	private TextView mTvTitle;
	private TextView mTvContent;
	private ImageView mCancelBtn;
	private View.OnClickListener mSingleListener;
	
	public static Na517SingleDialogFrament getInstance(Bundle bundle) {
		Na517SingleDialogFrament fragment = new Na517SingleDialogFrament();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			Na517DialogExchangeModel mode = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
			if (mode != null) {
				this.mDialogTag = mode.getTag();
				this.mTitleTxt = mode.getDialogTitle();
				this.mSingleBtnTxt = mode.getSingleText();
				this.mContentTxt = mode.getDialogContext();
				this.mGravity = mode.getGravity();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_dialog_single_layout, container, false);
		// A tap on the root view goes to mSpaceClickListener from the base class.
		view.setOnClickListener(mSpaceClickListener);
		mTvTitle = (TextView) view.findViewById(R.id.titel_text);
		mTvContent = (TextView) view.findViewById(R.id.content_text);
		mSingleBtn = (SelectorButton) view.findViewById(R.id.single_btn);
		mCancelBtn = (ImageView) view.findViewById(R.id.cancel);
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,Na517SingleDialogFrament.class);
				dismissSelf();
			}
		});
		if (!StringUtils.isEmpty(mContentTxt.toString())) {
			mTvContent.setText(mContentTxt);
			// A gravity of -1 keeps the layout's own gravity for the content.
			if (mGravity != -1) {
				mTvContent.setGravity(mGravity);
			}
		}

		if (!StringUtils.isEmpty(mTitleTxt.toString())) {
			mTvTitle.setText(mTitleTxt);

		}

		if (!StringUtils.isEmpty(mSingleBtnTxt.toString())) {
			mSingleBtn.setText(mSingleBtnTxt.toString());

		}

		// The order is the field callback, then the activity callback, then dismissSelf.
		mSingleListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,Na517SingleDialogFrament.class);
				FragmentActivity activity = getActivity();
				try {
					if (mSingleClickCallBack != null) {
						mSingleClickCallBack.callBack();
					}
					if (activity != null && activity instanceof Na517SingleDialogFragmentCallBack) {
						((Na517SingleDialogFragmentCallBack) activity).onSingleBtnClick(mDialogTag);
					}
					dismissSelf();
					
				} catch (Exception e) {
					e.printStackTrace();
					dismissSelf();
				}

			}
		};

		mSingleBtn.setOnClickListener(mSingleListener);
		return view;
	}

}
