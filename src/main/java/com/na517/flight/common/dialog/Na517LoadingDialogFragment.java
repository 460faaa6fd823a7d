/*
 * Shows a loading dialog made of a frame animation and a hint line. onCreate takes the tag and
 * title from the model in the arguments. onCreateView starts the animation and sets the hint,
 * which is always visible. A real title is shown as it is; an empty title, "na517" or "Na517"
 * shows the default loading text instead.
 */
package com.na517.flight.common.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.flight.R;
import com.tools.common.util.StringUtils;

public class Na517LoadingDialogFragment extends Na517BaseDialogFragment{
	private ImageView mLoadingImage;
	private TextView mTvTitle;
	
	public static Na517LoadingDialogFragment getInstance(Bundle bundle) {
		Na517LoadingDialogFragment fragment = new Na517LoadingDialogFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			Na517DialogExchangeModel mode= ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder)getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
			if (mode != null) {
				this.mDialogTag = mode.getTag();
				this.mTitleTxt=mode.getDialogTitle();
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.networkloading_dialog, container,
				false);
		mTvTitle=(TextView) view.findViewById(R.id.hint_tv_sdk);
		mLoadingImage = (ImageView) view.findViewById(R.id.flip_view_sdk);
		// The image's drawable must be an AnimationDrawable, or this cast throws.
		AnimationDrawable ad=(AnimationDrawable) mLoadingImage.getDrawable();
		ad.start();
		// String.valueOf turns a null title into "null", which is not empty, so a null title takes
		// this branch.
		if(StringUtils.isNotEmpty(String.valueOf(mTitleTxt))&&!String.valueOf(mTitleTxt).equals("na517")&&!String.valueOf(mTitleTxt).equals("Na517")){
			
			mTvTitle.setVisibility(View.VISIBLE);
			mTvTitle.setText(mTitleTxt);
		}else{
			if(String.valueOf(mTitleTxt).equals("na517")){
				mTvTitle.setVisibility(View.VISIBLE);
				mTvTitle.setText("正在加载...");
			}else if(String.valueOf(mTitleTxt).equals("Na517")){
				mTvTitle.setVisibility(View.VISIBLE);
				mTvTitle.setText("正在加载...");
			}else{
				mTvTitle.setVisibility(View.VISIBLE);
				mTvTitle.setText("正在加载...");
			}
		}
		return view;
	}
}
