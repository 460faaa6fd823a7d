/*
 * Lets the user add a hotel entry or edit an existing one, for a company given by number and name
 * in the intent extras. initView reads the passed QueryHotelInfo and the "add" flag, and prefills
 * the form only when editing. A place search screen and a label screen return their picks through
 * onActivityResult into mPoiAddress and mChooseLabels. The Save title button validates the form
 * and then starts SaveHotelInfoPresent, and the delete view starts RemoveReceptionPresent. Each
 * presenter is given this activity, whose get…RequestParam methods build the request from the
 * shared fields and whose notify… methods report the result to the caller.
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
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.reception.IBuinessRemoveReception;
import com.lanvedor.business.reception.IBuinessSaveHotelInfo;
import com.lanvedor.business.reception.RemoveReceptionPresent;
import com.lanvedor.business.reception.SaveHotelInfoPresent;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryHotelInfo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.epectravel.epec.trip.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;

/**
 * 酒店设置
 */
@Instrumented
public class HotelSettingActivity extends BaseActivity implements View.OnClickListener, IBuinessRemoveReception, IBuinessSaveHotelInfo {
    /**
     * Request codes that tell the two child screens apart in onActivityResult; they only need to
     * differ from each other.
     */
    private static final int CHOOSE_ADDRESS_REQUEST_CODE = 1001;
    private static final int LABEL_MANAGE_REQUEST_CODE = 1002;
    /**
     * 是添加酒店还是修改酒店 true为添加酒店
     */
    private boolean mIsAdd;
    /**
     * When editing, this holds the hotel passed in as "data". When adding,
     * getSaveHotelInfoRequestparm replaces it with a new object, so the form values are always
     * written into this field.
     */
    private QueryHotelInfo mHotelInfo;
    /**
     * 请求参数
     */
    private PoiAddressModel mPoiAddress;
    /**
     * 标签组
     */
    private ArrayList<LabelValueVo> mChooseLabels = new ArrayList<>();
    /**
     * ui
     */
    private TextView mTvHotelAddress;
    private EditText mEdtCostomMangerName;
    private EditText mEdtContactPhone;
    private EditText mEdtContactTel;
    private TextView mTvDelete;
    private FlowLinearLayout mFlowLayout;
    //公司编号，公司名
    private String mCompanyNo;
    private String mCompanyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after initView, so the trace covers layout
        // inflation and form setup.
        ActivityInfo.startTraceActivity(this.getClass().getName()); //埋点
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_setting);
        setTitle("酒店设置");
        setRightTitle("保存");
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());// 埋点
    }

    private void initView() {

        mHotelInfo = (QueryHotelInfo) getIntent().getSerializableExtra("data");
        // A missing "add" extra defaults to add mode; prefilling needs both "add" set to false and
        // a non-null "data" extra.
        mIsAdd = getIntent().getBooleanExtra("add", true);
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");


        // This view shows the hotel name and address together, and rightBtnClick checks its text
        // to decide whether a hotel was chosen.
        mTvHotelAddress = (TextView) findViewById(com.na517.flight.R.id.tv_hotel_address);
        TextView showAddressTx = (TextView) findViewById(R.id.tv_hotel_name_txt);
        // A red star plus spaces is appended to the label to mark the hotel as a required field.
        showAddressTx.append(SpannableStringUtils.setTextColor("*      ", getResources().getColor(com.na517.R.color.red)));
        mEdtCostomMangerName = (EditText) findViewById(R.id.edt_costomer_manager);
        mEdtContactPhone = (EditText) findViewById(R.id.edt_contact_phone);
        mEdtContactTel = (EditText) findViewById(R.id.edt_telephone_number);
        mTvDelete = (TextView) findViewById(R.id.tv_delete_hotel);
        mFlowLayout = (FlowLinearLayout) findViewById(R.id.fl_label);


        // Deleting is offered only when editing an existing hotel.
        mTvDelete.setVisibility(mIsAdd ? View.GONE : View.VISIBLE);

        findViewById(R.id.iv_search_logo).setOnClickListener(this);
        findViewById(R.id.ll_label).setOnClickListener(this);
        mTvDelete.setOnClickListener(this);


        if (mHotelInfo != null && !mIsAdd) {
            showTextView(mHotelInfo.hotelName, mHotelInfo.hotelAddress, mTvHotelAddress);
            mEdtCostomMangerName.setText(mHotelInfo.hotelCustomerManager);
            mEdtContactPhone.setText(mHotelInfo.hotelPhone);
            mEdtContactTel.setText(mHotelInfo.hotelTel);
            // Labels are copied into mChooseLabels and are not shared by reference; save assigns
            // the list back to the hotel.
            if (mHotelInfo.labelValus != null && mHotelInfo.labelValus.size() != 0) {
                mChooseLabels.addAll(mHotelInfo.labelValus);
            }

            // Called only when prefilling, so in add mode the flow layout keeps its layout
            // visibility until labels come back from the label screen.
            setLabels(mFlowLayout, mChooseLabels);
        }

    }


    @Override
    public OperateManageInfoRequest getRemoveReceptionRequestParam() {
        // Built from the stored hotel's keyID plus the company fields; the only shown trigger is
        // the delete view, which is hidden in add mode.
        OperateManageInfoRequest temp = new OperateManageInfoRequest();
        temp.keyID = mHotelInfo.keyID;
        temp.companyName = mCompanyName;
        temp.companyNo = mCompanyNo;
        return temp;
    }

    @Override
    public void notifyRemoveReceptionResult() {
        // An empty result bundle tells the caller that the hotel list changed.
        IntentUtils.setResult(mContext, new Bundle());
    }


    @Override
    public QueryHotelInfo getSaveHotelInfoRequestparm() {
        // In add mode each call creates a fresh hotel and records the creator. In edit mode the
        // passed-in object, with its keyID and any fields not set below, is reused.
        if (mIsAdd) {
            mHotelInfo = new QueryHotelInfo();
            mHotelInfo.addUser = Na517Application.getInstance().getAccountInfo().getmUserNo();
        }


        mHotelInfo.companyName = mCompanyName;
        mHotelInfo.companyNo = mCompanyNo;
        mHotelInfo.modifyUser = Na517Application.getInstance().getAccountInfo().getmUserNo();
        // Place fields are overwritten only if a place was picked in this session, so saving an
        // edit without a new search keeps the original name, address and coordinates.
        if (mPoiAddress != null) {
            mHotelInfo.hotelAddress = mPoiAddress.getPoiaddress();
            mHotelInfo.hotelName = mPoiAddress.getPoiname();
            mHotelInfo.hotelAddreLat = mPoiAddress.getPoilat();
            mHotelInfo.hotelAddreLong = mPoiAddress.getPoilng();
        }

        mHotelInfo.hotelCustomerManager = mEdtCostomMangerName.getText().toString();
        mHotelInfo.hotelPhone = mEdtContactPhone.getText().toString();
        mHotelInfo.hotelTel = mEdtContactTel.getText().toString();
        // The list reference itself is assigned, so later label changes would replace it through
        // onActivityResult rather than mutate the saved list.
        mHotelInfo.labelValus = mChooseLabels;

        return mHotelInfo;
    }

    @Override
    public void notifySaveHotelInfoResult() {
        // The toast text depends on the mode, and the empty result bundle lets the caller refresh.
        ToastUtils.showMessage(mIsAdd ? "添加酒店成功" : "修改酒店成功");
        IntentUtils.setResult(mContext, new Bundle());
    }


    @Override
    public void rightBtnClick() {
        super.rightBtnClick();

        // Checks the combined name and address text, which is non-empty once a hotel is prefilled
        // or picked.
        if (StringUtils.isEmpty(mTvHotelAddress.getText().toString())) {
            ToastUtils.showMessage("酒店名称不能为空");
            return;
        }

        // Checks run in order: hotel chosen, then mobile number, then landline, then mobile
        // length. The first failure shows a toast and stops the save.
        if (!StringUtils.isNumber(mEdtContactPhone.getText().toString())) {
            ToastUtils.showMessage("请填写正确的手机号");
            return;
        }

        if (!StringUtils.isNumber(mEdtContactTel.getText().toString())) {
            ToastUtils.showMessage("请填写正确的座机号");
            return;
        }
        // A non-empty mobile number whose length is not 11, such as 10 digits, asks for
        // confirmation first: the left button does nothing and the right button saves anyway. Any
        // other input saves at once.
        if (StringUtils.isNotEmpty(mEdtContactPhone.getText().toString()) && mEdtContactPhone.getText().toString().length() != 11) {
            Na517ConfirmDialog mDialog = new Na517ConfirmDialog(mContext, "您输入的手机号" + mEdtContactPhone.getText().toString() + "为非标准的11位号码，请确认号码是否正确", "重新输入", "继续保存");
            mDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    // Inside the listener, `this` is the listener itself, so the outer activity is
                    // passed as the save callback.
                    new SaveHotelInfoPresent(mContext, HotelSettingActivity.this).saveHotelInfo(mIsAdd);
                }
            });
            mDialog.show();
        } else {
            new SaveHotelInfoPresent(mContext, this).saveHotelInfo(mIsAdd);
        }
    }

    /**
     * 设置textview 字体颜色大小
     *
     * @param aName   name
     * @param address 地址
     */
    private void showTextView(String aName, String address, TextView textView) {
        // Cleared first because the next two calls append to the existing text.
        textView.setText("");

        // The name uses 14 and the address 12, both scaled by screen density; at density 2.0 that
        // gives sizes of 28 and 24.
        textView.append(SpannableStringUtils.setColorAndSize(aName, getResources().getColor(R.color.color_949494), (int) (14 * DisplayUtil.DENSITY)));
        textView.append(SpannableStringUtils.setColorAndSize("\n" + address, getResources().getColor(R.color.color_949494), (int) (12 * DisplayUtil.DENSITY)));
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);// 埋点
        // The child screens receive this activity's own incoming extras, such as companyNo,
        // companyName, "data" and "add", plus the keys put below.
        Bundle bundle = getIntent().getExtras();
        switch (v.getId()) {
            case R.id.iv_search_logo:
                //搜索酒店
                bundle.putString("type", "3");
                IntentUtils.startActivityForResult(mContext, ReceptionSearchPlaceActivity.class, bundle, CHOOSE_ADDRESS_REQUEST_CODE);
                break;
            case R.id.ll_label:
                //标签管理
                bundle.putSerializable("selectedLabel", mChooseLabels);
                IntentUtils.startActivityForResult(mContext, ReceptionLabelManagementActvity.class, bundle, LABEL_MANAGE_REQUEST_CODE);
                break;
            case R.id.tv_delete_hotel:
                // The presenter reads the request from getRemoveReceptionRequestParam and reports
                // back through notifyRemoveReceptionResult.
                new RemoveReceptionPresent(mContext, this, "3").removeReception();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave the place and labels unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CHOOSE_ADDRESS_REQUEST_CODE:
                    // Kept for getSaveHotelInfoRequestparm, which copies its name, address and
                    // coordinates into the hotel on save.
                    mPoiAddress = (PoiAddressModel) data.getSerializableExtra("searchPlace");
                    showTextView(mPoiAddress.getPoiname(), mPoiAddress.getPoiaddress(), mTvHotelAddress);
                    break;
                case LABEL_MANAGE_REQUEST_CODE:
                    // The returned list replaces the selection as a whole; it is not merged with
                    // the previous one.
                    mChooseLabels = (ArrayList<LabelValueVo>) data.getSerializableExtra("selectedLabel");
                    setLabels(mFlowLayout, mChooseLabels);
                    break;
            }
        }
    }

    /**
     * Each label name is paired with a color chosen by its index. For three labels, indices 0, 1
     * and 2 each get their own getRandomColor value. An empty or null list hides the layout with
     * INVISIBLE, so its space is kept.
     */
    private void setLabels(FlowLinearLayout flowLinearLayout, ArrayList<LabelValueVo> labelValus) {
        ArrayList<String> labels = new ArrayList();
        if (labelValus == null || labelValus.size() == 0) {
            mFlowLayout.setVisibility(View.INVISIBLE);
        } else {
            mFlowLayout.setVisibility(View.VISIBLE);
            int[] colors = new int[labelValus.size()];
            for (int i = 0; i < labelValus.size(); i++) {
                labels.add(labelValus.get(i).lableValueName);
                colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
            }
            flowLinearLayout.setColors(colors);
            flowLinearLayout.setData(labels);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The finish trace runs after super.finish, mirroring the start trace in onCreate.
        ActivityInfo.finishActivity(this.getClass().getName());// 埋点
    }

    @Override
    public void onPause() {
        // The pause trace is recorded before the superclass pauses the activity.
        ActivityInfo.pauseActivity(this.getClass().getName()); // 埋点

        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing brackets super.onResume, as start tracing brackets super.onStart below.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName()); // 埋点
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());

    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName()); // 埋点
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();// 埋点
    }
}
