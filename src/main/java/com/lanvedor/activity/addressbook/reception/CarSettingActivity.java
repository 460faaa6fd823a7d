/*
 * Shows a form for adding or editing one vehicle in a company's reception address book, and sends
 * the save or delete through presenters that call back into this activity. The launching intent
 * decides the mode: "add" (default true) picks add or edit, "data" carries the vehicle being
 * edited, and "companyNo"/"companyName" are copied into every request. Labels are picked on a
 * separate screen opened for a result, and the returned list replaces mSelectLists and is redrawn
 * in the flow layout. Saving runs field checks first and may stop at a confirm dialog before
 * reaching the presenter.
 */
package com.lanvedor.activity.addressbook.reception;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.reception.IBuinessRemoveReception;
import com.lanvedor.business.reception.IBuinessSaveVehicleInfo;
import com.lanvedor.business.reception.RemoveReceptionPresent;
import com.lanvedor.business.reception.SaveVehicleInfoPresent;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryVehicleInfo;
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
public class CarSettingActivity extends BaseActivity implements IBuinessRemoveReception, View.OnClickListener, IBuinessSaveVehicleInfo {

    /**
     * Form inputs for vehicle name, plate, landline, customer manager and mobile; their text is
     * read only when saving.
     */
    private EditText mEdtCarType, mEdtCarLicense, mEdtContactTel, mEdtContacter;
    private EditText mEdtContactPhone;
    private TextView mTvDelete;
    /**
     * The vehicle being edited, taken from the "data" extra; in add mode it is replaced by a fresh
     * object at save time.
     */
    private QueryVehicleInfo mCarInfo;
    private boolean mIsAdd;
    private String mCompanyNo, mCompanyName;

    /**
     * Request code for the label screen; onActivityResult does not compare against it because this
     * is the only activity started for a result here.
     */
    private static int LABEL_MANAGE_REQUEST_CODE = 1002;

