/*
 * A one-button message dialog. onCreate unpacks the title, content, button text, gravity and tag
 * from the builder in the arguments. onCreateView binds them to the layout and skips empty values,
 * so the layout defaults stay. Tapping the button notifies the fragment's own click callback, then
 * the host activity if it implements Na517SingleDialogFragmentCallBack, and then dismisses. The
 * close icon dismisses without notifying either.
 */
package com.lanvedor.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.epectravel.epec.trip.R;
import com.tools.common.util.StringUtils;

import support.widget.custom.SelectorButton;

public class Na517SingleDialogFrament extends Na517BaseDialogFragment {

    

    private TextView  mTvTitle, mTvContent;
    private SelectorButton mSingleBtn;
    private View.OnClickListener mSingleListener;

    private ImageView mCancelBtn;//关闭按钮
    
    
    public static Na517SingleDialogFrament getInstance(Bundle extras) {
        Na517SingleDialogFrament newInstance = new Na517SingleDialogFrament();
        newInstance.setArguments(extras);
        return newInstance;
    }
   
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or when creat() returns null, the inherited fields keep whatever
        // values they already had.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            Na517DialogExchangeModel model = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) bundle
                    .getSerializable("CtripHDBaseDialogFragment"))
                    .creat();
            if(model != null){
            mDialogTag = model.getTag();
            mTitleTxt = model.getDialogTitle();
            mSingleBtnTxt =  model.getSingleText();
            mContentTxt = model.getDialogContext();
            mGravity = model.getGravity();
            }
        }
    }

   
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container with attachToRoot false, so the root's layout params are
        // resolved but the view is not added to the container here.
        View mView = inflater.inflate(R.layout.common_dialog_single_layout, container, false);

        // The root view is routed to the inherited mSpaceClickListener, so taps on the dialog's
        // background area reach it.
        mView.setOnClickListener(mSpaceClickListener);// 设置全屏幕的监听
        mTvTitle = (TextView) mView.findViewById(R.id.titel_text);
        mTvContent = (TextView) mView.findViewById(R.id.content_text);
        mSingleBtn = (SelectorButton) mView.findViewById(com.na517.R.id.single_btn);
        mCancelBtn = (ImageView)mView.findViewById(com.na517.R.id.cancel);//关闭按钮
        
        mCancelBtn.setOnClickListener(new View.OnClickListener() {// 关闭
            
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, Na517SingleDialogFrament.class);
                dismissSelf();
            }
        });
        

        if (!StringUtils.isEmpty(mContentTxt.toString())) {
            mTvContent.setText(mContentTxt);
            // A gravity of -1 is skipped and the layout's own gravity stays. Any other value, such
            // as Gravity.CENTER, replaces it on the content text.
            if(mGravity != -1){
                mTvContent.setGravity(mGravity);
            }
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
                CrashTrail.getInstance().onClickEventEnter(v, Na517SingleDialogFrament.class);
                FragmentActivity activity = getActivity();
                // The fragment callback runs before the activity callback, and both run before
                // dismissSelf. If either throws, the exception is printed and the dialog is still
                // dismissed.
                try {
                    
                    if (mSingleClickCallBack != null) {
                        mSingleClickCallBack.callBack();
                    }

                    // The activity receives mDialogTag, so one activity can tell apart several
                    // dialogs that share this callback.
                    if (activity != null && activity instanceof Na517SingleDialogFragmentCallBack) {
                        ((Na517SingleDialogFragmentCallBack) activity)
                                .onSingleBtnClick(mDialogTag);
                    }

                    dismissSelf();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissSelf();
                }
            }

        };
        mSingleBtn.setOnClickListener(mSingleListener);

        return mView;
    }

}
