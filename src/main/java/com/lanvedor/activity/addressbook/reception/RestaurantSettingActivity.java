/*
 * Shows a form to add a restaurant or edit one passed in, then saves or deletes it through
 * presenter objects that take this activity as their callback. The launching intent supplies the
 * record, the add flag and the company fields. Tapping the search icon or the label row opens
 * another screen for a result, and onActivityResult stores the chosen place or labels. On save,
 * rightBtnClick checks the fields and runs SaveRestaurantInfoPresent, which takes the request from
 * getSaveRestaurantInfoRequestparm and reports back through notifySaveRestaurantInfoResult.
 * Deleting follows the same pattern with RemoveReceptionPresent.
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
import com.lanvedor.business.reception.IBuinessSaveRestaurantInfo;
import com.lanvedor.business.reception.RemoveReceptionPresent;
import com.lanvedor.business.reception.SaveRestaurantInfoPresent;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryRestaurantInfo;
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
 * <p>
 * 增加或修改餐厅界面
 */
@Instrumented
public class RestaurantSettingActivity extends BaseActivity implements View.OnClickListener, IBuinessSaveRestaurantInfo, IBuinessRemoveReception {

    /**
     * The two request codes tell apart the place-search and label-management results in
     * onActivityResult.
     */
    private final static int CHOOSE_ADDRESS_REQUEST_CODE = 1001;//地址检索请求编码
    private final static int LABEL_MANAGE_REQUEST_CODE = 1002;//标签检索请求编码

