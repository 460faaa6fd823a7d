/*
 * Base for the cashier dialogs: it reads a serialized dialog builder from the arguments, applies a
 * frameless style and the cancel rule, and exposes public ExcuteCallback fields. Background
 * clicks, cancel, stop and detach each reach the matching callback field. Cancel and space clicks
 * are also forwarded with the dialog tag to a host that implements Na517SpaceAndCancelCallBack.
 * Showing commits an add transaction, by default allowing state loss, and dismissSelf hands
 * removal to CtripFragmentExchangeController. Each lifecycle override wraps super with
 * ActivityInfo trace calls.
 */
package com.na517.cashier.util.dialog;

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
import com.na517.cashier.bean.response.UserBalanceInfo;
import com.na517.cashier.util.CtripFragmentExchangeController;
import com.na517.cashier.util.Na517Resource;

@Instrumented
public class Na517BaseDialogFragment extends DialogFragment {
	/**
	 * Arguments key under which callers store the serialized dialog builder.
	 */
	public static  final String TAG="CtripHDBaseDialogFragment";
	protected String mDialogTag;
	protected View.OnClickListener mSpaceClickListener;
	/**
	 * When true, background clicks dismiss the dialog; mBIsBackable feeds setCancelable.
	 */
	public boolean mBIsSpaceable;
	public boolean mBIsBackable;
	public boolean mHasTitle;
	public int gravity=Gravity.CENTER;
	
	protected CharSequence mPositiveBtnTxt = "";
	protected CharSequence mNegativeBtnTxt = "";
	protected CharSequence mTitleTxt="";
	protected CharSequence mContentTxt="";
	protected CharSequence mSingleBtnTxt="";
	
	public ExcuteCallback positiveClickCallBack;
	public ExcuteCallback negativeClickCallBack;
	public ExcuteCallback singleClickCallBack;
	public ExcuteCallback dismissCallBack;
	public ExcuteCallback onStopCallBack;
	public ExcuteCallback onCancelCallBack;
	public Na517SingleDialogFragmentCallBack containerSingleCallBack;
	public View.OnClickListener compatibilityListener;
	public View.OnClickListener compatibilityNegativeListener;
	public View.OnClickListener compatibilityPositiveListener;

	public static Na517BaseDialogFragment getInstance(Bundle bundle){
		Na517BaseDialogFragment fragment =new Na517BaseDialogFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	
	public Na517BaseDialogFragment() {
		// For a spaceable dialog, the activity is captured before dismissal. If the clicked view
		// implements Na517SpaceAndCancelCallBack, it is notified and the activity is skipped;
		// otherwise the activity gets onSpaceClick. When not spaceable, activity stays null and
		// the click does nothing.
		mSpaceClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517BaseDialogFragment.class);
				FragmentActivity activity = null;
				if(mBIsSpaceable){
					activity = getActivity();
					dismissSelf();
					Object o= v;
					if(o instanceof Na517SpaceAndCancelCallBack){
						((Na517SpaceAndCancelCallBack)o).onSpaceClick(mDialogTag);
						return;
					}
				}

				if(activity != null &&activity instanceof  Na517SpaceAndCancelCallBack){
					((Na517SpaceAndCancelCallBack)activity).onSpaceClick(mDialogTag);
				}

		}
		};

	}
	
	
	
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		// Cancel is reported in a fixed order: target fragment, then onCancelCallBack, then the
		// host activity.
		FragmentActivity activity = getActivity();
		if(getTargetFragment() != null&&getTargetFragment() instanceof Na517SpaceAndCancelCallBack){
			((Na517SpaceAndCancelCallBack)getTargetFragment()).onCanceled(mDialogTag);
		}
		if(onCancelCallBack!=null){
			onCancelCallBack.callBack();
		}
		if(activity != null  &&activity instanceof Na517SpaceAndCancelCallBack){
			((Na517SpaceAndCancelCallBack)activity).onCanceled(mDialogTag);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		// The style must be set in onCreate, before the dialog is built, for it to take effect.
		this.setStyle(DialogFragment.STYLE_NO_FRAME,
				Na517Resource.getIdByName(this.getActivity(), "style", "ThemeHolo"));
		if (this.getArguments() != null) {
			Na517DialogExchangeModel exchangeModel = ((Na517DialogExchangeModel.CtripDialogExchangeModelBuilder)this
					.getArguments().getSerializable(TAG)).creat();
			this.mDialogTag = exchangeModel.getTag();
			this.mBIsBackable = exchangeModel.isBackable();
			this.mBIsSpaceable = exchangeModel.isSpaceable();
			this.mHasTitle = exchangeModel.isHasTitle();
			this.mContentTxt = exchangeModel.getDialogContext();
			// Cancellation by the back key follows the builder's backable flag.
			this.setCancelable(mBIsBackable);
		}
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}


	@Override
	public void onDetach() {
		// Detach happens on any removal, including activity teardown, so dismissCallBack runs then
		// too, not only after a button click.
		if(dismissCallBack!=null){
			dismissCallBack.callBack();
		}
		super.onDetach();
	}

	@Override
	public void onStop() {
		ActivityInfo.stopActivity();
		super.onStop();
		if(onStopCallBack!=null){
			onStopCallBack.callBack();
		}
	}

	public void onDismissWritePasswordFragment(){
	}

	/**
	 * Adds this dialog to the transaction and commits it, allowing state loss.
 	 */
	@Override
	public  int show(FragmentTransaction transaction, String tag) {
		// Returns the commit identifier; this overload always allows state loss.
		return show(transaction,tag,true);
	}

	public  int show(FragmentTransaction transaction, String tag,boolean allowingStateLoss) {
		transaction.add(this, tag);
		return allowingStateLoss?transaction.commitAllowingStateLoss():transaction.commit();
	}

	public void dismissSelf(){
		// Subclasses that register themselves elsewhere override this to add their own cleanup
		// after this removal.
		CtripFragmentExchangeController.removeFragment(getFragmentManager(), this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * 更新余额和积分
	 * @param userBalanceInfo
     */
	public void onUserBalance(UserBalanceInfo userBalanceInfo) {
	}


	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}



	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

}
