/*
 * Edits an existing staff member. The caller's CoWorkerVo (intent extra "staffInfo") is copied
 * into an AddStaffInfoRequestParameter working copy and shown at once. QueryStaffInfoDesPresent
 * then fetches full details, and notifyQueryStaffInfoResult replaces the copy and redraws the
 * form. ID cards pass through the application-wide certificateInfoList: the credentials screen
 * edits that list, and onResume reads it back and redraws the ID section. Position and department
 * pickers return through onActivityResult. "完成" validates and sends an update, and the delete
 * button confirms, deletes, then removes the staff member's local StaffTable and IdentyCardTable
 * rows.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.DeleteStaffInfoPresent;
import com.lanvedor.business.addressBook.IBuinessDeleteStaffInfo;
import com.lanvedor.business.addressBook.IBuinessQueryStaffInfoDes;
import com.lanvedor.business.addressBook.IBuinessUpdateStaffInfo;
import com.lanvedor.business.addressBook.QueryStaffInfoDesPresent;
import com.lanvedor.business.addressBook.UpdateStaffInfoPresent;
import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.widget.picker.PopBirthHelper;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.IdentyCardTable;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import support.widget.custom.SkinSwitch;

/**
 * 说明: 修改员工信息
 */
@Instrumented
public class ModifyStaffActivity extends BaseActivity implements IBuinessQueryStaffInfoDes,
        IBuinessDeleteStaffInfo, IBuinessUpdateStaffInfo, View.OnClickListener {

    private EditText mEdtOuterName;
    private EditText mEdtPhoneNumber;
    private EditText mEdtEnglishName;
    private TextView mTvPositionName;
    private TextView mTvDeptName;
    private SkinSwitch mTvSeniorExecutive;
    private TextView mTvId;
    private EditText mEdtMail;
    private RadioGroup mSexRadioGroup;
    private TextView mTvBidrthDay;

    /**
     * The staff object passed in by the caller; its CompanyNO and StaffNO key the query and delete
     * requests, and its StaffNO is compared with the logged-in staff ID to block self-deletion.
     */
    private CoWorkerVo mOrigialStaffInfo;
    /**
     * Working copy sent on update; built from the intent, replaced wholesale by the query
     * response, then changed by the form, the pickers and the birthday popup.
     */
    private AddStaffInfoRequestParameter mResponseStaffInfo;

    /**
     * Senior-executive toggle state: set from isSeniorExecutive != 0 in initData, flipped on each
     * click, and written back as 1 or 0 in updateStaffInfoRequestParam.
     */
    private boolean mIsSenoirExecutive;

    //选择职位code
    private static final int CHOOSE_POSITION_REQUEST_CODE = 1001;

    //选择部门code
    private static final int CHOOSE_DEPT_REQUEST_CODE = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_staff);
        // initView looks up views by id, so it must follow setContentView.
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        setTitle("修改员工");
        setRightTitle("完成");
        mEdtOuterName = findViewById(R.id.edt_name);
        mEdtPhoneNumber = findViewById(R.id.edt_phone_num);
        mEdtEnglishName = findViewById(R.id.edt_english_name);
        mTvPositionName = findViewById(R.id.tv_position);
        mTvDeptName = findViewById(R.id.tv_dept_name);
        mTvSeniorExecutive = findViewById(R.id.iv_open_seniorexecutive);
        mTvId = findViewById(R.id.tv_id);
        mEdtMail = findViewById(R.id.edt_email);
        mSexRadioGroup = findViewById(R.id.rg_gender);
        mTvBidrthDay = findViewById(R.id.tv_birthday);
        mTvPositionName.setOnClickListener(this);
        mTvDeptName.setOnClickListener(this);
        mTvSeniorExecutive.setOnClickListener(this);
        mTvId.setOnClickListener(this);
        mTvBidrthDay.setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        // The rest of initView dereferences this object without a null check, so the starting
        // intent must carry "staffInfo".
        mOrigialStaffInfo = (CoWorkerVo) getIntent().getSerializableExtra("staffInfo");
        mResponseStaffInfo = new AddStaffInfoRequestParameter();
        // Starts empty so the loop below can add to it and initData can show the company name when
        // the staff member has no departments.
        mResponseStaffInfo.deptInfoList = new ArrayList<>();
        // Each FlightDeptPositionInfo becomes one OutQueryDeptTo stamped with the staff member's
        // company number, so two departments give two list entries.
        if (mOrigialStaffInfo.DeptPositionInfo != null && mOrigialStaffInfo.DeptPositionInfo.size() != 0) {
            for (FlightDeptPositionInfo deptTo : mOrigialStaffInfo.DeptPositionInfo) {
                OutQueryDeptTo temp = new OutQueryDeptTo();
                temp.companyNO = mOrigialStaffInfo.CompanyNO;
                temp.deptName = deptTo.deptName;
                temp.deptNO = deptTo.deptNO;
                mResponseStaffInfo.deptInfoList.add(temp);
            }
        }
        mResponseStaffInfo.gender = mOrigialStaffInfo.Sex;
        mResponseStaffInfo.englishName = mOrigialStaffInfo.EnglishName;
        mResponseStaffInfo.staffNO = mOrigialStaffInfo.StaffNO;
        mResponseStaffInfo.name = mOrigialStaffInfo.Name;
        mResponseStaffInfo.companyNO = mOrigialStaffInfo.CompanyNO;
        mResponseStaffInfo.companyName = mOrigialStaffInfo.CompanyName;
        mResponseStaffInfo.phoneNO = mOrigialStaffInfo.PhoneNum;
        mResponseStaffInfo.email = mOrigialStaffInfo.Email;
        mResponseStaffInfo.isSeniorExecutive = mOrigialStaffInfo.IsSeniorExecutive;
        initData();
        // The presenter is handed this activity, which supplies queryStaffInfoRequestParam and
        // receives notifyQueryStaffInfoResult; until then the form shows the intent data copied
        // above.
        new QueryStaffInfoDesPresent(mContext, this).queryStaffInfoDes();
    }

    /**
     * Pushes the working copy into the widgets; it is called both with the intent data and again
     * with the query response.
     */
    private void initData() {
        mEdtOuterName.setText(mResponseStaffInfo.name);
        mEdtPhoneNumber.setText(mResponseStaffInfo.phoneNO);
        mEdtEnglishName.setText(mResponseStaffInfo.englishName);
        // The professional line comes first and the management line goes on a new line;
        // majorPositionName "A" and positionName "B" give "专业线-A\n管理线-B".
        if (StringUtils.isNotEmpty(mResponseStaffInfo.majorPositionName)) {
            mTvPositionName.setText("专业线-" + mResponseStaffInfo.majorPositionName);
        }
        if (StringUtils.isNotEmpty(mResponseStaffInfo.positionName)) {
            if (StringUtils.isNotEmpty(mResponseStaffInfo.majorPositionName)) {
                mTvPositionName.append("\n");
            }
            mTvPositionName.append("管理线-" + mResponseStaffInfo.positionName);
        }
        // Department names are joined with a trailing space each, so "Sales" and "Ops" show as
        // "Sales Ops "; with no departments the company name is shown instead.
        if (mResponseStaffInfo.deptInfoList != null && mResponseStaffInfo.deptInfoList.size() != 0) {
            StringBuilder depTnfoListBuilder = new StringBuilder();
            for (OutQueryDeptTo deptTo : mResponseStaffInfo.deptInfoList) {
                depTnfoListBuilder.append(deptTo.deptName + " ");
            }
            mTvDeptName.setText(depTnfoListBuilder.toString());
        } else {
            mTvDeptName.setText(mResponseStaffInfo.companyName);
        }
        mIsSenoirExecutive = mResponseStaffInfo.isSeniorExecutive != 0;
        mTvSeniorExecutive.setChecked(mIsSenoirExecutive);
        mEdtMail.setText(mResponseStaffInfo.email);
        if (mResponseStaffInfo.birthday != null) {
            mTvBidrthDay.setText(new SimpleDateFormat("yyyy-MM-dd").format(mResponseStaffInfo.birthday));
        }
        // Gender 1 selects male; any other value, including 0, selects female.
        mSexRadioGroup.check(mResponseStaffInfo.gender == 1 ? R.id.rb_man : R.id.rb_woman);
        // Appends the response's ID cards to the shared application list that onResume and the
        // credentials screen read.
        if (mResponseStaffInfo.identityCardInfoList != null && mResponseStaffInfo.identityCardInfoList.size() != 0) {
            Na517Application.getInstance().certificateInfoList.addAll(mResponseStaffInfo.identityCardInfoList);
        }
    }

    /**
     * Chooses which ID card type to show and locks or unlocks gender and birthday. Only a 身份证
     * locks them, because both are then derived from the card number.
     */
    private void initIdCardInfoView() {
        // With no cards the label is cleared. Gender and birthday are reset only if the label read
        // 身份证 before clearing; otherwise they keep their current state.
        if (mResponseStaffInfo.identityCardInfoList == null
                || mResponseStaffInfo.identityCardInfoList.size() == 0) {
            String lastIdText = mTvId.getText().toString();
            mTvId.setText("");
            // If an ID card was shown before clearing, gender and birthday are unlocked again.
            if (lastIdText.equals("身份证")) {
                mSexRadioGroup.clearCheck();
                for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                    mSexRadioGroup.getChildAt(i).setEnabled(true);
                }
                mTvBidrthDay.setEnabled(true);
                mSexRadioGroup.check(mResponseStaffInfo.gender == 1 ? R.id.rb_man : R.id.rb_woman);
            }
            return;
        }
        // Counts cards marked isDelete == 1; they are skipped and never shown.
        int deleteCount = 0;
        // Cards are scanned in order. A non-deleted default card is shown and ends the loop at the
        // break. Non-default cards set the label and continue, so with no default the last
        // non-deleted card wins; for [passport, default 身份证] the passport is shown first and the
        // 身份证 replaces it.
        for (AddStaffInfoRequestParameter.IdentityCard info : mResponseStaffInfo.identityCardInfoList) {
            if (info.isDelete == 1) {
                deleteCount = deleteCount + 1;
                continue;
            }
            if (info.isDefault) {
                mTvId.setText(info.identityCardTypeName);
                if ("身份证".equals(info.identityCardTypeName)) {
                    // getIdCardSex returning 0 means female and anything else male; the radios are
                    // then disabled and the birthday is taken from the card number and locked.
                    if (StringUtils.getIdCardSex(info.identityCardNO) == 0) {
                        mSexRadioGroup.check(R.id.rb_woman);
                    } else {
                        mSexRadioGroup.check(R.id.rb_man);
                    }
                    //设置为不可编辑
                    for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                        mSexRadioGroup.getChildAt(i).setEnabled(false);
                    }
                    mTvBidrthDay.setText(StringUtils.getBirthInfo(info.identityCardNO));
                    mTvBidrthDay.setEnabled(false);
                } else {
                    // A default card of another type clears the gender choice and reopens both
                    // fields for manual entry.
                    mSexRadioGroup.clearCheck();
                    for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                        mSexRadioGroup.getChildAt(i).setEnabled(true);
                    }
                    mTvBidrthDay.setEnabled(true);
                }
            } else {
                if (!info.isDefault) {
                    if ("身份证".equals(info.identityCardTypeName)) {
                        mTvId.setText(info.identityCardTypeName);
                        if (StringUtils.getIdCardSex(info.identityCardNO) == 0) {
                            mSexRadioGroup.check(R.id.rb_woman);
                        } else {
                            mSexRadioGroup.check(R.id.rb_man);
                        }
                        for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                            mSexRadioGroup.getChildAt(i).setEnabled(false);
                        }
                        mTvBidrthDay.setText(StringUtils.getBirthInfo(info.identityCardNO));
                        mTvBidrthDay.setEnabled(false);
                    } else {
                        // A non-default card of another type restores the stored gender instead of
                        // clearing it.
                        mTvId.setText(info.identityCardTypeName);
                        mSexRadioGroup.check(mResponseStaffInfo.gender == 1 ? R.id.rb_man : R.id.rb_woman);
                        for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                            mSexRadioGroup.getChildAt(i).setEnabled(true);
                        }
                        mTvBidrthDay.setEnabled(true);
                    }
                }
                // non-default cards keep looking for the default one
                continue;
            }
            break;
        }
        // Equality is only possible when the loop ran to the end with every card deleted, because
        // a break means a non-deleted default card was found; the same reset as the empty case
        // then applies.
        if (deleteCount == mResponseStaffInfo.identityCardInfoList.size()) {
            String lastIdText = mTvId.getText().toString();
            mTvId.setText("");
            // If an ID card was shown before clearing, gender and birthday are unlocked again.
            if (lastIdText.equals("身份证")) {
                mSexRadioGroup.clearCheck();
                for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
                    mSexRadioGroup.getChildAt(i).setEnabled(true);
                }
                mTvBidrthDay.setEnabled(true);
                mSexRadioGroup.check(mResponseStaffInfo.gender == 1 ? R.id.rb_man : R.id.rb_woman);
            }
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        // Every picker gets the company number, whichever view was clicked.
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", mResponseStaffInfo.companyNO);
        switch (v.getId()) {
            case R.id.tv_position:
                bundle.putString("companyNoParam", mResponseStaffInfo.companyNO);
                // The chosen positions come back under CHOOSE_POSITION_REQUEST_CODE in
                // onActivityResult.
                IntentUtils.startActivityForResult(mContext, SelectPositionActivity.class, bundle, CHOOSE_POSITION_REQUEST_CODE);
                break;
            case R.id.tv_dept_name:
                // Type 2 plus the current department list are passed so the chooser starts from
                // what is already selected; the new list returns under CHOOSE_DEPT_REQUEST_CODE.
                bundle.putInt("type", 2);
                bundle.putString("tmcNo", mResponseStaffInfo.tmcNO);
                bundle.putSerializable("deptList", mResponseStaffInfo.deptInfoList);
                IntentUtils.startActivityForResult(mContext, ChoiceDepartmentActivity.class, bundle, CHOOSE_DEPT_REQUEST_CODE);
                break;

            case R.id.iv_open_seniorexecutive:
                // Only the local flag changes here; the server sees it when
                // updateStaffInfoRequestParam runs.
                mIsSenoirExecutive = !mIsSenoirExecutive;
                mTvSeniorExecutive.setChecked(mIsSenoirExecutive);
                break;
            case R.id.tv_id:
                // The shared field now refers to the same list object as the working copy, so
                // changes made on the credentials screen are picked up again in onResume.
                Na517Application.getInstance().certificateInfoList = mResponseStaffInfo.identityCardInfoList;
                IntentUtils.startActivity(mContext, CredentialsListActivity.class);
                break;
            case R.id.tv_birthday:
                showBirthdaySelection();
                break;
            case R.id.btn_delete:
                String staffNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();//员工ID
                // The logged-in staff ID must differ from the edited staff number, so users cannot
                // delete themselves.
                if (staffNO.equals(mOrigialStaffInfo.StaffNO)) {
                    ToastUtils.showMessage("不可删除本人");
                } else {
                    Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext);
                    confirmDialog.show();
                    confirmDialog.setContent("会将该员工从所在部门移除并删除此人，是否确认？");
                    confirmDialog.setLeftButtonText("取消");
                    confirmDialog.setRightButtonText("确认");
                    confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            // Only the right "确认" button starts deletion; the presenter takes its
                            // parameters from deleteStaffInfoRequestParam and reports back through
                            // notifyDeleteStaffInfoResult.
                            new DeleteStaffInfoPresent(mContext, ModifyStaffActivity.this).deleteStaffInfo();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handler for the "完成" title button. It checks the name and phone number and only then starts
     * the update.
     */
    @Override
    public void rightBtnClick() {
        String name = mEdtOuterName.getText().toString();
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showMessage("姓名不能为空");
            return;
        }
        // Dashes and spaces are removed before the checks, so "138-0000 0000" becomes
        // "13800000000", which is 11 characters and within the 20-character limit.
        String phone = mEdtPhoneNumber.getText().toString().replaceAll("-", "").replaceAll(" ", "");
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showMessage("电话号码不能为空");
            return;
        }
        if (phone.length() > 20 || !StringUtils.isMoblie(phone)) {
            ToastUtils.showMessage("电话号码格式不正确");
            return;
        }
        UpdateStaffInfoPresent present = new UpdateStaffInfoPresent();
        present.attach(this);
        // The presenter pulls the form values through updateStaffInfoRequestParam; the loading
        // dialog shown next is dismissed in notifyUpdateStaffInfoResult.
        present.updateStaffInfo(true);
        showLoadingDialog();
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        // onResume also runs on first display and after returning from the credentials screen; the
        // shared list replaces the working copy's cards each time before the ID section is
        // redrawn.
        List<AddStaffInfoRequestParameter.IdentityCard> certificateInfoList = Na517Application.getInstance().certificateInfoList;
        mResponseStaffInfo.identityCardInfoList = certificateInfoList;
        initIdCardInfoView();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public InCurrentStaffSimpleInfoVo queryStaffInfoRequestParam() {
        InCurrentStaffSimpleInfoVo requestParam = new InCurrentStaffSimpleInfoVo();
        requestParam.companyNO = mOrigialStaffInfo.CompanyNO;
        requestParam.staffNO = mOrigialStaffInfo.StaffNO;
        return requestParam;
    }

    @Override
    public void notifyQueryStaffInfoResult(AddStaffInfoRequestParameter response) {
        // The whole working copy is replaced, so positions, birthday, departments and ID cards all
        // come from the server from here on.
        mResponseStaffInfo = response;
        initData();
        initIdCardInfoView();
    }

    @Override
    public InCurrentStaffSimpleInfoVo deleteStaffInfoRequestParam() {
        // Deletion is keyed the same way as the query, by the original company and staff numbers.
        InCurrentStaffSimpleInfoVo requestParam = new InCurrentStaffSimpleInfoVo();
        requestParam.companyNO = mOrigialStaffInfo.CompanyNO;
        requestParam.staffNO = mOrigialStaffInfo.StaffNO;
        return requestParam;
    }

    @Override
    public void notifyDeleteStaffInfoResult() {
        // After a successful delete, every local StaffTable row with this staff number is removed
        // together with its IdentyCardTable rows, and then a result is returned to the caller.
        List<StaffTable> staffLists = StaffTable.find(StaffTable.class, "staffNO = ?",
                new String[]{mOrigialStaffInfo.StaffNO});
        Iterator<StaffTable> iterator = staffLists.iterator();
        while (iterator.hasNext()) {
            StaffTable staff = iterator.next();
            List<IdentyCardTable> identyCardLists = IdentyCardTable.find(IdentyCardTable.class, "staffNO = ?",
                    new String[]{staff.staffNO});
            for (IdentyCardTable identy : identyCardLists) {
                identy.delete();
            }
            staff.delete();
        }
        IntentUtils.setResult(this, null);
    }

    @Override
    public AddStaffInfoRequestParameter updateStaffInfoRequestParam() {
        // Spaces are removed from the name, and spaces and dashes from the phone, matching the
        // form of the phone number checked in rightBtnClick.
        mResponseStaffInfo.name = mEdtOuterName.getText().toString().replaceAll(" ", "");
        mResponseStaffInfo.phoneNO = mEdtPhoneNumber.getText().toString().replaceAll(" ", "").replaceAll("-", "");
        mResponseStaffInfo.englishName = mEdtEnglishName.getText().toString();
        mResponseStaffInfo.isSeniorExecutive = mIsSenoirExecutive ? 1 : 0;
        mResponseStaffInfo.email = mEdtMail.getText().toString();
        // A checked male button gives 1; female or no selection gives 0. Birthday, positions,
        // departments and cards are already in the working copy and are sent as they are.
        mResponseStaffInfo.gender = mSexRadioGroup.getCheckedRadioButtonId() == R.id.rb_man ? 1 : 0;
        return mResponseStaffInfo;
    }

    @Override
    public void notifyUpdateStaffInfoResult(String result) {
        dismissLoadingDialog();
        // A successful update returns a result to the caller, in the same way as a delete.
        IntentUtils.setResult(this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers or results without data leave the form unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        switch (requestCode) {
            case CHOOSE_POSITION_REQUEST_CODE:
                PositionInfoTo manPositionInfo = (PositionInfoTo) data.getSerializableExtra("manPosition");
                PositionInfoTo proPostionInfo = (PositionInfoTo) data.getSerializableExtra("proPosition");
                if (manPositionInfo != null) {
                    // Here the management line is set first and the professional line is appended
                    // after a newline, the reverse of the order used in initData.
                    mTvPositionName.setText("管理线-" + manPositionInfo.positionName);
                    mResponseStaffInfo.positionNO = manPositionInfo.positionNO;
                    mResponseStaffInfo.positionName = manPositionInfo.positionName;
                }
                if (proPostionInfo != null) {
                    mTvPositionName.append("\n");
                    mTvPositionName.append("专业线-" + proPostionInfo.positionName);
                    mResponseStaffInfo.majorPositionName = proPostionInfo.positionName;
                    mResponseStaffInfo.majorPositionNO = proPostionInfo.positionNO;
                }
                break;
            case CHOOSE_DEPT_REQUEST_CODE:
                ArrayList<OutQueryDeptTo> deptInfos = (ArrayList<OutQueryDeptTo>) data.getSerializableExtra("deptList");
                // An empty department selection keeps the previous departments and their label.
                if (deptInfos == null || deptInfos.size() == 0) {
                    return;
                }

                StringBuilder deptBuilder = new StringBuilder();
                for (OutQueryDeptTo deptTo : deptInfos) {
                    deptBuilder.append(deptTo.deptName + " ");
                }
                mTvDeptName.setText(deptBuilder.toString());
                // The picker's list replaces the working list and is sent on the next update.
                mResponseStaffInfo.deptInfoList = deptInfos;
                break;
        }
    }

    /**
     * 出生日期选择框
     */
    private void showBirthdaySelection() {
        // The popup is anchored to the title bar, and its chosen date is handled in onClickOk
        // below.
        PopBirthHelper helper = new PopBirthHelper(mContext);
        helper.show(mTitleBar);
        helper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {

            @Override
            public void onClickOk(String content) {
                // UI层面
                mTvBidrthDay.setText(content);

                // Text such as "1990-5-3" is split on "-", each part is parsed as an int, the date
                // is reformatted, and then it is parsed with " 00:00:00" as midnight. Text without
                // a "-" updates the label but leaves the stored birthday unchanged.
                if (!StringUtils.isEmpty(content) && content.contains("-")) {
                    String[] split = content.split("-");
                    String format = TimeUtils.getFormatDate(Integer.parseInt(split[0]),
                            Integer.parseInt(split[1]),
                            Integer.parseInt(split[2]));
                    // 接口
                    mResponseStaffInfo.birthday = TimeUtils.setStringToDate(format + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Empties the shared card list so the next screen that uses it starts without this staff
        // member's cards; the working copy may share the same list object.
        Na517Application.getInstance().certificateInfoList.clear();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // As in the other lifecycle overrides, the ActivityInfo tracing calls bracket or follow
        // the framework call for this lifecycle step.
        ActivityInfo.finishActivity(getClass().getName());
    }
    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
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
        // Tracing is recorded after the framework has stopped the activity.
        ActivityInfo.stopActivity();
    }

}
