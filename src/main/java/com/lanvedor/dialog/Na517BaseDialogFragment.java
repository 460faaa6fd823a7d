/*
 * A DialogFragment base that takes its configuration from a Na517DialogExchangeModelBuilder stored
 * in the arguments under TAG. It exposes callback fields for callers to assign and forwards cancel
 * and outside-click events. In onCreate it builds the model to set the tag, the back and space
 * flags, the title flag, the content text and an optional "Extras" bundle, and the back flag
 * controls cancelability. A cancel is sent to the target fragment, then to mOnCancelCallBack, then
 * to the host activity, each only when present and of the right type. show commits with state loss
 * allowed unless told otherwise.
 */
package com.lanvedor.dialog;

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
import com.epectravel.epec.trip.R;

/**
 * 基础的Dialog
 * <p/>
 * 建议带参数来实例化实例，因为会调用setArguments方法
 */
@Instrumented
public class Na517BaseDialogFragment extends DialogFragment {

    /** 参数中Dialog配置的key */
    public static final String TAG = "CtripHDBaseDialogFragment";

    /** 当前Dialog的TAG */
    protected String mDialogTag;

    public int mGravity = Gravity.CENTER;

    /** 是否带有Title */
    public boolean mHasTitle;

    /** 单按钮点击回调 */
    public ExcuteCallback mSingleClickCallBack;

    /** 是否能返回 */
    public boolean mIsBackable;

    /** 是否能点击空白返回 */
    public boolean mIsSpaceable;

    /** Dialog体的文本内容 */
    protected CharSequence mContentTxt = "";

    /** 外部传进来的参数 */
    protected Bundle mBundle;

    /** 负按钮点击回调 */
    public ExcuteCallback mNegativeClickCallBack;

    /** 正按钮点击回调 */
    public ExcuteCallback mPositiveClickCallBack;

    /** 消失后调用 */
    public ExcuteCallback mDismissCallBack;

    /**
     * Runs in onCancel, between the target-fragment notification and the activity notification.
     */
    public ExcuteCallback mOnCancelCallBack;

    /**
     * Runs after super.onStop each time the fragment stops, not only when the dialog goes away.
     */
    public ExcuteCallback mOnStopCallBack;

    /** 内层容器的单按钮点击事件接口 */
    public Na517SingleDialogFragmentCallBack mContainerSingleCallBack;

    /** 空白点击回调 */

    protected View.OnClickListener mSpaceClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            CrashTrail.getInstance().onClickEventEnter(v, Na517BaseDialogFragment.class);
            // Left null when space clicks are disabled, which also skips the activity callback
            // below; it is captured before dismissSelf, while the fragment is still attached.
            FragmentActivity tempActivity = null;
            // 如果能点击空白返回
            if (mIsSpaceable) {
                tempActivity = getActivity();
                dismissSelf();

                // The clicked view is told first when it implements Na517SpaceAndCancelCallBack,
                // then the activity.
                if (v instanceof Na517SpaceAndCancelCallBack) {
                    ((Na517SpaceAndCancelCallBack) v).onSpaceClick(mDialogTag);
                }
            }
            // 父容器回调后再回调外部容器
            if (tempActivity != null && tempActivity instanceof Na517SpaceAndCancelCallBack) {
                ((Na517SpaceAndCancelCallBack) tempActivity).onSpaceClick(mDialogTag);
            }
        }
    };

    /**
     * 默认单按钮模式的实例化方法，注意如有其他参数传入，必须注意设置传进来的是否为一个空实例
     */
    public static Na517BaseDialogFragment getInstance(Bundle args) {
        // The arguments must hold the builder under TAG; a non-null bundle without it makes
        // onCreate fail when it calls creat(), while null arguments just skip configuration.
        Na517BaseDialogFragment instance = new Na517BaseDialogFragment();
        instance.setArguments(args);
        return instance;
    }

    protected CharSequence mNegativeBtnTxt = "";
    protected CharSequence mPositiveBtnTxt = "";
    protected CharSequence mSingleBtnTxt = "";
    protected CharSequence mTitleTxt = "";

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        // The activity is read at the start so it can be told last, after the target fragment and
        // mOnCancelCallBack.
        FragmentActivity tempActivity = getActivity();

        // 如果带有Na517SpaceAndCancelCallBack接口的对象
        if (getTargetFragment() != null && getTargetFragment() instanceof Na517SpaceAndCancelCallBack) {
            ((Na517SpaceAndCancelCallBack) getTargetFragment()).onCanceled(mDialogTag);
        }

        if (mOnCancelCallBack != null) {
            mOnCancelCallBack.callBack();
        }

        // 父容器回调后再回调外部容器
        if (tempActivity != null && tempActivity instanceof Na517SpaceAndCancelCallBack) {
            ((Na517SpaceAndCancelCallBack) tempActivity).onCanceled(mDialogTag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing start and end wrap super.onCreate, a pattern repeated in onResume and
        // onStart.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // 无边框样式，统一使用全屏style
        setStyle(STYLE_NO_FRAME, R.style.ThemeHolo);
        // Without arguments, setCancelable is never called, so the DialogFragment default
        // (cancelable) stays even though mIsBackable is false.
        if (getArguments() != null) {
            // The stored value must be the builder, not the model; the model is rebuilt from the
            // arguments on each onCreate.
            Na517DialogExchangeModel na517DialogExchangeModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
                    .getSerializable(TAG)).creat();
            mDialogTag = na517DialogExchangeModel.getTag();
            mIsBackable = na517DialogExchangeModel.isBackable();
            mIsSpaceable = na517DialogExchangeModel.isSpaceable();
            mHasTitle = na517DialogExchangeModel.isHasTitle();
            mContentTxt = na517DialogExchangeModel.getDialogContext();

            // May be null when no "Extras" bundle was supplied; getBundle returns it as is.
            mBundle = getArguments().getBundle("Extras");

            // 设置返回
            setCancelable(mIsBackable);

        }
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    protected Bundle getBundle() {
        return mBundle;
    }

    @Override
    public void onDetach() {
        // Fires on detach, which includes the host activity being destroyed, not only the user
        // closing the dialog.
        if (mDismissCallBack != null) {
            mDismissCallBack.callBack();
        }
        super.onDetach();
    }

    @Override
    public void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();

        if (mOnStopCallBack != null) {
            mOnStopCallBack.callBack();
        }
    }

    /**
     * 显示DialogFragment，注意需自行实现重叠显示
     */
    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Defaults to allowing state loss, so a show after the state is saved does not throw,
        // though the dialog may not survive recreation.
        return show(transaction, tag, true);
    }

    public int show(FragmentTransaction transaction, String tag, boolean allowingStateLoss) {
        transaction.add(this, tag);
        // With false, commit() throws IllegalStateException if the host's state is already saved.
        return allowingStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }

    /**
     * 移除自身
     */
    public void dismissSelf() {
        // Removes this fragment through the exchange controller using the current fragment
        // manager.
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
