/*
 * Both show methods build the fragment the same way through create, then differ only in how it
 * appears. The first shows it as a floating dialog under the model's tag. The second adds it into
 * a container view and also stores the business type. Both return the fragment, or null when the
 * type has no fragment, in which case nothing is shown.
 */
package com.na517.cashier.util.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * Makes the cashier dialog of a model's type, hands it the model (its builder, under
 * Na517BaseDialogFragment.TAG) and the callbacks, and shows it: as a dialog, or inside the view
 * `containerId` of the activity with the business type under "busType".
 */
public class Na517DialogManager {

    public static Na517BaseDialogFragment showDialogFragment(FragmentManager fragmentManager,
            Na517DialogExchangeModel model, Na517DialogCallBackContainer callBacks, FragmentActivity activity) {
        Na517BaseDialogFragment fragment = create(model, callBacks, new Bundle());
        if (fragment != null) {
            // show commits its own transaction, so fragmentManager must not be null.
            fragment.show(fragmentManager.beginTransaction(), model.getTag());
        }
        return fragment;
    }

    public static Na517BaseDialogFragment showDialogFragment(FragmentManager fragmentManager,
            Na517DialogExchangeModel model, Na517DialogCallBackContainer callBacks, int containerId, int bizType,
            FragmentActivity activity) {
        Bundle bundle = new Bundle();
        // busType goes into the same Bundle that create then fills with the serialized builder.
        bundle.putInt("busType", bizType);
        Na517BaseDialogFragment fragment = create(model, callBacks, bundle);
        if (fragment != null) {
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            fragmentManager.beginTransaction().add(containerId, fragment, model.getTag()).commitAllowingStateLoss();
        }
        return fragment;
    }

    private static Na517BaseDialogFragment create(Na517DialogExchangeModel model,
            Na517DialogCallBackContainer callBacks, Bundle bundle) {
        // The builder is stored whole, and the fragment reads its settings back from its arguments
        // under this key.
        bundle.putSerializable(Na517BaseDialogFragment.TAG, model.ctripDialogExchangeModelBuilder);
        Na517BaseDialogFragment fragment;
        // The model's type must not be null, because switching on a null enum throws
        // NullPointerException.
        switch (model.getDialogType()) {
            case SINGLE:
                fragment = Na517SingleDialogFrament.getInstance(bundle);
                break;
            case EXCUTE:
                fragment = CashierDialogFragment.getInstance(bundle);
                break;
            case Pay:
                fragment = Na517PayDialogFragment.getInstance(bundle);
                break;
            case PASSWORD:
                fragment = WritePasswordFragment.getInstance(bundle);
                break;
            case BANK:
                fragment = Na517DialogBankCardListDialogFragment.getInstance(bundle);
                break;
            // All five constants have a case. A constant added later would return null here until
            // it is given one.
            default:
                return null;
        }
        // Listeners and callbacks are set as plain fields, because the builder's copies are
        // transient and would be lost through the Bundle. A fragment the system recreates from its
        // arguments therefore has none of them.
        fragment.compatibilityPositiveListener = model.getCompatibilityPositiveListener();
        fragment.compatibilityNegativeListener = model.getCompatibilityNegativeListener();
        // With no callback container, the fragment's callback fields keep their initial values.
        if (callBacks != null) {
            fragment.positiveClickCallBack = callBacks.positiveClickCallBack;
            fragment.negativeClickCallBack = callBacks.negativeClickCallBack;
            fragment.singleClickCallBack = callBacks.singleClickCallBack;
            fragment.dismissCallBack = callBacks.dismissCallBack;
            fragment.onCancelCallBack = callBacks.onCancelCallBack;
            fragment.onStopCallBack = callBacks.onStopCallBack;
            fragment.containerSingleCallBack = callBacks.containerSingleCallBack;
        }
        return fragment;
    }
}
