/*
 * Lets the user add or edit one meeting room record for a company, and delete an existing one.
 * Intent extras choose the mode ("add", which defaults to true) and supply the record ("data") and
 * the company number and name. initView fills the form in edit mode. rightBtnClick validates the
 * form and then starts SaveMeetingRoomInfoPresent, passing this activity, which also implements
 * the interfaces for building the save and remove requests and for the success notices. The chosen
 * labels go to ReceptionLabelManagementActvity and come back through onActivityResult, and
 * setLabels draws them.
 */
package com.lanvedor.activity.addressbook.reception;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.reception.IBuinessRemoveReception;
import com.lanvedor.business.reception.IBuinessSaveMeetingRoomInfo;
import com.lanvedor.business.reception.RemoveReceptionPresent;
import com.lanvedor.business.reception.SaveMeetingRoomInfoPresent;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryMeetingInfo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.epectravel.epec.trip.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;

@Instrumented
public class MeetingRoomSettingActivity extends BaseActivity implements IBuinessSaveMeetingRoomInfo, View.OnClickListener, IBuinessRemoveReception {

    /**
     * 会议室设置页面
     */
    private boolean mIsAdd;//判断是添加还是修改。true 为添加,false 为修改
    /**
     * Company number and name come from the intent and are copied into every save and remove
     * request.
     */
    private String mCompanyNo;
    private String mCompanyName;
    /**
     * onActivityResult does not compare against this code, so any RESULT_OK reply is read as a
     * label selection.
     */
    private static int LABEL_MANAGE_REQUEST_CODE = 1002;
    private EditText mEdtMeetingRoomName,//会议室名称
            mEdtMeetingRoomAddress,//会议室地址
            mEdtNum,//人数
            mEdtCostomerManagerName,//客户经理
            mEdtContactPhone,//联系电话
            mEdtContactTel;//座机号
    private TextView mTvDelete;
    private FlowLinearLayout mFlowLayout;//标签
    /**
     * Holds the record being edited. In add mode it stays null until
     * getSaveMeetingRoomInfoRequestParam creates one.
     */
    private QueryMeetingInfo mMeetingInfo;
    /**
     * 选取的标签
     */
    private ArrayList<LabelValueVo> mSelectLists = new ArrayList<>();
    private View mViewLabel;//标签布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace start and end calls bracket super.onCreate and all view setup.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_room_setting);
        setTitle("会议室设置");
        setRightTitle("保存");
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        // In edit mode "data" must be present, because the fields below are read from it without a
        // null check.
        this.mMeetingInfo = (QueryMeetingInfo) getIntent().getSerializableExtra("data");
        this.mIsAdd = getIntent().getBooleanExtra("add", true);
        this.mCompanyNo = getIntent().getStringExtra("companyNo");
        this.mCompanyName = getIntent().getStringExtra("companyName");
        mEdtMeetingRoomName = (EditText) findViewById(R.id.edt_meetingroom_name);
        mEdtMeetingRoomAddress = (EditText) findViewById(R.id.edt_meetingroom_address);
        TextView showNameTx = (TextView) findViewById(R.id.tv_meetingroom_name_tx);
        // The red asterisk marks the required fields: name, address and count. These match the
        // first three checks in rightBtnClick.
        showNameTx.append(SpannableStringUtils.setTextColor("*", this.getResources().getColor(com.na517.R.color.red)));
        TextView showAddressTx = (TextView) findViewById(R.id.tv_meetingroom_address_txt);
        showAddressTx.append(SpannableStringUtils.setTextColor("*", this.getResources().getColor(com.na517.R.color.red)));
        TextView showNumberTx = (TextView) findViewById(R.id.tv_meeting_staff_number_txt);
        showNumberTx.append(SpannableStringUtils.setTextColor("*", this.getResources().getColor(com.na517.R.color.red)));
        mEdtNum = (EditText) findViewById(R.id.edt_meeting_staff_number);
        mEdtCostomerManagerName = (EditText) findViewById(R.id.edt_costomer_manager);
        mEdtContactPhone = (EditText) findViewById(R.id.edt_contact_phone);
        mEdtContactTel = (EditText) findViewById(R.id.edt_telephone_number);
        mFlowLayout = (FlowLinearLayout) findViewById(R.id.fl_label);
        mViewLabel = findViewById(R.id.ll_label);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        // Delete is shown only when editing, because removal needs the loaded record's keyID.
        mTvDelete.setVisibility(mIsAdd ? View.GONE : View.VISIBLE);
        mTvDelete.setOnClickListener(this);
        mViewLabel.setOnClickListener(this);
        if (!mIsAdd) {
            mEdtMeetingRoomName.setText(mMeetingInfo.meetingName);
            mEdtMeetingRoomAddress.setText(mMeetingInfo.meetingOfficeArea);
            // Turns the count into text for the field.
            mEdtNum.setText(mMeetingInfo.meetingRoomAccommNum + "");
            mEdtCostomerManagerName.setText(mMeetingInfo.customerManager);
            mEdtContactPhone.setText(mMeetingInfo.linkPhone);
            mEdtContactTel.setText(mMeetingInfo.linkTel);
            // Shares the record's list object. A later label selection replaces this reference
            // rather than changing that list.
            mSelectLists = mMeetingInfo.labelValus;
            setLabels();
        }
    }


    @Override
    public QueryMeetingInfo getSaveMeetingRoomInfoRequestParam() {
        // Add mode builds a fresh record and sets addUser. Edit mode reuses the loaded record, so
        // keyID and any fields not set here keep their loaded values.
        if (mIsAdd) {
            mMeetingInfo = new QueryMeetingInfo();
            mMeetingInfo.addUser = Na517Application.getInstance().getAccountInfo().getmUserNo();
        }
        mMeetingInfo.companyNo = this.mCompanyNo;
        mMeetingInfo.companyName = this.mCompanyName;
        mMeetingInfo.meetingName = mEdtMeetingRoomName.getText().toString();
        // Reached only after rightBtnClick has checked that the count is non-empty and parses as
        // an int.
        mMeetingInfo.meetingRoomAccommNum = Integer.parseInt(mEdtNum.getText().toString());
        mMeetingInfo.meetingOfficeArea = mEdtMeetingRoomAddress.getText().toString();
        mMeetingInfo.linkPhone = mEdtContactPhone.getText().toString();
        mMeetingInfo.linkTel = mEdtContactTel.getText().toString();
        mMeetingInfo.customerManager = mEdtCostomerManagerName.getText().toString();
        // modifyUser is set in both modes, so a new record carries the same user as addUser and
        // modifyUser.
        mMeetingInfo.modifyUser = Na517Application.getInstance().getAccountInfo().getmUserNo();
        mMeetingInfo.labelValus = mSelectLists;

        return mMeetingInfo;
    }

    @Override
    public void notifySaveMeetingRoomInfoResult() {
        //保存成功
        ToastUtils.showMessage(mIsAdd ? "添加会议室成功" : "修改会议室成功");
        IntentUtils.setResult(this, null);
    }

    @Override
    public void rightBtnClick() {
        //保存
        if (StringUtils.isEmpty(mEdtMeetingRoomName.getText().toString())) {
            ToastUtils.showMessage("会议室名称不能为空");
        } else if (StringUtils.isEmpty(mEdtMeetingRoomAddress.getText().toString())) {
            ToastUtils.showMessage("会议室办公区不能为空");
        } else if (StringUtils.isEmpty(mEdtNum.getText().toString())) {
            ToastUtils.showMessage("容纳人数不能为空");
        } else if (!isValidCount(mEdtNum.getText().toString())) {
            ToastUtils.showMessage("请填写正确的容纳人数");
        } else if (!StringUtils.isNumber(mEdtContactPhone.getText().toString())) {
            ToastUtils.showMessage("请填写正确的手机号");
        } else if (!StringUtils.isNumber(mEdtContactTel.getText().toString())) {
            ToastUtils.showMessage("请填写正确的座机号");
        } else if (StringUtils.isNotEmpty(mEdtContactPhone.getText().toString()) && mEdtContactPhone.getText().toString().length() != 11) {
            Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, "您输入的手机号" + mEdtContactPhone.getText().toString() + "为非标准的11位号码，请确认号码是否正确", "重新输入", "继续保存");
            confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    // Same save call as the direct path. The outer activity is named explicitly
                    // because `this` here is the dialog listener.
                    new SaveMeetingRoomInfoPresent(mContext, MeetingRoomSettingActivity.this).saveMeetingRoomInfo(mIsAdd);
                }
            });
            confirmDialog.show();
        } else {
            new SaveMeetingRoomInfoPresent(mContext, this).saveMeetingRoomInfo(mIsAdd);
        }
    }

    /**
     * Returns true for any text Integer.parseInt accepts, such as "0", "-5" or "+5". Returns false
     * for "abc" or for a value past int range such as "3000000000". This is what keeps the later
     * parse in getSaveMeetingRoomInfoRequestParam from throwing.
     */
    private static boolean isValidCount(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, this);
        // The label screen receives the original extras, including company number and name, plus
        // the current selection under "selectedLabel".
        Bundle bundle = getIntent().getExtras();
        switch (view.getId()) {
            case R.id.ll_label://标签管理
                bundle.putSerializable("selectedLabel", mSelectLists);
                IntentUtils.startActivityForResult(mContext, ReceptionLabelManagementActvity.class, bundle, LABEL_MANAGE_REQUEST_CODE);
                break;
            case R.id.tv_delete:
                // Removal identifies the room by mMeetingInfo.keyID, taken from
                // getRemoveReceptionRequestParam. The button is visible only in edit mode, where
                // that record was loaded.
                new RemoveReceptionPresent(mContext, this, "5").removeReception();
                break;
            default:
                break;
        }
    }

    @Override
    public OperateManageInfoRequest getRemoveReceptionRequestParam() {
        OperateManageInfoRequest request = new OperateManageInfoRequest();
        // Uses the key of the loaded record together with the company fields from the intent.
        request.keyID = mMeetingInfo.keyID;
        request.companyName = this.mCompanyName;
        request.companyNo = this.mCompanyNo;
        return request;
    }

    @Override
    public void notifyRemoveReceptionResult() {
        //删除成功
        ToastUtils.showMessage("删除成功！");
        IntentUtils.setResult(this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A reply other than RESULT_OK keeps the current selection and leaves the labels as they
        // are.
        if (resultCode == Activity.RESULT_OK) {
            mSelectLists = (ArrayList<LabelValueVo>) data.getSerializableExtra("selectedLabel");
            setLabels();
        }
    }

    private void setLabels() {
        ArrayList<String> labels = new ArrayList<>();
        // A null or empty list hides the flow layout with INVISIBLE, so it keeps its space in the
        // layout.
        if (mSelectLists != null && mSelectLists.size() != 0) {
            int[] colors = new int[mSelectLists.size()];
            for (int i = 0; i < mSelectLists.size(); i++) {
                labels.add(mSelectLists.get(i).lableValueName);
                // Colours are picked by index, so the label list and the colour array stay the
                // same length and order. For example, three labels get the colours for indexes 0,
                // 1 and 2.
                colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
            }
            mFlowLayout.setVisibility(View.VISIBLE);
            //设置颜色
            mFlowLayout.setColors(colors);
            //设置标签数据
            mFlowLayout.setData(labels);
        } else {
            mFlowLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void finish() {
        super.finish();

        // The finish trace is recorded after super.finish has run.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause trace is recorded before the framework pause, while the resume trace below
        // starts before super.onResume and ends after it.
        ActivityInfo.pauseActivity(getClass().getName());

        super.onPause();

    }

    @Override
    public void onResume() {
        //这里调用代表进入到此页面
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();

        ActivityInfo.endResumeTrace(getClass().getName());

    }

    @Override
    public void onStart() {


        // The start traces use the simple class name, whereas the other trace calls pass the full
        // class name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();

        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop trace takes no name and runs after super.onStop.
        ActivityInfo.stopActivity();

    }
}
