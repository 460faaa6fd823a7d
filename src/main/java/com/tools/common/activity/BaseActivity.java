/*
 * Base activity that adds small helpers to ParentActivity: qSetResult hands a bundle back and
 * closes the screen, the popBackStackForFragment methods pop the fragment back stack, and $ finds
 * a view already cast to the wanted type.
 */
package com.tools.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Base activity of the framework: loading dialog and lifecycle hooks come from ParentActivity.
 */
public class BaseActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the bundle to the caller with RESULT_OK and closes this screen.
     */
    public void qSetResult(Bundle bundle) {
        Intent resultIntent = new Intent();
        // A null bundle still returns RESULT_OK, with an intent that carries no extras.
        if (bundle != null) {
            resultIntent.putExtras(bundle);
        }
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    // 1 = POP_BACK_STACK_INCLUSIVE
    public void popBackStackForFragment(int flag) {
        // The argument is used as the id of a back stack entry, and the entries down to and
        // including it are popped.
        getSupportFragmentManager().popBackStack(flag, 1);
    }

    public void popBackStackForFragment() {
        getSupportFragmentManager().popBackStack();
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T $(int resId) {
        return (T) findViewById(resId);
    }
}
