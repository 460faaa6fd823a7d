/*
 * Lets the user either keep the parent department passed in through the extras or pick another one
 * in ChoiceDepartmentActivity. Tapping the parent-name row toggles a check mark, and while it is
 * checked the sub-department row is disabled. Tapping the sub-department row opens
 * ChoiceDepartmentActivity with request code 1001, and a single department sent back replaces the
 * stored number and name and is returned to the caller. The confirm button finishes only while the
 * toggle is on. Each lifecycle override wraps its super call in ActivityInfo trace calls.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.model.UserInfoTo;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

import support.widget.custom.SVGTextView;

@Instrumented
public class SelectCurrentSuperDeptActivity extends BaseActivity {
    // 父部门名称
    private SVGTextView mSuperDeptNameTv;
    // 子部门名称
    private TextView mSubDeptTv;
    // 上级部门id
    private String mDeptNo;
    // 上级部门名称
    private String mDeptName;
    // 是否选择当前部门
    private boolean mIsSelectCurrentDept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // startTraceActivity here and endTraceActivity at the end bracket all of the creation
        // work, including the listener setup.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_current_super_dept);
        mIsSelectCurrentDept = false;
        setTitle("选择上级部门");
        setRightTitle("确定");
        mSubDeptTv = (TextView) findViewById(R.id.tv_sub_dept);
        mSuperDeptNameTv = (SVGTextView) findViewById(com.na517.R.id.tv_super_dept_name);
        // getExtras() returns null when the intent carries no extras, so the caller must supply
        // superDeptNo and superDeptName or this line throws.
        mDeptNo = getIntent().getExtras().getString("superDeptNo");
        mDeptName = getIntent().getExtras().getString("superDeptName");
		mSuperDeptNameTv.setText(mDeptName);

        mSubDeptTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectCurrentSuperDeptActivity.class);
                Bundle paramBundle = new Bundle();
                // 公司编号
                paramBundle.putString("companyNo", getIntent().getExtras().getString("companyNo"));
                paramBundle.putString("deptNo", mDeptNo);

                // The loop keeps the first enterprise whose number equals the companyNoParam extra
                // and stops there; when nothing matches, tmcNo is simply absent from the bundle.
                UserInfoTo mUserInfoTo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
                for (EntAndTmcShortInfo entAndTmcShortInfo : mUserInfoTo.entAndTmcShortInfoList) {
                    if (entAndTmcShortInfo.getEnterpriseNum().equals(getIntent().getStringExtra("companyNoParam"))) {
                        paramBundle.putString("tmcNo", entAndTmcShortInfo.gettMCNumber());
                        break;
                    }
                }
                paramBundle.putInt("type",3);
                // onActivityResult recognises the reply only by this request code 1001.
                IntentUtils.startActivityForResult(SelectCurrentSuperDeptActivity.this, ChoiceDepartmentActivity.class, paramBundle, 1001);
            }
        });
        mSuperDeptNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectCurrentSuperDeptActivity.class);
                // Each tap flips the flag, so taps alternate checked and unchecked. A disabled
                // view dispatches no clicks, so while checked the sub-department row cannot open
                // the chooser.
                mIsSelectCurrentDept = !mIsSelectCurrentDept;
                if (mIsSelectCurrentDept) {
                    mSubDeptTv.setEnabled(false);
                    mSuperDeptNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    mSubDeptTv.setEnabled(true);
                    mSuperDeptNameTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled replies and replies with no data are ignored, which leaves the stored
		// department unchanged.
		if(resultCode == RESULT_OK && data!= null){
			switch (requestCode){
				case 1001 :
					ArrayList<OutQueryDeptTo> selectedDeptInfoList = (ArrayList<OutQueryDeptTo>) data
							.getSerializableExtra("deptList");
					// With a reply of two departments, only the toast appears and nothing is
					// stored. With an empty list nothing happens. Only a list of exactly one entry
					// updates mDeptName and mDeptNo.
					if (selectedDeptInfoList.size() > 1) {
						ToastUtils.showMessage("只能选择一个部门");
					} else if (selectedDeptInfoList.size() == 1) {
						mDeptName = selectedDeptInfoList.get(0).deptName;
						mDeptNo = selectedDeptInfoList.get(0).deptNO;
						Bundle paramBundle = new Bundle();
						paramBundle.putString("deptName", mDeptName);
						paramBundle.putString("deptNo", mDeptNo);
						IntentUtils.setResult(SelectCurrentSuperDeptActivity.this, paramBundle);
					}
					break;

				default :break;
			}
		}
	}

	@Override
    public void rightBtnClick() {
        // The confirm button completes the screen only while the current department is checked;
        // otherwise it shows a prompt and the screen stays open.
        if (mIsSelectCurrentDept) {
            finish();
        } else {
            ToastUtils.showMessage("请先选择部门");
        }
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
