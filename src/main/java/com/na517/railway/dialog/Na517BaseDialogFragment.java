/*
 * Hosts a frameless dialog that takes its settings from a serialized builder stored in its
 * arguments. It reports outcomes three ways: callback fields set by the caller, a target fragment,
 * and the host activity when either implements the listener interface. onCreate copies the tag,
 * back and space flags, title flag, content and an optional extra bundle out of the arguments, so
 * the arguments must be set before the fragment is created. The lifecycle overrides wrap their
 * super calls with ActivityInfo tracing and fire the stop and detach callbacks. Subclasses build
 * the view and reuse mSpaceClickListener and dismissSelf.
 */
package com.na517.railway.dialog;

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
import com.na517.R;

@Instrumented
public class Na517BaseDialogFragment extends DialogFragment {

	/**
	 * 内容文字的对齐方式，默认居中
	 */
	public int mGravity = Gravity.CENTER;

	/**
	 * 内容区域的内容
	 */
	protected CharSequence mContentTxt = "";

	/**
	 * 积极按钮的文字颜色值，-1表示未设置
	 */
	protected int mPositiveBtnTxtColorId = -1;
	/**
	 * 消极按钮的文字颜色值，-1表示未设置
	 */
	protected int mNegtiveBtnTxtColorId = -1;
	/**
	 * 标题栏的颜色值，-1表示未设置
	 */
	protected int mTitleBtnTxtColorId = -1;

	public static final String TAG = "CtripHDBaseDialogFragment";

	/**
	 * 对话框被取消后的回调函数
	 */
	public ExcuteCallback mOnCancelCallBack;
	/**
	 * 点击单个按钮后的CALLBACK函数
	 */
	public ExcuteCallback mSingleClickCallBack;
	/**
	 * 点击右边积极按钮的CALLBACK函数
	 */
	public ExcuteCallback mPositiveClickCallBack;
	/**
	 * 点击左边消极按钮的CALLBACK函数
	 */
	public ExcuteCallback mNegativeClickCallBack;

	/**
	 * 窗口脱离后的回调函数
	 */
	public ExcuteCallback mDismissCallBack;

	/**
	 * 窗口停止后的回调函数
	 */
	public ExcuteCallback mOnStopCallBack;

	/**
	 * Tag taken from the model; it is passed to every listener method so one host can tell several
	 * dialogs apart.
	 */
	protected String mDialogTag;

	/**
	 * 单按钮点击后的回调接口
	 */
	public Na517SingleDialogFragmentCallBack mContainerSingleCallBack;

	/**
	 * Copied from the model in onCreate and handed to setCancelable, so false blocks cancelling by
	 * the back key or by touching outside the dialog.
	 */
	public boolean mIsBackable;

	/**
	 * When true, a click on a view that carries mSpaceClickListener dismisses the dialog.
	 */
	public boolean mIsSpaceable;

	public boolean mHasTitle;
	protected CharSequence mNegativeBtnTxt = "";
	protected CharSequence mPositiveBtnTxt = "";
	protected CharSequence mSingleBtnTxt = "";

	// 点击空白处的OnClick监听事件；
	protected View.OnClickListener mSpaceClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			CrashTrail.getInstance().onClickEventEnter(v,
					Na517BaseDialogFragment.class);
			// fa stays null unless space-closing is on, so the host activity hears onSpaceClick
			// only when the dialog was actually dismissed.
			FragmentActivity fa = null;
			// 仅在允许点击空白处关闭时处理
			if (Na517BaseDialogFragment.this.mIsSpaceable) {
				fa = Na517BaseDialogFragment.this.getActivity();
				Na517BaseDialogFragment.this.dismissSelf();
				// The clicked view itself is also notified if it implements the callback
				// interface.
				if (v instanceof Na517SpaceAndCancelCallBack) {
					((Na517SpaceAndCancelCallBack) v)
							.onSpaceClick(Na517BaseDialogFragment.this.mDialogTag);
				}
			}

			if ((fa != null) && ((fa instanceof Na517SpaceAndCancelCallBack))) {
				((Na517SpaceAndCancelCallBack) fa)
						.onSpaceClick(Na517BaseDialogFragment.this.mDialogTag);
			}
		}
	};

	// 标题
	protected CharSequence mTitleTxt = "";

	/**
	 * Optional bundle read from the "Extras" argument and exposed to subclasses through getBundle;
	 * it is null when the caller passed none.
	 */
	protected Bundle mBundle;

	public static Na517BaseDialogFragment getInstance(Bundle dialogExchangeModel) {
		Na517BaseDialogFragment dialogFragment = new Na517BaseDialogFragment();
		dialogFragment.setArguments(dialogExchangeModel);
		return dialogFragment;
	}

	/**
	 * Notifies the target fragment first, then mOnCancelCallBack, then the host activity, each
	 * only when present and of the right type.
	 */
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		FragmentActivity fa = getActivity();

		if ((getTargetFragment() != null)
				&& ((getTargetFragment() instanceof Na517SpaceAndCancelCallBack))) {
			((Na517SpaceAndCancelCallBack) getTargetFragment())
					.onCanceled(this.mDialogTag);
		}

		if (this.mOnCancelCallBack != null) {
			this.mOnCancelCallBack.callBack();
		}

		if ((fa != null) && ((fa instanceof Na517SpaceAndCancelCallBack)))
			((Na517SpaceAndCancelCallBack) fa).onCanceled(this.mDialogTag);
	}

	// 生命周期

	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName()); // BR

		super.onCreate(savedInstanceState);
		// 2 is DialogFragment.STYLE_NO_FRAME, so the layout supplied by the subclass draws the
		// whole dialog.
		setStyle(2, R.style.ThemeHolo);
		if (getArguments() != null) {

			// *** 取得数据信息并实例化Model和当前对象的值对应；
			Na517DialogExchangeModel model = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
					.getSerializable("CtripHDBaseDialogFragment")).creat();
			this.mDialogTag = model.getTag();

			this.mIsBackable = model.isBackable();

			this.mIsSpaceable = model.isSpaceable();

			this.mHasTitle = model.isHasTitle();

			this.mContentTxt = model.getDialogContext();

			mBundle = getArguments().getBundle("Extras");

			setCancelable(this.mIsBackable);
		}

		ActivityInfo.endTraceActivity(getClass().getName());// BR
	}

	protected Bundle getBundle() {
		return mBundle;
	}

	/**
	 * The dismiss callback fires on detach, so it runs whenever the fragment leaves its activity,
	 * including removal through dismissSelf.
	 */
	public void onDetach() {
		if (this.mDismissCallBack != null)
			this.mDismissCallBack.callBack();
		super.onDetach();
	}

	public void onStop() {
		ActivityInfo.stopActivity();
		super.onStop();
		if (this.mOnStopCallBack != null)
			this.mOnStopCallBack.callBack();
	}

	// *** 界面显示，销毁的处理部分
	public int show(FragmentTransaction transaction, String tag) {
		return show(transaction, tag, true);
	}

	public int show(FragmentTransaction transaction, String tag,
			boolean allowStateLoss) {
		transaction.add(this, tag);
		return allowStateLoss ? transaction.commitAllowingStateLoss()
				: transaction.commit();
	}

	/**
	 * Removes the fragment through its fragment manager via the shared exchange controller instead
	 * of dismissing the dialog directly.
	 */
	public void dismissSelf() {
		Na517FragmentExchangeController.removeFragment(getFragmentManager(),
				this);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		return view;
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
