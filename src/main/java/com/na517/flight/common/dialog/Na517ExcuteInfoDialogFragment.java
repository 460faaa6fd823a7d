/*
 * Builds a two-button confirm dialog. onCreate copies the title, button labels, content, gravity
 * and an HTML switch from the serialized dialog builder into fields, and onCreateView renders them
 * and wires the buttons. The right button is positive and the left negative. Each click runs the
 * callback held by the base class, then notifies the host activity if it implements
 * Na517ExcuteDialogFragmentCallBack, then dismisses.
 */
package com.na517.flight.common.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.tools.common.util.StringUtils;

public class Na517ExcuteInfoDialogFragment extends Na517BaseDialogFragment {
	
	/** 标题 **/
	private TextView mTvTitle;
	private TextView mTvContent;
	private TextView mBtnLeft;
	private TextView mBtnRight;
	/**
	 * When true the content is set as plain text; otherwise Html.fromHtml parses it, so markup
	 * such as <br> becomes formatting.
	 */
	private boolean mNoFormatHtml = false;
	
	/**确定按钮监听**/
	private View.OnClickListener mPositiveListener;
	/**取消按钮监听**/
	private View.OnClickListener mNagetiveListener;


	public static Na517ExcuteInfoDialogFragment getInstance(Bundle args) {
		Na517ExcuteInfoDialogFragment fragment = new Na517ExcuteInfoDialogFragment();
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
				mTitleTxt = dialogModel.getDialogTitle();
				mPositiveBtnTxt = dialogModel.getPostiveText();
				mNegativeBtnTxt = dialogModel.getNegativeText();
				mContentTxt = dialogModel.getDialogContext();
				// A value of -1 keeps the content gravity set by the layout; see the check in
				// onCreateView.
				mGravity = dialogModel.getGravity();
				mNoFormatHtml = dialogModel.isNoFormatHtml();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated against the container without attaching; the fragment framework adds the view.
		// The root's click listener comes from the base class.
		View contentView = inflater.inflate(R.layout.common_dialog_excute_layout, container, false);
		contentView.setOnClickListener(mSpaceClickListener);
		mTvTitle = (TextView) contentView.findViewById(R.id.titel_text);
		mTvContent = (TextView) contentView.findViewById(R.id.content_text);
		
		// Null or empty content leaves the layout's text and gravity unchanged.
		if (mContentTxt != null
				&& !StringUtils.isEmpty(mContentTxt.toString())) {
			if (mNoFormatHtml) {
				mTvContent.setText(mContentTxt.toString());
			} else {
				mTvContent.setText(Html.fromHtml(mContentTxt.toString()));
			}
			if (mGravity != -1) {
				mTvContent.setGravity(mGravity);
			}
		}

		mBtnLeft = (TextView) contentView.findViewById(R.id.lef_btn);
		mBtnRight = (TextView) contentView.findViewById(R.id.right_btn);

		// 给标题赋值
		if (!StringUtils.isEmpty(mTitleTxt.toString())) {
			mTvTitle.setText(mTitleTxt);
		}
		mPositiveListener = new View.OnClickListener()  {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517ExcuteInfoDialogFragment.class);
				// The stored callback runs before the activity hook, and the dialog is dismissed
				// last. It is also dismissed when either call throws.
				FragmentActivity activity = getActivity();
				try {
					if (mPositiveClickCallBack != null) {
						mPositiveClickCallBack.callBack();
					}
					if (activity != null
							&& activity instanceof Na517ExcuteDialogFragmentCallBack) {
						((Na517ExcuteDialogFragmentCallBack) activity)
								.onPositiveBtnClick(mDialogTag);
					}
					dismissSelf();
				} catch (Exception e) {
					e.printStackTrace();
					dismissSelf();
				}
			}
		};
		mNagetiveListener = new View.OnClickListener()  {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517ExcuteInfoDialogFragment.class);
				// On an exception this path only prints the stack trace and does not dismiss, so
				// the dialog stays open.
				try {
					if (mNegativeClickCallBack != null) {
						mNegativeClickCallBack.callBack();
					}
					FragmentActivity activity = getActivity();
					if (activity != null
							&& activity instanceof Na517ExcuteDialogFragmentCallBack) {
						((Na517ExcuteDialogFragmentCallBack) activity)
								.onNegtiveBtnClick(mDialogTag);
					}
					dismissSelf();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		// A button gets its label and listener only when its text is non-empty. Otherwise it keeps
		// the layout's text and gets no click handler here.
		if (mPositiveBtnTxt != null
				&& !StringUtils.isEmpty(mPositiveBtnTxt.toString())) {
			mBtnRight.setText(mPositiveBtnTxt);
			mBtnRight.setOnClickListener(mPositiveListener);
		}
		if (mNegativeBtnTxt != null
				&& !StringUtils.isEmpty(mNegativeBtnTxt.toString())) {
			mBtnLeft.setText(mNegativeBtnTxt);
			mBtnLeft.setOnClickListener(mNagetiveListener);
		}

		return contentView;
	}
}
