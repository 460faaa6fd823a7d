/*
 * Base dialog fragment that reads its settings from a serialized Na517DialogExchangeModel builder
 * stored in its arguments under TAG. onCreate builds the model and copies the tag, the back, space
 * and title flags, the content text and an optional Extras bundle; the back flag decides whether
 * the dialog can be cancelled. Cancel and space-click events are passed with mDialogTag to
 * whichever of the target fragment, the clicked view or the host activity implements
 * Na517SpaceAndCancelCallBack. Optional ExcuteCallback fields run on cancel, detach and stop, and
 * lifecycle methods report to a tracing agent around the superclass calls.
 */
package com.na517.flight.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;

/**
 * Description: 统一弹框基类，采用外观模式，受Na517DialogExchangeModel约束，实现一套统一的dialogFragment，要求使用此模式
 */
@Instrumented
public class Na517BaseDialogFragment extends DialogFragment {
    /**
     * Arguments key for the model builder. Whenever arguments are non-null, they must carry a
     * builder under this key, because onCreate calls creat() on it without a check.
     */
    public static final String TAG = "CtripHDBaseDialogFragment";
    public boolean mIsBackable, mIsSpaceable, mHasTitle;
    public int mGravity = Gravity.CENTER;
    protected CharSequence mNegativeBtnTxt = "", mPositiveBtnTxt = "", mSingleBtnTxt = "", mContentTxt = "", mTitleTxt = "";
    protected String mDialogTag;
    protected Bundle mBundle;//预留 ，如果以上字段仍不足以满足你的需求，请讲所需要传递的参数放置此bundle中
    public Na517SingleDialogFragmentCallBack mContainerSingleCallBack;
    /**
     * Set directly by callers and checked for null before use; within this class, only the cancel,
     * dismiss and stop callbacks are invoked.
     */
    public ExcuteCallback mNegativeClickCallBack, mPositiveClickCallBack, mSingleClickCallBack, mDismissCallBack, mOnCancelCallBack, mOnStopCallBack;

    public Na517BaseDialogFragment() {
    }

    @SuppressWarnings("deprecation")
    public static Na517BaseDialogFragment getInstance(Bundle args) {
        Na517BaseDialogFragment dialogFragment = new Na517BaseDialogFragment();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        FragmentActivity fragmentActivity = getActivity();

        // Notifies in a fixed order: the target fragment, then mOnCancelCallBack, then the host
        // activity. Each is skipped when it is absent or does not implement
        // Na517SpaceAndCancelCallBack.
        if (getTargetFragment() != null && getTargetFragment() instanceof Na517SpaceAndCancelCallBack)
            ((Na517SpaceAndCancelCallBack) getTargetFragment()).onCanceled(mDialogTag);
        if (mOnCancelCallBack != null) {
            mOnCancelCallBack.callBack();
        }
        if (fragmentActivity != null && fragmentActivity instanceof Na517SpaceAndCancelCallBack)
            ((Na517SpaceAndCancelCallBack) fragmentActivity).onCanceled(mDialogTag);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, so it is placed in onCreate ahead of any
        // view work.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ThemeHolo);
        if (getArguments() != null) {
            Na517DialogExchangeModel model = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable(TAG)).creat();
            mDialogTag = model.getTag();
            mIsBackable = model.isBackable();
            mIsSpaceable = model.isSpaceable();
            mHasTitle = model.isHasTitle();
            mContentTxt = model.getDialogContext();
            mBundle = getArguments().getBundle("Extras");
            // When mIsBackable is false, the back key does not cancel the dialog, so onCancel is
            // not reached that way.
            setCancelable(mIsBackable);
        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    protected Bundle getBundle() {
        return mBundle;
    }

    /**
     * Protected so subclasses can attach it to the area around the dialog. If mIsSpaceable is
     * false, nothing happens, because fragmentActivity stays null. The activity is read before
     * dismissSelf runs.
     */
    protected View.OnClickListener mSpaceClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            CrashTrail.getInstance().onClickEventEnter(view, Na517BaseDialogFragment.class);
            FragmentActivity fragmentActivity = null;
            if (mIsSpaceable) {
                fragmentActivity = getActivity();
                dismissSelf();
                if (view instanceof Na517SpaceAndCancelCallBack)
                    ((Na517SpaceAndCancelCallBack) view).onSpaceClick(mDialogTag);
            }
            if (fragmentActivity != null && fragmentActivity instanceof Na517SpaceAndCancelCallBack)
                ((Na517SpaceAndCancelCallBack) fragmentActivity).onSpaceClick(mDialogTag);
        }

    };

    @Override
    public void onDetach() {
        // The dismiss callback runs when the fragment detaches, before the superclass handles the
        // detach.
        if (mDismissCallBack != null)
            mDismissCallBack.callBack();
        super.onDetach();
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
        // The stop callback runs only after super.onStop has finished.
        if (mOnStopCallBack != null)
            mOnStopCallBack.callBack();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return show(transaction, tag, true);
    }

    /**
     * The two-argument show passes true. commitAllowingStateLoss does not throw after the host's
     * state is saved, but the added dialog can then be lost if the state is restored.
     */
    public int show(FragmentTransaction transaction, String tag, boolean allowStateLoss) {
        transaction.add(this, tag);
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }

    /**
     * 删除本身并将会在stop回调
     */
    public void dismissSelf() {
        Na517FragmentExchangeController.removeFragment(getFragmentManager(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }
}
