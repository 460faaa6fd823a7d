/*
 * Presents a selectable list of departments inside the list-screen frame supplied by
 * AccountAcmmonListViewActivity and returns the chosen ones to the caller. One ArrayList instance,
 * mArraylList, is shared by the list adapter and by the HRecyclerView in the bottom container. A
 * tap in the list toggles a model's selected flag and pushes the list to both views, and a delete
 * in the HRecyclerView calls back through onDelete so the adapter redraws. Submitting strips
 * unselected entries from that shared list and sends the rest back as the "departmentList" extra
 * with RESULT_OK.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.adapter.SelectDepartmentAdapter;
import com.lanvedor.model.SelectDepartmentModel;
import com.lanvedor.widget.HRecyclerView;
import com.na517.R;

import java.util.ArrayList;

/**
 * Description ：选择部门路径
 */
@Instrumented
public class SelectorDepartmentActivity extends AccountAcmmonListViewActivity implements HRecyclerView.OnDeleteListener, View.OnClickListener {
    private SelectDepartmentAdapter mSelectDepartmentAdapter;
    /**
     * Backing list shared by reference with mSelectDepartmentAdapter and mHRecyclerView, so any
     * change made through one view is seen by the other after a redraw; it is created in
     * getListViewAdapoter and trimmed in place on submit.
     */
    private ArrayList<SelectDepartmentModel> mArraylList;
    private HRecyclerView mHRecyclerView;
    private TextView mSubmit;
    public static final String DEPARTMENT_KEY = "departmentName";

    @Override
    protected void setTitle() {
        mTitle.setText("部门选择");
    }

    @Override
    protected void setUpView(View contetView) {
        super.setUpView(contetView);
        mListView.setDivider(SelectorDepartmentActivity.this.getResources().getDrawable(R.color.lucency));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, SelectorDepartmentActivity.class);
                // ListView positions count header rows first, so with one header a tap at position
                // 1 maps to index 0; a tap on the header gives -1 and the range check below
                // ignores it.
                int actucalPosition = position - mListView.getHeaderViewsCount();
                if (actucalPosition >= 0 && actucalPosition < mArraylList.size()) {
                    SelectDepartmentModel selectDepartmentModel = mArraylList.get(actucalPosition);
                    boolean isSelected = selectDepartmentModel.isSelected();
                    // Only the model's flag changes, not the list, so notifyDataSetChanged redraws
                    // the rows and setList hands the same list to the HRecyclerView so both show
                    // the new selection.
                    selectDepartmentModel.setSelected(!isSelected);
                    mSelectDepartmentAdapter.notifyDataSetChanged();
                    mHRecyclerView.setList(mArraylList);
                }
            }
        });
        mSubmit = (TextView) $(com.epectravel.epec.trip.R.id.select_department_submit_button);
        mSubmit.setOnClickListener(this);
    }

    @Override
    protected BaseAdapter getListViewAdapoter() {
          // Builds a new list of three fixed department entries each time this method runs.
          mArraylList = new ArrayList<>();

        SelectDepartmentModel selectDepartmentModel = new SelectDepartmentModel();
        selectDepartmentModel.setDepartmentName("部门一");
        mArraylList.add(selectDepartmentModel);

        SelectDepartmentModel selectDepartmentModel2 = new SelectDepartmentModel();
        selectDepartmentModel2.setDepartmentName("部门二");
        mArraylList.add(selectDepartmentModel2);

        SelectDepartmentModel selectDepartmentModel3 = new SelectDepartmentModel();
        selectDepartmentModel3.setDepartmentName("部门三");
        mArraylList.add(selectDepartmentModel3);

        // The adapter is created and bound to the list only on the first call.
        if (mSelectDepartmentAdapter == null) {
            mSelectDepartmentAdapter = new SelectDepartmentAdapter(this);
            mSelectDepartmentAdapter.setData(mArraylList);
        }
        return mSelectDepartmentAdapter;
    }

    @Override
    protected void setTopContaine(LinearLayout baseTopContaine) {
        super.setTopContaine(baseTopContaine);
        // Inflating with a null parent means the layout's own root layout parameters are not
        // applied; the view takes the container's defaults when added.
        View headView = LayoutInflater.from(mContext).inflate(com.epectravel.epec.trip.R.layout.select_department_path_topview, null);
        baseTopContaine.addView(headView);
    }


    @Override
    protected void setBottomContaine(LinearLayout baseBottomContaine) {
        super.setBottomContaine(baseBottomContaine);
        View bottomView = LayoutInflater.from(mContext).inflate(com.epectravel.epec.trip.R.layout.select_department_bottom_view, null);
        baseBottomContaine.addView(bottomView);

        mHRecyclerView = (HRecyclerView) $(com.epectravel.epec.trip.R.id.department_list_view);
        // mHRecyclerView gets the same list instance the adapter uses and registers this activity
        // for deletions, which onDelete answers.
        mHRecyclerView.setList(mArraylList);
        mHRecyclerView.setOnDeleteListener(this);
    }

    @Override
    public void onDelete() {
        // Called by HRecyclerView after it deletes an entry; since both views share mArraylList,
        // only the list adapter still needs to redraw.
        mSelectDepartmentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        super.onClick(v);
        switch (v.getId()) {
            case com.epectravel.epec.trip.R.id.select_department_submit_button:
                Intent intent = new Intent();
                //删除未选中的条目
                for (int i = 0; i < mArraylList.size(); i++) {
                    SelectDepartmentModel selectDepartmentModel = mArraylList.get(i);
                    if (!selectDepartmentModel.isSelected()) {
                        // After remove(i) the next element shifts down into index i, so i-- makes
                        // the loop check that slot again. Example: flags [false, false, true]
                        // remove index 0, recheck index 0, remove again, and leave only the third
                        // entry.
                        mArraylList.remove(i);
                        i--;
                    }


                }
                // ArrayList goes through the Serializable overload of putExtra; the caller
                // receives only selected models, and the views on screen now hold this same
                // trimmed list.
                intent.putExtra("departmentList", mArraylList);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public  void finish() {
        super.finish();
        ActivityInfo.finishActivity(((Object) this).getClass().getName());
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing calls bracket super.onCreate so the recorded span covers the parent's
        // creation work.
        ActivityInfo.startTraceActivity(((Object) this).getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(((Object) this).getClass().getName());
    }
    @Override
    public  void onPause() {
        ActivityInfo.pauseActivity(((Object) this).getClass().getName());
        super.onPause();
    }
    @Override
    public  void onResume() {
        // resumeActivity runs before and endResumeTrace after super.onResume, timing the parent's
        // resume.
        ActivityInfo.resumeActivity(((Object) this).getClass().getName(), ((Object) this).getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(((Object) this).getClass().getName());
    }
    @Override
    public  void onStart() {
        ActivityInfo.onStartTrace(((Object) this).getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(((Object) this).getClass().getSimpleName());
    }
    @Override
    public  void onStop() {
        super.onStop();
        // Stop is reported only after the parent has finished its own onStop.
        ActivityInfo.stopActivity();
    }
}