    private EditText mEdtCostomerManagerName;//客户经理姓名
    private EditText mEdtContactPhone;//联系电话
    private EditText mEdtContactTel;//座机号
    private PoiAddressModel mPoiAddress;//地址对象
    private FlowLinearLayout mFlowLayout;//标签布局
    private TextView mTvDelete;//删除餐厅按钮
    private TextView mTvRestaurantNameAndAddress;
    private QueryRestaurantInfo mRestaurantInfo;
    private String mCompanyNo;
    private String mCompanyName;
    /**
     * Defaults to true when the intent has no "add" extra, so a bare launch opens in add mode.
     */
    private boolean mIsAdd;
    //用于显示
    private ArrayList<LabelValueVo> mChooseLabels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_setting);
        setTitle("餐厅设置");
        setRightTitle("保存");
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * 初始化控件
     */
    private void initView() {

        // The record is read from the "data" extra and is used to fill the form only in edit mode.
        mRestaurantInfo = (QueryRestaurantInfo) getIntent().getSerializableExtra("data");
        mIsAdd = getIntent().getBooleanExtra("add", true);
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");

        mTvRestaurantNameAndAddress = (TextView) findViewById(R.id.tv_restaurant_name);
        TextView showAddressTx = (TextView) findViewById(R.id.tv_restaurant_name_txt);
        showAddressTx.append(SpannableStringUtils.setTextColor("*", getResources().getColor(com.na517.R.color.red)));
        mEdtCostomerManagerName = (EditText) findViewById(R.id.edt_costomer_manager);
        mEdtContactPhone = (EditText) findViewById(R.id.edt_contact_phone);
        mEdtContactTel = (EditText) findViewById(R.id.edt_telephone_number);
        mTvDelete = (TextView) findViewById(R.id.tv_delete_restaurant);
        mFlowLayout = (FlowLinearLayout) findViewById(R.id.fl_label);

        // Deleting is offered only when editing an existing record.
        mTvDelete.setVisibility(mIsAdd ? View.GONE : View.VISIBLE);

        findViewById(R.id.iv_search_logo).setOnClickListener(this);
        findViewById(R.id.ll_label).setOnClickListener(this);
        mTvDelete.setOnClickListener(this);

        // The form is filled from the record only when one exists and add mode is off; otherwise
        // it starts empty.
        if (mRestaurantInfo != null && !mIsAdd) {

            showTextView(mRestaurantInfo.restaurantName, mRestaurantInfo.restaurantAddress, mTvRestaurantNameAndAddress);
            mEdtCostomerManagerName.setText(mRestaurantInfo.restaurantCustomerManager);
            mEdtContactPhone.setText(mRestaurantInfo.restaurantPhone);
            mEdtContactTel.setText(mRestaurantInfo.restaurantTel);
            if (mRestaurantInfo.labelValus != null && mRestaurantInfo.labelValus.size() != 0) {
                mChooseLabels.addAll(mRestaurantInfo.labelValus);
            }
            setLabels(mFlowLayout, mChooseLabels);
        }
    }

    @Override
    public void rightBtnClick() {
        // The name TextView is set either by a chosen place or by the loaded record, so an empty
        // one means no restaurant has been picked.
        if (StringUtils.isEmpty(mTvRestaurantNameAndAddress.getText().toString())) {
            ToastUtils.showMessage("餐厅不能为空");
            return;
        }

        // Phone and landline must each pass StringUtils.isNumber before the length check below
        // runs.
        if (!StringUtils.isNumber(mEdtContactPhone.getText().toString())) {
            ToastUtils.showMessage("请填写正确的手机号");
            return;
        }

        if (!StringUtils.isNumber(mEdtContactTel.getText().toString())) {
            ToastUtils.showMessage("请填写正确的座机号");
            return;
        }

        // A non-empty phone of any length other than 11 asks for confirmation, e.g. a 10-digit
        // number opens the dialog; the left button does nothing, leaving the user on the form.
        if (StringUtils.isNotEmpty(mEdtContactPhone.getText().toString()) && mEdtContactPhone.getText().toString().length() != 11) {
            Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, "您输入的手机号" + mEdtContactPhone.getText().toString() + "为非标准的11位号码，请确认号码是否正确", "重新输入", "继续保存");
            confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    // The outer activity must be named here because this is inside the dialog
                    // listener.
                    new SaveRestaurantInfoPresent(mContext, RestaurantSettingActivity.this).saveRestaurantInfo(mIsAdd);
                }
            });
            confirmDialog.show();
        } else {
            new SaveRestaurantInfoPresent(mContext, this).saveRestaurantInfo(mIsAdd);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // The launching intent's extras are forwarded and extended, so the company fields travel
        // on to the child screens.
        Bundle bundle = getIntent().getExtras();
        switch (v.getId()) {

            //地址搜索
            case R.id.iv_search_logo:
                // The search screen gets "type" set to "2".
                bundle.putString("type", "2");
                IntentUtils.startActivityForResult(mContext, ReceptionSearchPlaceActivity.class, bundle, CHOOSE_ADDRESS_REQUEST_CODE);
                break;

            //标签管理
            case R.id.ll_label:
                // The current selection is passed so the label screen opens with it.
                bundle.putSerializable("selectedLabel", mChooseLabels);
                IntentUtils.startActivityForResult(mContext, ReceptionLabelManagementActvity.class, bundle, LABEL_MANAGE_REQUEST_CODE);
                break;

            //删除餐厅
            case R.id.tv_delete_restaurant:
                // The presenter pulls its request from getRemoveReceptionRequestParam.
                new RemoveReceptionPresent(mContext, this, "2").removeReception();
                break;

            default:
                break;

        }
    }

    /**
     * 删除餐厅请求参数
     *
     * @return
     */
    @Override
    public OperateManageInfoRequest getRemoveReceptionRequestParam() {
        OperateManageInfoRequest operateManageInfoRequest = new OperateManageInfoRequest();
        // Uses the key of the record passed in, which the delete button's visibility restricts to
        // edit mode.
        operateManageInfoRequest.keyID = mRestaurantInfo.keyID;
        operateManageInfoRequest.companyName = mCompanyName;
        operateManageInfoRequest.companyNo = mCompanyNo;

        return operateManageInfoRequest;
    }

    /**
     * 删除餐厅返回
     */
    @Override
    public void notifyRemoveReceptionResult() {
        // An empty bundle is returned, so the caller learns only that the delete went through.
        IntentUtils.setResult(mContext, new Bundle());
    }

    @Override
    public QueryRestaurantInfo getSaveRestaurantInfoRequestparm() {
        // Add mode builds a fresh record stamped with the current user as creator; edit mode
        // changes the passed-in record in place.
        if (mIsAdd) {
            mRestaurantInfo = new QueryRestaurantInfo();
            mRestaurantInfo.addUser = Na517Application.getInstance().getAccountInfo().getmUserNo();
        }
        mRestaurantInfo.companyName = mCompanyName;
        mRestaurantInfo.companyNo = mCompanyNo;
        // Name, address and position change only if a place was chosen on this screen; otherwise
        // an edited record keeps its stored values.
        if (mPoiAddress != null) {
            mRestaurantInfo.restaurantName = mPoiAddress.getPoiname();
            mRestaurantInfo.restaurantAddress = mPoiAddress.getPoiaddress();
            // Coordinates are stored as text, e.g. 39.9 becomes "39.9".
            mRestaurantInfo.restaurantAddreLat = String.valueOf(mPoiAddress.getPoilat());
            mRestaurantInfo.restaurantAddreLong = String.valueOf(mPoiAddress.getPoilng());
        }
        mRestaurantInfo.restaurantCustomerManager = mEdtCostomerManagerName.getText().toString();
        mRestaurantInfo.restaurantPhone = mEdtContactPhone.getText().toString();
        mRestaurantInfo.restaurantTel = mEdtContactTel.getText().toString();
        mRestaurantInfo.labelValus = mChooseLabels;
        // The current user is recorded as modifier in both add and edit modes.
        mRestaurantInfo.modifyUser = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return mRestaurantInfo;
    }

    /**
     * 通知保存餐厅信息返回
     */
    @Override
    public void notifySaveRestaurantInfoResult() {
        ToastUtils.showMessage(mIsAdd ? "添加餐厅成功" : "修改餐厅成功");
        IntentUtils.setResult(mContext, new Bundle());
    }

    /**
     * 设置指定文字大小及颜色
     */
    private void showTextView(String name, String address, TextView textView) {


        // Cleared first because the two parts are appended, and a second pick would otherwise pile
        // up.
        textView.setText("");

        // The name is drawn at 14 times display density and the address at 12 times, both in grey,
        // e.g. 28 and 24 pixels at density 2.
        textView.append(SpannableStringUtils.setColorAndSize(name, getResources().getColor(R.color.color_949494),
                (int) (14 * DisplayUtil.DENSITY)));

        textView.append(SpannableStringUtils.setColorAndSize("\n" + address, getResources().getColor(R.color.color_949494),
                (int) (12 * DisplayUtil.DENSITY)));

    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed child screens leave the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                //选址返回结果
                case CHOOSE_ADDRESS_REQUEST_CODE:
                    // The chosen place is read from the "searchPlace" extra and kept for the next
                    // save.
                    mPoiAddress = (PoiAddressModel) data.getSerializableExtra("searchPlace");
                    showTextView(mPoiAddress.getPoiname(), mPoiAddress.getPoiaddress(), mTvRestaurantNameAndAddress);
                    break;

                //选择标签返回结果
                case LABEL_MANAGE_REQUEST_CODE:
                    ArrayList<LabelValueVo> selectedLabels = (ArrayList<LabelValueVo>) data.getSerializableExtra("selectedLabel");
                    // The returned list replaces the selection, and it is what later saves send as
                    // labelValus.
                    mChooseLabels = selectedLabels;
                    setLabels(mFlowLayout, mChooseLabels);
                    break;

                default:
                    break;

            }
        }
    }

    /**
     * 加载标签
     *
     * @param flowLayout
     * @param list
     */
    private void setLabels(FlowLinearLayout flowLayout, ArrayList<LabelValueVo> list) {
        // Builds one name and one colour per label, with matching indexes, before passing both to
        // the layout.
        ArrayList<String> listLabels = new ArrayList<String>();
        if (list != null && list.size() != 0) {
            mFlowLayout.setVisibility(View.VISIBLE);
            int[] colors = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                listLabels.add(list.get(i).lableValueName);
                // The colour depends only on position, so the first label always gets the colour
                // for index 0.
                colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
            }
            flowLayout.setColors(colors);
            flowLayout.setData(listLabels);
        } else {
            // INVISIBLE rather than GONE keeps the layout's space when no labels are set.
            mFlowLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Like the other lifecycle overrides, reports the stage to ActivityInfo under the class name.
     */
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
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }
    
    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
