/*
 * Turns a dialog model into a shown fragment. The model's builder goes into a new arguments
 * bundle, and the dialog type picks which fragment class is created from it. The fragment is then
 * added to the given manager under the model's tag. Callers get the fragment back, or null when
 * the type has no fragment.
 */
package com.na517.flight.common.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Builds the flight module's dialog fragment for a model's dialog type and adds it to the given manager.
 */
public class Na517DialogManager {

    public static Na517BaseDialogFragment showDialogFragment(FragmentManager fragmentManager, Na517DialogExchangeModel exchangeModel, Fragment targetFragment, FragmentActivity activity) {
        // Same as the five-argument call, with no extras bundle.
        return showDialogFragment(fragmentManager, exchangeModel, targetFragment, activity, null);
    }

    /** The extras bundle reaches the fragment under "Extras". */
    public static Na517BaseDialogFragment showDialogFragment(FragmentManager fragmentManager, Na517DialogExchangeModel exchangeModel, Fragment targetFragment, FragmentActivity activity, Bundle extraBundle) {
        if (fragmentManager == null) {
            // Thrown before any fragment is built, so nothing is created when the manager is
            // missing.
            throw new NullPointerException("FragmentManager can not be null!");
        }
        Bundle args = new Bundle();
        // Stored under the fragment's TAG key, and the model wrapper itself is not passed.
        args.putSerializable(Na517BaseDialogFragment.TAG, exchangeModel.ctripDialogExchangeModelBuilder);
        if (extraBundle != null) {
            args.putBundle("Extras", extraBundle);
        }
        Na517BaseDialogFragment fragment;
        // A null dialog type throws NullPointerException here.
        switch (exchangeModel.getDialogType()) {
            case SINGLE:
                fragment = Na517SingleDialogFrament.getInstance(args);
                break;
            case EXCUTE:
                fragment = Na517ExcuteInfoDialogFragment.getInstance(args);
                break;
            case LOADING:
                fragment = Na517LoadingDialogFragment.getInstance(args);
                break;
            case ORDERPRICEDETAIL:
                fragment = Na517DialogOrderpriceDetailFragment.getInstance(args);
                break;
            case CONTACTER:
                fragment = Na517ContactFragment.getInstance(args);
                break;
            case LISTSELECT:
                fragment = Na517ListSelectFragment.getInstance(args);
                break;
            case INSURANCE:
                fragment = Na517InsuranceDetailDialog.getInstance(args);
                break;
            case RULE:
            // RULE and BACKCHANGE open the same fragment class.
            case BACKCHANGE:
                fragment = Na517RescheduleRuleDialogFragment.getInstance(args);
                break;
            default:
                // Nothing is added and null is returned, so callers must check the result for
                // null.
                return null;
        }
        if (targetFragment != null) {
            fragment.setTargetFragment(targetFragment, 8193);
        }
        try {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, exchangeModel.getTag());
            // Commits even after the activity has saved its state, and in that case the add is not
            // kept in the saved state.
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException ex) {
            // The error is only printed, and the fragment is still returned even though it may
            // never have been added.
            ex.printStackTrace();
        }
        return fragment;
    }
}