    private FlowLinearLayout mFlowLayout;
    private View mViewLabel;
    /**
     * Currently chosen labels; it can become null when an edited vehicle or the label screen
     * supplies none, and setLabels allows for that.
     */
    private ArrayList<LabelValueVo> mSelectLists = new ArrayList<LabelValueVo>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_setting);
        setTitle("用车设置");
        setRightTitle("保存");
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initView() {
        // Read the mode and company extras before wiring views, because the delete button's
        // visibility and the prefill below depend on them.
        mCarInfo = (QueryVehicleInfo) getIntent().getSerializableExtra("data");
        mIsAdd = getIntent().getBooleanExtra("add", true); // 是否添加车辆
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mEdtCarType = (EditText) findViewById(R.id.edt_car_type);
        mEdtCarLicense = (EditText) findViewById(R.id.edt_car_license);
        TextView showAddressTx = (TextView) findViewById(R.id.tv_car_name_txt);
        // Appends a red asterisk to the vehicle-name and plate labels, marking the two fields
        // rightBtnClick rejects when empty.
        showAddressTx.append(SpannableStringUtils.setTextColor("*", getResources().getColor(com.na517.R.color.red)));
        TextView showLisenceTx = (TextView) findViewById(R.id.tv_car_license_txt);
        showLisenceTx.append(SpannableStringUtils.setTextColor("*", getResources().getColor(com.na517.R.color.red)));
        mEdtContacter = (EditText) findViewById(R.id.edt_costomer_manager);
        mEdtContactPhone = (EditText) findViewById(R.id.edt_contact_phone);
        mEdtContactTel = (EditText) findViewById(R.id.edt_telephone_number);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);
        mFlowLayout = (FlowLinearLayout) findViewById(R.id.fl_label);
        mViewLabel = findViewById(R.id.ll_label);

        // Delete is shown only in edit mode, so removal always follows a prefill from an existing
        // vehicle.
        mTvDelete.setVisibility(mIsAdd ? View.GONE : View.VISIBLE);
        mTvDelete.setOnClickListener(this);
        mViewLabel.setOnClickListener(this);

        if (!mIsAdd && mCarInfo != null) { // 编辑用车设置
            mEdtCarType.setText(mCarInfo.carName);
            mEdtCarLicense.setText(mCarInfo.carLicensePlate);
            mEdtContacter.setText(mCarInfo.customerManager);
            mEdtContactPhone.setText(mCarInfo.linkPhone);
            mEdtContactTel.setText(mCarInfo.linkTel);
            // Takes the vehicle's own label list by reference, so later picks replace it instead
            // of merging with it.
            mSelectLists = mCarInfo.labelValus;
            setLabels();
        }
    }

    /**
     * 删除车辆信息
     */
    @Override
    public OperateManageInfoRequest getRemoveReceptionRequestParam() {
        OperateManageInfoRequest operateManageInfoRequest = new OperateManageInfoRequest();
        operateManageInfoRequest.keyID = mCarInfo.keyID;
        operateManageInfoRequest.companyName = mCompanyName;
        operateManageInfoRequest.companyNo = mCompanyNo;
        return operateManageInfoRequest;
    }

    @Override
    public void notifyRemoveReceptionResult() {
        IntentUtils.setResult(this, null);
    }

    @Override
    public void rightBtnClick() {
        if (StringUtils.isEmpty(mEdtCarType.getText().toString())) {
            ToastUtils.showMessage("车辆类型不能为空");
            return;
        }
        if (StringUtils.isEmpty(mEdtCarLicense.getText().toString())) {
            ToastUtils.showMessage("车辆牌照不能为空");
            return;
        }
        if (!StringUtils.isNumber(mEdtContactPhone.getText().toString())) {
            ToastUtils.showMessage("请填写正确的手机号");
            return;
        }
        if (!StringUtils.isNumber(mEdtContactTel.getText().toString())) {
            ToastUtils.showMessage("请填写正确的座机号");
            return;
        }
        if (StringUtils.isNotEmpty(mEdtContactPhone.getText().toString()) && mEdtContactPhone.getText().toString().length() != 11) {
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "您输入的手机号" + mEdtContactPhone.getText().toString() + "为非标准的11位号码，请确认号码是否正确", "重新输入", "继续保存");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onRightClick() {
                    new SaveVehicleInfoPresent(mContext, CarSettingActivity.this).saveVehicleInfo(mIsAdd);
                }

                @Override
                public void onLeftClick() {
                }
            });
            dialog.show();
            // Return here so the direct save below is skipped and only the dialog can start it.
            return;
        }
        // This activity is handed over as the save callback, so the payload comes from
        // getSaveVehicleInfoRequestParam and success is reported through
        // notifySaveVehicleInfoResult.
        new SaveVehicleInfoPresent(mContext, this).saveVehicleInfo(mIsAdd);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // Forwards the launching extras (company and mode) to the next screen, adding the current
        // selection under "selectedLabel" so the label screen can preselect it.
        Bundle data = getIntent().getExtras();
        switch (v.getId()) {
            case R.id.ll_label:
                data.putSerializable("selectedLabel", mSelectLists);
                IntentUtils.startActivityForResult(mContext, ReceptionLabelManagementActvity.class, data, LABEL_MANAGE_REQUEST_CODE);
                break;
            case R.id.tv_delete:
                // "4" is the category key that EnterPriseInfoActivity gives to vehicles.
                new RemoveReceptionPresent(mContext, this, "4").removeReception(); // 删除
                break;
        }
    }

    @Override
    public QueryVehicleInfo getSaveVehicleInfoRequestParam() {
        if (mIsAdd)
            mCarInfo = new QueryVehicleInfo();
        mCarInfo.carName = mEdtCarType.getText().toString();
        mCarInfo.carLicensePlate = mEdtCarLicense.getText().toString();
        mCarInfo.customerManager = mEdtContacter.getText().toString();
        mCarInfo.companyNo = mCompanyNo;
        mCarInfo.companyName = mCompanyName;
        mCarInfo.linkPhone = mEdtContactPhone.getText().toString();
        mCarInfo.linkTel = mEdtContactTel.getText().toString();
        mCarInfo.labelValus = mSelectLists;
        return mCarInfo;
    }

    @Override
    public void notifySaveVehicleInfoResult() {
        ToastUtils.showMessage(mIsAdd ? "添加车辆成功" : "修改车辆成功");
        // Sets a result for the caller only after a successful save; the caller can then refresh
        // its list.
        IntentUtils.setResult(this, null);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replaces the selection; a cancelled label screen leaves the current
        // labels as they are.
        if (resultCode == RESULT_OK) {
            mSelectLists = (ArrayList<LabelValueVo>) data.getSerializableExtra("selectedLabel");
            setLabels();
        }
    }
    /**
     * Fills the flow layout with the label names and one color per position; colors come from the
     * index, so the label at index 0 always gets the first color. With no labels the layout is
     * made INVISIBLE, so it keeps its space in the row.
     */
    private void setLabels() {
        ArrayList<String> labelArray = new ArrayList<String>();
        if (mSelectLists != null && mSelectLists.size() != 0) {
            int[] colors = new int[mSelectLists.size()];
            for (int i = 0; i < mSelectLists.size(); i++) {
                labelArray.add(mSelectLists.get(i).lableValueName);
                colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
            }
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.setColors(colors);
            mFlowLayout.setData(labelArray);
        } else {
            mFlowLayout.setVisibility(View.INVISIBLE);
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
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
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
