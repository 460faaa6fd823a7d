/*
 * Shows a two-button message dialog whose text, tag, gravity and HTML option come from a
 * serialized builder passed in the fragment arguments. onCreate must run before onCreateView: it
 * builds the model and copies its values into fields inherited from the base dialog, which
 * onCreateView then reads to fill the inflated layout. Each button is wired only when its label is
 * non-empty. A click first runs the matching inherited callback, then tells the host activity if
 * it implements Na517ExcuteDialogFragmentCallBack, passing the dialog tag so one activity can tell
 * several dialogs apart.
 */
package com.lanvedor.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.epectravel.epec.trip.R;
import com.tools.common.util.StringUtils;

public class Na517ExcuteInfoDialogFragment extends Na517BaseDialogFragment {
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mBtnLeft;
    private TextView mBtnRight;
    private View.OnClickListener mPositiveListener;
    private View.OnClickListener mNagetiveListener;
    /**
     * When true the content is shown as literal text; by default it is parsed as HTML.
     */
    private boolean mNoFormatHtml = false;

    /**
     * 实例化Dialog
     */
    public static Na517ExcuteInfoDialogFragment getInstance(Bundle args){
        Na517ExcuteInfoDialogFragment dialog = new Na517ExcuteInfoDialogFragment();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            // The arguments hold a builder rather than a finished model, so the model is created
            // here on every onCreate, including after the fragment is recreated from saved state.
            Na517DialogExchangeModel dialogModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder)getArguments().getSerializable("CtripHDBaseDialogFragment")).creat();
            if(dialogModel != null){
                mDialogTag = dialogModel.getTag();
                mTitleTxt = dialogModel.getDialogTitle();
                mPositiveBtnTxt = dialogModel.getPostiveText();
                mNegativeBtnTxt = dialogModel.getNegativeText();
                mContentTxt = dialogModel.getDialogContext();
                mGravity = dialogModel.getGravity();
                mNoFormatHtml = dialogModel.isNoFormatHtml();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.common_dialog_excute_layout, container, false);
        // The whole inflated root forwards its clicks to the inherited mSpaceClickListener.
        contentView.setOnClickListener(mSpaceClickListener);
        mTvTitle = (TextView) contentView.findViewById(R.id.titel_text);
        mTvContent = (TextView) contentView.findViewById(R.id.content_text);
        // Content is parsed only when it is non-null and non-empty, so an empty message leaves the
        // layout's default text and gravity untouched.
        if(mContentTxt!=null&&!StringUtils.isEmpty(mContentTxt.toString())){
            if(mNoFormatHtml){
                mTvContent.setText(mContentTxt.toString());
            } else {
                mTvContent.setText(Html.fromHtml(mContentTxt.toString()));
            }

            // A gravity of -1 means "keep the layout's gravity"; any other value, such as
            // Gravity.LEFT, is applied to the content only, not the title.
            if(mGravity != -1){
                mTvContent.setGravity(mGravity);
            }
        }
        mBtnLeft = (TextView) contentView.findViewById(R.id.lef_btn);
        mBtnRight = (TextView) contentView.findViewById(R.id.right_btn);

        if(!StringUtils.isEmpty(mTitleTxt.toString())){
            mTvTitle.setText(mTitleTxt);
        }
        mPositiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click with the crash-trail agent before any callback runs, so the
                // tap is logged even if a callback throws.
                CrashTrail.getInstance().onClickEventEnter(v, Na517ExcuteInfoDialogFragment.class);
                FragmentActivity activity = getActivity();
                try {
                    if(mPositiveClickCallBack != null){
                        mPositiveClickCallBack.callBack();
                    }
                    if(activity!=null&&activity instanceof Na517ExcuteDialogFragmentCallBack){
                        ((Na517ExcuteDialogFragmentCallBack) activity).onPositiveBtnClick(mDialogTag);
                    }
                    // Dismissal happens after both callbacks; if either throws, the catch below
                    // still dismisses so the dialog never stays open after a positive tap.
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
                CrashTrail.getInstance().onClickEventEnter(v, Na517ExcuteInfoDialogFragment.class);

                try {
                    if(mNegativeClickCallBack != null){
                        mNegativeClickCallBack.callBack();
                    }
                    FragmentActivity activity = getActivity();
                    if(activity!=null&&activity instanceof Na517ExcuteDialogFragmentCallBack) {
                        ((Na517ExcuteDialogFragmentCallBack) activity).onNegtiveBtnClick(mDialogTag);
                    }
                    // An exception from a negative callback is only printed, so in that case the
                    // dialog is not dismissed.
                    dismissSelf();
                }catch(Exception e){
                    e.printStackTrace();

                }
            }
        };

        // The right button is the positive one; a blank label leaves it with no listener, so
        // tapping it does nothing.
        if(mPositiveBtnTxt!=null&&!StringUtils.isEmpty(mPositiveBtnTxt.toString())){
            mBtnRight.setText(mPositiveBtnTxt);
            mBtnRight.setOnClickListener(mPositiveListener);
        }
        if(mNegativeBtnTxt!=null&&!StringUtils.isEmpty(mNegativeBtnTxt.toString())){
            mBtnLeft.setText(mNegativeBtnTxt);
            mBtnLeft.setOnClickListener(mNagetiveListener);
        }


        return contentView;
    }
}
