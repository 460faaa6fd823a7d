/*
 * Shows a company's senior-executive list and lets the user add or remove executives. On creation
 * it queries the list for the company number taken from the intent, and querySeniorExecutiveList
 * stores the response and refreshes the adapter. A confirmed long click, or a staff member
 * returned from the add screen, builds a one-item StaffInfoTo request list and starts a
 * SetSeniorExecutivePresent. notifySetSeniorExecutive then updates the local list, using
 * mIsSeniorExecutive (1 add, 0 remove) to decide which change to make. Lifecycle methods wrap
 * their super calls with ActivityInfo tracing.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQuerySeniorExecutiveList;
import com.lanvedor.business.addressBook.IBuinessSetSeniorExecutive;
import com.lanvedor.business.addressBook.QuerySeniorExecutiveListPresent;
import com.lanvedor.business.addressBook.SetSeniorExecutivePresent;
import com.lanvedor.business.addressBook.requst.StaffInfoTo;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.SeniorExecutiveDesVo;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述 高管模式设置页面
 */
@Instrumented
public class ExecutiveModeSettingActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener,IBuinessQuerySeniorExecutiveList, IBuinessSetSeniorExecutive {
    /**
     * Passed to ManageDeptAndStaffActivity in homeIvClick and matched again in onActivityResult,
     * so only that screen's result is turned into an add request.
     */
    private static final int ADD_EXECUTIVE_REQUESTCODE = 1001;//进入添加高管页面
    private ListView mExecutiveModeStaffListView;//高管列表
    private BaseListAdapter<SeniorExecutiveDesVo> mSeniorExecutiveAdapter;
    /**
     * Null until querySeniorExecutiveList assigns the response list; clicks, adds and removals all
     * index or mutate this list, so they rely on the query having answered.
     */
    private ArrayList<SeniorExecutiveDesVo> mSeniorExecutiveList;//高管
    private String mCompanyNo;//公司ID
    /**
     * Starts at -1, which makes notifySetSeniorExecutive change nothing; onActivityResult sets 1
     * and onItemLongClick sets 0.
     */
    private int mIsSeniorExecutive = -1;//设置高管模式
    /**
     * Rebuilt with exactly one entry before each set request and handed out by
     * requestSetSeniorExecutive.
     */
    private ArrayList<StaffInfoTo> mRequestStaffInfos;//员工请求参数
    /**
     * Row position saved when the delete is confirmed; notifySetSeniorExecutive removes that index
     * after the server call succeeds.
     */
    private int mRemoveIndex;//移除员工的Index
    /**
     * One display item for the staff member just picked; appended to the shown list only once the
     * add request succeeds.
     */
    private ArrayList<SeniorExecutiveDesVo> mAddSeniorExecutiveList;//增加的高管
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_executive_mode_setting);
        setTitle("设置高管模式");
        // The home image becomes an add icon; tapping it runs homeIvClick.
        mTitleBar.setHomeImageView(com.na517.R.drawable.icon_add);
        mCompanyNo = getIntent().getStringExtra("companyNo");
        // The adapter must exist before the query starts, because the query callback calls
        // notityAdapter on it.
        initAdapter();
        QuerySeniorExecutiveListPresent querySeniorExecutiveListPresent = new QuerySeniorExecutiveListPresent(mContext, this);
        querySeniorExecutiveListPresent.QuerySeniorExecutiveList();

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 描述 初始化适配器
     */
    private void initAdapter(){
        mExecutiveModeStaffListView = (ListView) findViewById(R.id.lv_executive_mode);
        // Built while mSeniorExecutiveList is still null; rows arrive later through notityAdapter.
        mSeniorExecutiveAdapter = new BaseListAdapter<SeniorExecutiveDesVo>(mContext, mSeniorExecutiveList, R.layout.adapter_setting_operator_list) {
            @Override
            public void getView(BaseViewHolder holder, SeniorExecutiveDesVo seniorExecutiveDesVo) {
                holder.getView(com.na517.R.id.tv_right).setVisibility(View.GONE);
                //设置字体背景色
                seniorExecutiveDesVo.headIconColor = CommonContactDeptVo.getRandomColor(holder.getPosition());
                holder.getView(com.na517.flight.R.id.tv_circle_name).setBackgroundDrawable(CommonContactDeptVo.getDrawable(seniorExecutiveDesVo.headIconColor));
                //设置头像上显示的名字字符
                holder.setText(com.na517.flight.R.id.tv_circle_name,CommonContactDeptVo.getName2Char(seniorExecutiveDesVo.staffName));
                //设置用户真实名字
                ((TextView) holder.getView(R.id.tv_name)).setText(seniorExecutiveDesVo.staffName);
                //判断有没有英文名
                if (StringUtils.isNotEmpty(seniorExecutiveDesVo.namePY)) {
                    ((TextView) holder.getView(com.na517.R.id.tv_pinyin_name)).setText("（" + seniorExecutiveDesVo.namePY + "）");
                }
            }
        };
        mExecutiveModeStaffListView.setAdapter(mSeniorExecutiveAdapter);
        mExecutiveModeStaffListView.setOnItemLongClickListener(this);
        mExecutiveModeStaffListView.setOnItemClickListener(this);

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Set as soon as the dialog opens. If the user cancels, no request is sent, so the flag
        // has no effect until the next request.
        mIsSeniorExecutive = 0;
        Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext);
        confirmDialog.show();
        confirmDialog.setContent("是否删除此高管？");
        confirmDialog.setLeftButtonText("取消");
        confirmDialog.setRightButtonText("确定");
        confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Example: with three executives and a long click on the second row, position is
                // 1. That row's staffNO is sent with isSeniorExecutive 0, and on success index 1
                // is removed, leaving the first and third rows.
                StaffInfoTo checkStaffItem = new StaffInfoTo();
                checkStaffItem.isSeniorExecutive = 0;
                checkStaffItem.staffNO = mSeniorExecutiveList.get(position).staffNO;
                checkStaffItem.companyNO = mCompanyNo;
                mRequestStaffInfos = new ArrayList<StaffInfoTo>();
                mRequestStaffInfos.add(checkStaffItem);
                mRemoveIndex = position;
                SetSeniorExecutivePresent seniorExecutivePresent = new SetSeniorExecutivePresent(mContext, ExecutiveModeSettingActivity.this);
                seniorExecutivePresent.setSeniorExecutive();

            }
        });
        // Returning true consumes the long press, so onItemClick does not also open the detail
        // page.
        return true;
    }

    /**
     * 描述 点击title 中的“+”按钮事件
     */
    @Override
    public void homeIvClick() {
        // Reads companyNo again from the intent, which is the same value as mCompanyNo. The picked
        // staff member comes back in onActivityResult under ADD_EXECUTIVE_REQUESTCODE.
        ManageDeptAndStaffActivity.entryManageDeptAndStaff(mContext, getIntent().getStringExtra("companyNo"), getIntent().getStringExtra("companyName"), 1, ADD_EXECUTIVE_REQUESTCODE);
    }

    @Override
    public JSONObject querySeniorExecutiveistRequestParam() {
        JSONObject requestparam = new JSONObject();
        // The only request parameter is the company number from the launching intent, sent under
        // the key companyNO.
        requestparam.put("companyNO", mCompanyNo);
        return requestparam;
    }

    @Override
    public void querySeniorExecutiveList(ArrayList<SeniorExecutiveDesVo> responseList) {
        // Keeps the response list itself, so later adds and removals change this same list.
        mSeniorExecutiveList = responseList;
        mSeniorExecutiveAdapter.notityAdapter(mSeniorExecutiveList);
    }

    @Override
    public ArrayList<StaffInfoTo> requestSetSeniorExecutive() {
        return mRequestStaffInfos;
    }

    @Override
    public void notifySetSeniorExecutive() {
        //增加高管
        if (mIsSeniorExecutive == 1) {
            // New executives go at the end of the list, after the server has accepted the change.
            mSeniorExecutiveList.addAll(mAddSeniorExecutiveList);
            mSeniorExecutiveAdapter.notityAdapter(mSeniorExecutiveList);
        }
        //删除高管
        if (mIsSeniorExecutive == 0) {
            // Removes by the index saved at confirmation, so the list must not have been reordered
            // in between.
            mSeniorExecutiveList.remove(mRemoveIndex);
            mSeniorExecutiveAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view,position,this);
        // The tapped item is handed to ExecutiveDetailActivity as a Serializable under the key
        // InCurrentStaffSimpleInfoVo.
        SeniorExecutiveDesVo executiveDesVo = mSeniorExecutiveList.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("InCurrentStaffSimpleInfoVo", executiveDesVo);
        IntentUtils.startActivity(mContext, ExecutiveDetailActivity.class, bundle);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from the add screen are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADD_EXECUTIVE_REQUESTCODE:
                    final Serializable object = data.getSerializableExtra("returnParam");
                    CoWorkerVo returnWorked = new CoWorkerVo();
                    // A returned CoWorkerVo is used as it is.
                    if (object != null && object instanceof CoWorkerVo) {
                        returnWorked = (CoWorkerVo) object;
                    } else {
                        // This branch runs only when object is null or not a CoWorkerVo; there is
                        // then nothing usable to convert, so the result is ignored.
                        if (!(object instanceof CoWorkerVo)) {
                            break;
                        }
                        CoWorkerVo flightCoWorkerVo = (CoWorkerVo) object;
                        returnWorked.CompanyNO = flightCoWorkerVo.CompanyNO;
                        returnWorked.CompanyName = flightCoWorkerVo.CompanyName;
                        returnWorked.StaffNO = flightCoWorkerVo.StaffNO;
                        returnWorked.Name = flightCoWorkerVo.Name;
                        returnWorked.EnglishName = flightCoWorkerVo.EnglishName;
                        returnWorked.Sex = flightCoWorkerVo.Sex;
                        List<FlightDeptPositionInfo> deptPositionInfos = new ArrayList<>();
                        if (flightCoWorkerVo.DeptPositionInfo != null && flightCoWorkerVo.DeptPositionInfo.size() > 0) {
                            for (FlightDeptPositionInfo positionInfo : flightCoWorkerVo.DeptPositionInfo) {
                                FlightDeptPositionInfo deptPositionInfo = new FlightDeptPositionInfo();
                                deptPositionInfo.deptName = positionInfo.deptName;
                                deptPositionInfo.deptNO = positionInfo.deptNO;
                                deptPositionInfo.position = positionInfo.position;
                                deptPositionInfo.positionNO = positionInfo.positionNO;
                                deptPositionInfos.add(deptPositionInfo);
                            }
                        }
                        returnWorked.DeptPositionInfo = deptPositionInfos;
                    }

                    // The server request marks only the picked staff member as an executive, with
                    // isSeniorExecutive set to 1.
                    StaffInfoTo staffInfoTo = new StaffInfoTo();
                    staffInfoTo.companyNO = returnWorked.CompanyNO;
                    staffInfoTo.isSeniorExecutive = 1;
                    staffInfoTo.staffNO = returnWorked.StaffNO;
                    mRequestStaffInfos = new ArrayList<>();
                    mRequestStaffInfos.add(staffInfoTo);

                    mAddSeniorExecutiveList = new ArrayList<>();
                    // A local row mirrors the picked staff member so the list can grow without a
                    // new query; EnglishName fills namePY, which the adapter shows in parentheses.
                    SeniorExecutiveDesVo executiveDesVo = new SeniorExecutiveDesVo();
                    executiveDesVo.isSeniorExecutive = 1;
                    executiveDesVo.staffNO = returnWorked.StaffNO;
                    executiveDesVo.staffName = returnWorked.Name;
                    executiveDesVo.companyNO = returnWorked.CompanyNO;
                    executiveDesVo.namePY = returnWorked.EnglishName;
                    executiveDesVo.sex = returnWorked.Sex;
                    mAddSeniorExecutiveList.add(executiveDesVo);

                    // Set before the request is sent, so that its success callback takes the
                    // append branch.
                    mIsSeniorExecutive = 1;
                    SetSeniorExecutivePresent seniorExecutivePresent = new SetSeniorExecutivePresent(mContext, this);
                    seniorExecutivePresent.setSeniorExecutive();
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void finish() {
        super.finish();
        // The finish is traced after the base class has finished the activity.
        ActivityInfo.finishActivity(getClass().getName());
    }


    @Override
    public void onPause() {
        // The pause trace is recorded before the base pause runs.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing brackets super.onResume with a start call and an end call.
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing uses the simple class name, while the other traces use the full name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop trace is recorded after the base stop.
        ActivityInfo.stopActivity();
    }
}
