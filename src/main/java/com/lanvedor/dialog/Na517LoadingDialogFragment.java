/*
 * Shows a loading indicator. onCreate reads the tag and title from the serialized builder in the
 * arguments. onCreateView starts the image's frame animation and sets the hint text from the
 * title.
 */
package com.lanvedor.dialog;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.epectravel.epec.trip.R;
import com.tools.common.util.StringUtils;

public class Na517LoadingDialogFragment extends Na517BaseDialogFragment {

    private ImageView mLoadingImage;
    private TextView mTvTitle;

    public static Na517LoadingDialogFragment getInstance(Bundle mBundle) {
        Na517LoadingDialogFragment mLoad = new Na517LoadingDialogFragment();
        mLoad.setArguments(mBundle);
        return mLoad;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Na517DialogExchangeModel mModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
                    .getSerializable("CtripHDBaseDialogFragment")).creat();
            if (mModel != null) {
                this.mDialogTag = mModel.getTag();
                this.mTitleTxt = mModel.getDialogTitle();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates against the container with attachToRoot false, so the container's layout params
        // apply but the fragment machinery does the attaching.
        View contentView = inflater.inflate(R.layout.networkloading_dialog, container, false);

        mTvTitle = (TextView) contentView.findViewById(com.na517.R.id.hint_tv_sdk);
        mLoadingImage = (ImageView) contentView.findViewById(com.tools.R.id.flip_view_sdk);
        // The image's drawable must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingImage.getDrawable();
        animationDrawable.start();
        // A non-empty title is shown as given unless it is exactly "na517" or "Na517". Those two
        // values and an empty title all fall through to the default text "正在加载...". For example,
        // "Submitting" is shown as is, while "Na517" shows the default.
        if (StringUtils.isNotEmpty(String.valueOf(mTitleTxt))
                && !String.valueOf(mTitleTxt).equals("na517")
                && !String.valueOf(mTitleTxt).equals("Na517")) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mTitleTxt);
        } else if (String.valueOf(mTitleTxt).equals("na517")) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText("正在加载...");
        } else if (String.valueOf(mTitleTxt).equals("Na517")) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText("正在加载...");
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText("正在加载...");
        }
        return contentView;
    }

}
