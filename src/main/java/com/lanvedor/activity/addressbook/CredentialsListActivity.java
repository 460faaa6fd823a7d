/*
 * Shows the identity documents held in the application-wide certificate list, leaving out those
 * marked deleted, in a list view. The view and adapter are built once in onCreate, but the
 * adapter's contents are rebuilt on every onResume, so the list is refreshed each time the screen
 * returns to the foreground. Tapping the add row opens ModifyCredentialsActivity with a title, and
 * the right title button only closes the screen.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.CredentialsListAdapter;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class CredentialsListActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;
    private LinearLayout mLayoutAdd;
    /**
     * Created once in initView; onResume replaces its contents with a fresh filtered list each
     * time.
     */
    private CredentialsListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credentials_list);
        // Runs before onResume, so the adapter exists by the time the list is filled.
        initView();
ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        setTitle("证件");
        setRightTitle("保存");

        // The list and the add row are looked up through different generated R classes, so both
        // ids must exist in the layout set by onCreate.
        mListView = (ListView) findViewById(com.na517.flight.R.id.list_view);
        mLayoutAdd = (LinearLayout) findViewById(com.na517.R.id.ll_add_passenger);
        mAdapter = new CredentialsListAdapter(mContext);
        mListView.setAdapter(mAdapter);
        // add listener
        mLayoutAdd.setOnClickListener(this);
    }

    /**
     * Despite the save label set in initView, this only closes the screen and writes nothing
     * itself.
     */
    @Override
    public void rightBtnClick() {
        finish();
    }


    @Override
    protected void onResume() {
ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();

        // A new list is built on every resume so that changes to the shared list made while this
        // screen was hidden appear when it returns.
        ArrayList<AddStaffInfoRequestParameter.IdentityCard> list = new ArrayList<>();
        List<AddStaffInfoRequestParameter.IdentityCard> infoList = Na517Application.getInstance().certificateInfoList;
        // Only cards whose isDelete equals 1 are skipped; any other value is shown, e.g. cards
        // with isDelete 0, 1, 0 give a two-item list.
        for (AddStaffInfoRequestParameter.IdentityCard identityCard : infoList) {
            if (identityCard.isDelete != 1) {   // 删除的证件不显示
                list.add(identityCard);
            }
        }
        mAdapter.setList(list);
ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onClick(View v) {
CrashTrail.getInstance().onClickEventEnter(v,this);
        // 新增证件
        Bundle bundle = new Bundle();
        // The "title" extra is the only data passed, so the opened screen gets no existing card to
        // edit.
        bundle.putString("title", "新增证件");
        IntentUtils.startActivity(mContext, ModifyCredentialsActivity.class, bundle);
    }

    @Override
    public void finish() {
        super.finish();
ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }
    
    @Override
    public void onStart() {
ActivityInfo.onStartTrace(CredentialsListActivity.this.getClass().getSimpleName());
        super.onStart();
ActivityInfo.endStartTrace(CredentialsListActivity.this.getClass().getSimpleName());
    }
    
    @Override
    public void onStop() {
        super.onStop();
ActivityInfo.stopActivity();
    }
}
