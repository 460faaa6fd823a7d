/*
 * Shows a two-button confirm dialog with an optional title and HTML content. onCreate runs the
 * base setup, then reads the title, button texts, colors and gravity from the same arguments.
 * onCreateView inflates the layout and fills in only the parts whose text is non-empty. A button
 * click runs the fragment's callback field, then tells the host activity through
 * Na517ExcuteDialogFragmentCallBack, then removes the dialog.
 */
package com.na517.railway.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.tools.common.util.StringUtils;

import support.Na517SkinManager;

public class Na517ExcuteInfoDialogFragment extends Na517BaseDialogFragment {
	private TextView mBtnLeft;
	private TextView mBtnRight;
	private TextView mTvContent;
	private TextView mTvTitle;

	public static Na517ExcuteInfoDialogFragment getInstance(Bundle model) {
		Na517ExcuteInfoDialogFragment fragment = new Na517ExcuteInfoDialogFragment();
		fragment.setArguments(model);
		return fragment;
	}

	// 生命周期
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Re-reads the builder the base class already decoded, because the base copies only the
		// fields shared by all dialogs.
		if (getArguments() != null) {
			Na517DialogExchangeModel model = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
					.getSerializable("CtripHDBaseDialogFragment")).creat();
			if (model != null) {
				this.mDialogTag = model.getTag();
				this.mTitleTxt = model.getDialogTitle();
				this.mPositiveBtnTxt = model.getPostiveText();				
				this.mPositiveBtnTxtColorId = model.getmPositiveColorId();
				this.mNegtiveBtnTxtColorId = model.getmNegativeColorId();
				this.mTitleBtnTxtColorId = model.getmTitleTxtColor();
				
				this.mNegativeBtnTxt = model.getNegativeText();				
				this.mContentTxt = model.getDialogContext();
				this.mGravity = model.getGravity();
			}
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(
				R.layout.train_common_dialog_excute_layout, container, false);

		// Clicks on the root view go to the base space listener, which closes the dialog only when
		// space-closing is on.
		contentView.setOnClickListener(this.mSpaceClickListener);
		mTvTitle = (TextView) contentView.findViewById(R.id.titel_text);
		mTvContent = (TextView) contentView.findViewById(R.id.content_text);

		// The content is parsed as HTML, so tags in the text are rendered as styling; gravity -1
		// keeps the layout's own alignment.
		if (this.mContentTxt != null
				&& !StringUtils.isEmpty(mContentTxt.toString())) {
			mTvContent.setText(Html.fromHtml(this.mContentTxt.toString()));

			if (this.mGravity != -1)
				mTvContent.setGravity(this.mGravity);
		}

		mBtnLeft = (TextView) contentView.findViewById(R.id.lef_btn);
		mBtnRight = (TextView) contentView.findViewById(R.id.right_btn);

		// An empty title leaves the layout's title view unchanged.
		if (!StringUtils.isEmpty(this.mTitleTxt.toString())) {
			
			mTvTitle.setText(this.mTitleTxt);
			
			if(mTitleBtnTxtColorId!=-1){
				
				// The color value is resolved through the skin manager with the view's context; -1
				// keeps the layout's color.
				mTvTitle.setTextColor(Na517SkinManager.getColorArgbByContext(mTvTitle.getContext(), mTitleBtnTxtColorId));
			}
		}

		this.mPositiveListener = new View.OnClickListener() {
			public void onClick(View v) {

				CrashTrail.getInstance().onClickEventEnter(v,
						Na517ExcuteInfoDialogFragment.class);
				FragmentActivity activity = getActivity();

				// The field callback runs before the activity hears onPositiveBtnClick, and the
				// dialog is removed last, even if either of them throws.
				try {
					if (mPositiveClickCallBack != null)
						mPositiveClickCallBack.callBack();

					if (activity != null) {
						if (activity instanceof Na517ExcuteDialogFragmentCallBack) {
							((Na517ExcuteDialogFragmentCallBack) activity).onPositiveBtnClick(mDialogTag);
						}
					}

					dismissSelf();

				}catch (Exception exception) {
					exception.printStackTrace();
					dismissSelf();
				}
			}

		};
		mNagetiveListener = new View.OnClickListener() {
			public void onClick(View v) {

				CrashTrail.getInstance().onClickEventEnter(v,Na517ExcuteInfoDialogFragment.class);
				
				try {
					// Same order as the positive path, but an exception here is only printed and
					// dismissSelf is skipped.
					if (mNegativeClickCallBack != null)
						mNegativeClickCallBack.callBack();

					FragmentActivity activity = getActivity();
					if (activity != null) {
						if (activity instanceof Na517ExcuteDialogFragmentCallBack) {
							((Na517ExcuteDialogFragmentCallBack) activity).onNegtiveBtnClick(mDialogTag);
						}
					}

					dismissSelf();
				} catch (Exception exception) {
					
					exception.printStackTrace();

				}
			}
		};

		
		// A button whose text is null or empty gets no text, color or listener, so leaving one
		// text empty leaves that button inert.
		if ((mPositiveBtnTxt != null)
				&& (!StringUtils.isEmpty(mPositiveBtnTxt.toString()))) {

			mBtnRight.setText(mPositiveBtnTxt);
			
			if(mPositiveBtnTxtColorId!=-1){				
				
				mBtnRight.setTextColor(Na517SkinManager.getColorArgbByContext(mBtnRight.getContext(), mPositiveBtnTxtColorId));
			}
			
			mBtnRight.setOnClickListener(mPositiveListener);
		}

		if ((mNegativeBtnTxt != null)
				&& (!StringUtils.isEmpty(mNegativeBtnTxt.toString()))) {

			mBtnLeft.setText(mNegativeBtnTxt);

			
			if(mNegtiveBtnTxtColorId!=-1){				
				
				mBtnLeft.setTextColor(Na517SkinManager.getColorArgbByContext(mBtnLeft.getContext(), mNegtiveBtnTxtColorId));
			}
			
			mBtnLeft.setOnClickListener(mNagetiveListener);
		}

		return contentView;
	}

	// 确定按钮响应事件；
	
	private View.OnClickListener mPositiveListener;
	// 取消按钮响应事件
	
	private View.OnClickListener mNagetiveListener;
}
