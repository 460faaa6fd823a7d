/*
 * Shows a one-button message dialog whose title, content and button text come from a serialized
 * builder in the fragment arguments. Tapping the button notifies the hosting activity with the
 * dialog tag when it implements Na517SingleDialogFragmentCallBack, then closes the dialog; the
 * close icon only dismisses it.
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

public class Na517SingleDialogFrament extends Na517BaseDialogFragment {

	private TextView mSingleBtn;

	private View.OnClickListener mSingleListener;
	private TextView mTvTitle;
	private TextView mTvContent;
	private ImageView mCancelBtn;

	/**
	 * Callers pass a bundle holding the serialized dialog builder under the key read in onCreate.
	 */
	public static Na517SingleDialogFrament getInstance(Bundle bundle) {
		Na517SingleDialogFrament fragment = new Na517SingleDialogFrament();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// The builder is cast and used without a null check, so arguments lacking it fail
			// here.
			Na517DialogExchangeModel.CtripDialogExchangeModelBuilder builder = (Na517DialogExchangeModel.CtripDialogExchangeModelBuilder) getArguments()
					.getSerializable("CtripHDBaseDialogFragment");
			Na517DialogExchangeModel model = builder.creat();
			if (model != null) {
				mDialogTag = model.getTag();
				mTitleTxt = model.getDialogTitle();
				mSingleBtnTxt = model.getSingleText();
				mContentTxt = model.getDialogContext();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater
				.inflate(
						Na517Resource
								.getIdByName(
										getActivity(),
										"layout",
										"cashier_common_dialog_single_layout_cashier"),
						container, false);
		contentView.setOnClickListener(mSpaceClickListener);

		mTvTitle = (TextView) contentView.findViewById(Na517Resource
				.getIdByName(getActivity(), "id", "titel_text"));
		mTvContent = (TextView) contentView.findViewById(Na517Resource
				.getIdByName(getActivity(), "id", "content_text"));
		mSingleBtn = (TextView) contentView.findViewById(Na517Resource
				.getIdByName(getActivity(), "id", "single_btn"));
		mCancelBtn = (ImageView) contentView.findViewById(Na517Resource
				.getIdByName(getActivity(), "id", "cancel"));
		mCancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,
						Na517SingleDialogFrament.class);
				dismissSelf();
			}
		});

		// Each text is applied only when non-empty, otherwise the layout's own text stays;
		// toString() is called on each field, so all three must have been set in onCreate.
		if (!StringUtils.isEmpty(mContentTxt.toString())) {
			mTvContent.setText(mContentTxt);
		}
		if (!StringUtils.isEmpty(mTitleTxt.toString())) {
			mTvTitle.setText(mTitleTxt);
		}
		if (!StringUtils.isEmpty(mSingleBtnTxt.toString())) {
			mSingleBtn.setText(mSingleBtnTxt.toString());
		}
		mSingleListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v,
						Na517SingleDialogFrament.class);
				// The activity is notified only if it implements the callback, and the tag tells
				// it which dialog's button was pressed.
				FragmentActivity activity = getActivity();
				try {
					if (activity != null
					        && activity instanceof Na517SingleDialogFragmentCallBack) {
						((Na517SingleDialogFragmentCallBack) activity)
								.onSingleBtnClick(mDialogTag);
					}
					// The dialog is dismissed after the callback, and the catch dismisses too, so
					// it closes even when the callback throws.
					dismissSelf();

				} catch (Exception e) {
					e.printStackTrace();
					dismissSelf();
				}

			}
		};
		mSingleBtn.setOnClickListener(mSingleListener);

		return contentView;
	}
}
