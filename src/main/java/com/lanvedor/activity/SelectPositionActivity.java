/*
 * Offers three fixed position titles and returns the tapped one to the caller as "positionName"
 * with RESULT_OK, then closes. The inherited mTitle and mListView are filled in through two
 * overrides: setTitle sets the heading and the tap handler, and getListViewAdapoter supplies the
 * data. Each tap both toggles the entry's selected flag and ends the screen, so one tap is enough
 * to pick a position.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.adapter.SelsetPositionAdapter;
import com.lanvedor.model.SelectDepartmentModel;

import java.util.ArrayList;

@Instrumented
public class SelectPositionActivity extends AccountAcmmonListViewActivity implements View.OnClickListener {
    /**
     * Created once, on the first getListViewAdapoter call.
     */
    private SelsetPositionAdapter mSelectPositionAdapter;
    /**
     * Rebuilt by every getListViewAdapoter call and read by the tap handler to turn a row position
     * into a title.
     */
    private ArrayList<SelectDepartmentModel> mPositionList;
    /**
     * Reused as a scratch reference while the three entries are built, so afterward it points at
     * the last one.
     */
    private SelectDepartmentModel mSelectDepartmentModel;

    @Override
    protected void setTitle() {
        mTitle.setText("添加员工");
        // The handler reads mPositionList at tap time, so it needs getListViewAdapoter to have run
        // by then.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, SelectPositionActivity.class);
                // The selection flag flips and the list redraws before the result is set; for
                // example, tapping row 1 returns the second title.
                if (position >= 0 && position < mPositionList.size()) {
                    SelectDepartmentModel hRDepartmentModel = mPositionList.get(position);
                    boolean isSelected = hRDepartmentModel.isSelected();
                    hRDepartmentModel.setSelected(!isSelected);
                    mSelectPositionAdapter.notifyDataSetChanged();
                }
                Intent intent = new Intent();
                intent.putExtra("positionName", mPositionList.get(position).getDepartmentName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected BaseAdapter getListViewAdapoter() {

        // Builds a new three-entry list on each call, and its fixed order defines the row
        // positions 0, 1 and 2.
        mPositionList = new ArrayList<SelectDepartmentModel>();
        mSelectDepartmentModel = new SelectDepartmentModel();
        mSelectDepartmentModel.setDepartmentName("总经理");
        mPositionList.add(mSelectDepartmentModel);
        mSelectDepartmentModel = new SelectDepartmentModel();
        mSelectDepartmentModel.setDepartmentName("财务总监");
        mPositionList.add(mSelectDepartmentModel);
        mSelectDepartmentModel = new SelectDepartmentModel();
        mSelectDepartmentModel.setDepartmentName("人事经理");
        mPositionList.add(mSelectDepartmentModel);

        // The adapter is created and given the list only when it is still null. Later calls return
        // the same adapter without handing it the newly built list.
        if (mSelectPositionAdapter == null) {
            mSelectPositionAdapter = new SelsetPositionAdapter(this);
            mSelectPositionAdapter.setData(mPositionList);
        }
        return mSelectPositionAdapter;
    }

    @Override
    public void onClick(View v) {
        // Records the click, then leaves all handling to the base class.
        CrashTrail.getInstance().onClickEventEnter(v, this);
        super.onClick(v);
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The trace calls bracket super.onCreate, which covers whatever setup the base class does
        // there.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is recorded before super.onPause, while the resume and start traces bracket
        // their super calls.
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

    @Override
    public void onStop() {
        // 从前台退到后台
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
