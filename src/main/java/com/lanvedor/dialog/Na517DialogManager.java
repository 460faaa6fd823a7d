/*
 * Builds a dialog fragment from an exchange model and adds it to the given FragmentManager. The
 * two short overloads pass no callback container and forward to the full method, one with no
 * extras and one with extras. The full method packs the model's builder and any extras into an
 * argument Bundle. It picks a dialog class by the model's type and copies callbacks onto the new
 * fragment. It then commits an add transaction and returns the fragment.
 */
package com.lanvedor.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 按对话框类型生成对话框Fragment（单按钮、确认/取消两按钮），带上回调，加到给定的FragmentManager
 */
public class Na517DialogManager {

    /**
     * Shows a dialog with no callback container and no extras.
     */
    public static Na517BaseDialogFragment showDialogFragment(FragmentManager fragmentManager, Na517DialogExchangeModel exchangeModel,
                                                             Fragment targetFragment, FragmentActivity activity) {
        return showDialogFragment(fragmentManager, exchangeModel, null, targetFragment, activity, null);
    }

    /**
     * 附加参数以 "Extras" 传给对话框
     */
    public static Na517BaseDialogFragment showDialogFragment(FragmentManager fragmentManager, Na517DialogExchangeModel exchangeModel,
                                                             Fragment targetFragment, FragmentActivity activity, Bundle extras) {
        // Same as above, but the extras Bundle reaches the dialog's arguments under "Extras".
        return showDialogFragment(fragmentManager, exchangeModel, null, targetFragment, activity, extras);
    }

    public static Na517BaseDialogFragment showDialogFragment(FragmentManager fragmentManager, Na517DialogExchangeModel exchangeModel,
                                                             Na517DialogCallBackContainer callBacks, Fragment targetFragment,
                                                             FragmentActivity activity, Bundle extras) {
        // Only the FragmentManager is checked here; a null exchangeModel fails with a
        // NullPointerException at the next use of it.
        if (fragmentManager == null) {
            throw new NullPointerException("FragmentManager can not be null!");
        }
        Bundle args = new Bundle();
        // putSerializable needs the builder to implement Serializable, so anything stored in it
        // must be serializable too.
        args.putSerializable("CtripHDBaseDialogFragment", exchangeModel.ctripDialogExchangeModelBuilder);
        if (extras != null) {
            args.putBundle("Extras", extras);
        }
        Na517BaseDialogFragment dialog;
        // Only EXCUTE selects the execute-info dialog; every other type, including a null type,
        // gets the single dialog.
        if (exchangeModel.getDialogType() == Na517DialogType.EXCUTE) {
            dialog = Na517ExcuteInfoDialogFragment.getInstance(args);
        } else {
            dialog = Na517SingleDialogFrament.getInstance(args);
        }
        // Callbacks are copied one field at a time, so a callback field added to the container is
        // not passed on unless it is also copied here.
        if (callBacks != null) {
            dialog.mSingleClickCallBack = callBacks.mSingleClickCallBack;
            dialog.mPositiveClickCallBack = callBacks.mPositiveClickCallBack;
            dialog.mNegativeClickCallBack = callBacks.mNegativeClickCallBack;
            dialog.mDismissCallBack = callBacks.mDismissCallBack;
            dialog.mOnStopCallBack = callBacks.mOnStopCallBack;
            dialog.mOnCancelCallBack = callBacks.mOnCancelCallBack;
            dialog.mContainerSingleCallBack = callBacks.mContainerSingleCallBack;
        }
        if (targetFragment != null) {
            // Links the dialog to the fragment so it can reach it through getTargetFragment, with
            // 8193 as the request code.
            dialog.setTargetFragment(targetFragment, 8193);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, exchangeModel.getTag());
        // commitAllowingStateLoss does not throw after the activity has saved its state, where
        // commit() would, but the add can then be lost on restore. The commit runs later, so the
        // returned dialog may not be attached yet.
        transaction.commitAllowingStateLoss();
        return dialog;
    }
}
