/*
 * Removes a fragment in its own transaction. A null manager or fragment does nothing.
 */
package com.na517.cashier.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Takes fragments (the cashier's dialogs) off their fragment manager.
 */
public class CtripFragmentExchangeController {

    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        if (fragmentManager != null && fragment != null) {
            // commitAllowingStateLoss lets this run after the activity has saved its state, where
            // commit would throw.
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
