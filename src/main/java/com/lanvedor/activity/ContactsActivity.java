/*
 * Hosts the address-book screen: onCreate inflates a container layout and places a new
 * AddressBookFragment in it with its left image shown. Every lifecycle override wraps the platform
 * call in ActivityInfo trace calls. A trace is started before super and closed after it, so the
 * recorded span covers the framework's own work.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.fragment.addressBook.AddressBookFragment;
import com.epectravel.epec.trip.R;
import com.tools.common.activity.BaseActivity;

@Instrumented
public class ContactsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        // The no-title feature has to be requested before setContentView adds content to the
        // window, because Android rejects the request after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    private void initView() {
        FragmentManager fragment = getSupportFragmentManager();
        FragmentTransaction transaction = fragment.beginTransaction();
        AddressBookFragment addressBookFragment = new AddressBookFragment();
        addressBookFragment.setLeftImgVisible(true);
        // replace rather than add removes any fragment already in the container, so running
        // initView again still leaves a single address book in it.
        transaction.replace(R.id.fl_contacts_root_view, addressBookFragment);
        transaction.commit();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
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
        // Start tracing is keyed by the simple class name, while the other hooks use the fully
        // qualified name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
