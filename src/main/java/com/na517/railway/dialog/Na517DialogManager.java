/*
 * Builds and shows a dialog fragment from a model. The model's builder and an optional extras
 * bundle go into an arguments bundle, and the dialog type chooses the fragment class. Callbacks
 * from a container are then copied onto the fragment, which is added under the model's tag. Only
 * EXCUTE is mapped, so every other type returns null without showing anything.
 */
package com.na517.railway.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class Na517DialogManager
{
	/**
	 * Shorthand without callbacks or extras; a null manager throws NullPointerException before any
	 * other work.
	 */
	public static Na517BaseDialogFragment showDialogFragment(FragmentManager supportFragmentManager, Na517DialogExchangeModel exchangeModel, Fragment targetFragment, FragmentActivity activity)
	{
		if (supportFragmentManager == null) {
			throw new NullPointerException("FragmentManager can not be null!");
		}
		return showDialogFragment(supportFragmentManager, exchangeModel, null, targetFragment, activity,null);
	}
	/**
	 * Same as above, but forwards an extras bundle, which the fragment reads back under "Extras".
	 */
	public static Na517BaseDialogFragment showDialogFragment(FragmentManager supportFragmentManager, Na517DialogExchangeModel exchangeModel, Fragment targetFragment, FragmentActivity activity,Bundle mExtraBundle)
	{
		if (supportFragmentManager == null) {
			throw new NullPointerException("FragmentManager can not be null!");
		}
		return showDialogFragment(supportFragmentManager, exchangeModel, null, targetFragment, activity,mExtraBundle);
	}

	public static Na517BaseDialogFragment showDialogFragment(FragmentManager supportFagmentManager, Na517DialogExchangeModel exchangeModel, Na517DialogCallBackContainer dialogCallBackContainer, Fragment targetFragment, FragmentActivity activity,Bundle mExtraBundle)
	{
		Bundle dialogTypeBundle = null;
		Na517BaseDialogFragment baseDialogFragment = null;
		Na517DialogType dialogType = exchangeModel.getDialogType();
		if (exchangeModel != null) {
			dialogTypeBundle = new Bundle();
			//由于Builder中包含了序列化接口，故使用它来实现实例数据装载；
			dialogTypeBundle.putSerializable("CtripHDBaseDialogFragment", exchangeModel.ctripDialogExchangeModelBuilder);
			
			if(mExtraBundle!=null){
				dialogTypeBundle.putBundle("Extras", mExtraBundle);
			}
		}
		

			if (dialogType == Na517DialogType.EXCUTE) {
				
				baseDialogFragment = Na517ExcuteInfoDialogFragment.getInstance(dialogTypeBundle);
				
			} 

		// Each callback is copied even when it is null, replacing whatever the fragment held
		// before.
		if ((baseDialogFragment != null) && (dialogCallBackContainer != null)) {
			baseDialogFragment.mSingleClickCallBack = dialogCallBackContainer.mSingleClickCallBack;
			baseDialogFragment.mPositiveClickCallBack = dialogCallBackContainer.mPositiveClickCallBack;
			baseDialogFragment.mNegativeClickCallBack = dialogCallBackContainer.mNegativeClickCallBack;
			baseDialogFragment.mDismissCallBack = dialogCallBackContainer.mDismissCallBack;
			baseDialogFragment.mOnStopCallBack = dialogCallBackContainer.mOnStopCallBack;
			baseDialogFragment.mOnCancelCallBack = dialogCallBackContainer.mOnCancelCallBack;
			baseDialogFragment.mContainerSingleCallBack = dialogCallBackContainer.mContainerSingleCallBack;
		}
		
		if (baseDialogFragment != null) {
			
			try {
				// The target fragment, possibly null, later receives onCanceled through the base
				// class.
				baseDialogFragment.setTargetFragment(targetFragment, 8193);
				FragmentTransaction transaction = supportFagmentManager.beginTransaction();
				transaction.add((android.support.v4.app.Fragment)baseDialogFragment, exchangeModel.getTag());
				// Allowing state loss lets the add go through even after the host has saved its
				// state.
				transaction.commitAllowingStateLoss();
			} catch (IllegalStateException ex) {
				ex.printStackTrace();

				return baseDialogFragment;
			}
		} else {
			baseDialogFragment = null;
		}
		
		return baseDialogFragment;
	}
}
