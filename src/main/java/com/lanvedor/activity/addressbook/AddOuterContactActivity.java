/*
 * Collects a new external contact's name, form of address, phone and English name, checks them,
 * and submits them through AddOuterContacterPresent. The activity implements the
 * IBuinessAddOuterContacter callbacks: it supplies the request body in
 * getAddOuterContacterRequestParam and shows the outcome in addOuterContacterNotifyResult. Extra
 * details from the more-info screen (request 1001) and chosen labels (request 1002) arrive in
 * onActivityResult and stay in fields until the request is built. Identity cards come from a list
 * held on the application object, which is cleared on back, on the title-bar left button and after
 * a successful add. A contact passed in under "Contact" prefills the name and phone.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.AddOuterContacterPresent;
import com.lanvedor.business.addressBook.IBuinessAddOuterContacter;
import com.lanvedor.business.request.model.InLableInfoVo;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.ContactBean;
import com.lanvedor.model.OuterContactPosition;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.widget.FlowLinearLayout;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsIdCardInfoVo;
import com.na517.selectpassenger.model.request.OutContactsInfoVo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :添加外部联系人
 */
@Instrumented
public class AddOuterContactActivity extends BaseActivity implements View.OnClickListener, IBuinessAddOuterContacter {
    /**
     * Contact passed in the extras under "Contact", or null when the form is filled by hand; it
     * decides whether "continue adding" clears the form or closes the screen.
     */
    private ContactBean mContactBean = null;
    private EditText mEtName, mEtPhoneNumber, mEtChneghu, mEtEnglishName;
    private Button mBtnOk;
    private String mCompanyNo;//公司编号
    private String mCompanyName;//公司名
    /**
     * Sent as isrepeatjudge. It starts at 0 and becomes 1 only when the user confirms a duplicate;
     * nothing sets it back, so later submissions from the same screen also send 1.
     */
    private int mIsRepeatAdd; //0判断是否重复添加，1重复添加

    private OutCompanyInfo mCompanyInfo;
    private OuterContactPosition mSelectedContactPosition;
    /**
     * Defaults to 0, is replaced by the request 1001 result, and is reset to 0 by "continue
     * adding".
     */
    private int mSex = 0;//性别
    private String mEmail;
    private String mBirthday;
    private String mRemark;
    private TextView mTvMoreInfo;
    private FlowLinearLayout mFlLayoutLabel;
    /**
     * Label groups with their isChoose flags; sent to the label screen so earlier picks show
     * there, then replaced by that screen's result.
     */
    private ArrayList<OutContacterLabelListResponse> mLabelListRespose = new ArrayList<OutContacterLabelListResponse>();
    /**
     * Parallel to mLabelNames, index for index; both are rebuilt on each non-empty label result
     * and stay null until then, so the request carries null labels if none were ever chosen.
     */
    private List<String> mLabelIds;//标签id
    private List<String> mLabelNames;//标签名字


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after the views are set up, so the whole
        // creation is measured.
        ActivityInfo.startTraceActivity(AddOuterContactActivity.this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_outer_contact);
        // Company number and name are read first because the label screen, the more-info screen
        // and the department lookup in the request all use them.
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        initIntentData();
        initView();
        ActivityInfo.endTraceActivity(AddOuterContactActivity.this.getClass().getName());
    }

    /**
     * getExtras returns null when the intent has no extras, and mContactBean then stays null.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        Bundle bundleData = intent.getExtras();
        if (bundleData != null) {
            mContactBean = (ContactBean) bundleData.getSerializable("Contact");
        }
    }

    private void initView() {
        setTitle("添加外部联系人");
        mEtName = (EditText) findViewById(R.id.edt_name);
        mEtPhoneNumber = (EditText) findViewById(R.id.edt_phone_num);
        mEtChneghu = (EditText) findViewById(R.id.edt_chenghu);
        mEtEnglishName = (EditText) findViewById(com.na517.R.id.edt_english_name);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mTvMoreInfo = (TextView) findViewById(com.na517.R.id.tv_more_info);
        mFlLayoutLabel = (FlowLinearLayout) findViewById(R.id.flow_layout_tips);
        findViewById(R.id.ll_tip).setOnClickListener(this);
        mTvMoreInfo.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        // For an imported contact, "+86" is stripped and separators removed, e.g. "+86
        // 138-0000-0000" becomes " 138-0000-0000", then "13800000000". replace removes every
        // "+86", not only the prefix, and the stripped value is written back into mContactBean.
        if (mContactBean != null) {
            mEtName.setText(mContactBean.desplayName);
            if (mContactBean.phoneNum.startsWith("+86")) {
                mContactBean.phoneNum = mContactBean.phoneNum.replace("+86", "");
            }
            mEtPhoneNumber.setText(mContactBean.phoneNum.replaceAll(" ", "").replaceAll("-", "").replaceAll("_", ""));
        }
    }

    /**
     * Clears the shared card list so cards entered here do not carry over to the next screen that
     * reads it; returning the super result keeps normal back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 当添加证件，退出时 清空证件list
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Na517Application.getInstance().certificateInfoList.clear();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The title-bar back button clears the same shared card list as the hardware back key.
     */
    @Override
    public void leftBtnClick() {
        super.leftBtnClick();
        // 当添加证件，退出时 清空证件list
        Na517Application.getInstance().certificateInfoList.clear();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        // The bundle is only filled and used by the label branch.
        Bundle bundle = new Bundle();

        switch (v.getId()) {
            // Checks run in order: name, form of address, phone. The first failure shows a toast
            // and returns before any presenter is created.
            case R.id.btn_ok:
                String name = mEtName.getText().toString();
                if (StringUtils.isNullOrEmpty(name)) {
                    ToastUtils.showMessage("姓名不能为空");
                    return;
                }
                String chenghu = mEtChneghu.getText().toString();
                if (StringUtils.isNullOrEmpty(chenghu)) {
                    ToastUtils.showMessage("称呼不能为空");
                    return;
                }

                String phoneNumString = mEtPhoneNumber.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(phoneNumString)) {
                    ToastUtils.showMessage("电话号码不能为空");
                    return;
                } else if (phoneNumString.length() > 20 || !StringUtils.isMoblie(phoneNumString)) {
                    ToastUtils.showMessage("电话号码格式不正确");
                    return;
                }

                // A fresh presenter is made for each submission and attached to this activity,
                // which provides the request and receives the result.
                AddOuterContacterPresent present = new AddOuterContacterPresent(this);
                present.attach(this);
                present.addOuterContacter();
                break;
            case R.id.ll_tip:
                bundle.putString("companyNo", mCompanyNo);
                bundle.putString("companyName", mCompanyName);
                bundle.putSerializable("labelInfo", mLabelListRespose);
                // Request code 1002 routes the result to the label branch of onActivityResult.
                IntentUtils.startActivityForResult(mContext, OuterContacterLabelFliterActivity.class, bundle, 1002);
                break;
            case com.na517.R.id.tv_more_info:
                // The current extra values are passed so the more-info screen opens with them;
                // 1001 matches that screen's branch in onActivityResult.
                AddStaffMoreInfoActivity.entryStaffMore(this, mCompanyName, mCompanyNo, 1, mSex, mEmail, mBirthday, mRemark, mCompanyInfo, mSelectedContactPosition, 1001);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results or results without data leave every field as it was.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 1001:
                    // All six fields are overwritten; a missing extra becomes null, and sex falls
                    // back to 0.
                    mEmail = data.getStringExtra("email");
                    mSex = data.getIntExtra("sex", 0);
                    mBirthday = data.getStringExtra("birthday");
                    mRemark = data.getStringExtra("remark");
                    mCompanyInfo = (OutCompanyInfo) data.getSerializableExtra("companyInfo");
                    mSelectedContactPosition = (OuterContactPosition) data.getSerializableExtra("positionInfo");
                    break;
                case 1002:
                    // The result key is spelled "lableInfo". A null or empty result returns early,
                    // which keeps the previous label ids, names and chips while the group list
                    // itself is replaced.
                    mLabelListRespose = (ArrayList<OutContacterLabelListResponse>) data.getSerializableExtra("lableInfo");
                    if (mLabelListRespose == null || mLabelListRespose.size() == 0) {
                        return;
                    }
                    mLabelIds = new ArrayList<String>();
                    mLabelNames = new ArrayList<String>();

                    // Gathers every chosen label across all groups in order; a null group stops
                    // the scan of the groups after it.
                    for (OutContacterLabelListResponse response : mLabelListRespose) {
                        if (response == null) {
                            break;
                        }
                        for (InLableInfoVo info : response.lableInfoVos) {
                            if (info.isChoose) {
                                mLabelIds.add(info.labelId);
                                mLabelNames.add(info.labelName);
                            }
                        }
                    }
                    // Each chosen label gets a colour from getRandomColor by its index, so three
                    // labels use indices 0, 1 and 2; the colours reach the layout before setData
                    // draws the names.
                    int colors[] = new int[mLabelIds.size()];
                    for (int i = 0; i < mLabelIds.size(); i++) {
                        colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
                        mFlLayoutLabel.setColors(colors);
                    }
                    mFlLayoutLabel.setData(mLabelNames);
                    break;
            }
        }
    }

    /**
     * Builds the add request: one InAddOutContactsInfoVo, wrapped in a single-element list,
     * holding the contact details and identity cards.
     */
    @Override
    public InBigAddOutContactsInfoVo getAddOuterContacterRequestParam() {
        InBigAddOutContactsInfoVo vo = new InBigAddOutContactsInfoVo();
        vo.isrepeatjudge = mIsRepeatAdd;
        // The operator name comes from the logged-in account, and the operator number from the
        // "staffNo" intent extra.
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        vo.opstaffname = accountInfo.getStaffName();
        vo.opstaffno = getIntent().getStringExtra("staffNo");

        List<InAddOutContactsInfoVo> vos = new ArrayList<InAddOutContactsInfoVo>();

        InAddOutContactsInfoVo inAddOutContactsInfoVo = new InAddOutContactsInfoVo();
        inAddOutContactsInfoVo.companyname = mCompanyName;
        inAddOutContactsInfoVo.companyno = mCompanyNo;
        // Spaces are removed from the name, so "Li Ming" is sent as "LiMing"; the form of address
        // is handled the same way.
        inAddOutContactsInfoVo.contactname = mEtName.getText().toString().replaceAll(" ","");
        // Outer company fields are set only after a company was chosen on the more-info screen;
        // otherwise they stay unset.
        if (mCompanyInfo != null) {
            inAddOutContactsInfoVo.outcompanyname = mCompanyInfo.outcompanyname;
            inAddOutContactsInfoVo.outcompanyno = mCompanyInfo.outcompanyno;
        }

        OutContactsInfoVo outContactsInfoVo = new OutContactsInfoVo();

        outContactsInfoVo.contactappell = mEtChneghu.getText().toString().replaceAll(" ","");
        outContactsInfoVo.englishname = mEtEnglishName.getText().toString();
        outContactsInfoVo.gender = mSex;
        outContactsInfoVo.email = mEmail;
        outContactsInfoVo.phone = mEtPhoneNumber.getText().toString();
        outContactsInfoVo.birthday = mBirthday;
        if (mSelectedContactPosition != null) {
            outContactsInfoVo.outpositionno = mSelectedContactPosition.outpositionno;
            outContactsInfoVo.outpositionname = mSelectedContactPosition.outpositionname;
        }
        outContactsInfoVo.lableids = mLabelIds;
        outContactsInfoVo.lablenames = mLabelNames;
        // Every enterprise in the user info whose enterpriseNum equals mCompanyNo adds all its
        // departments, numbers and names in parallel. Any exception, such as missing user info, is
        // swallowed, leaving both lists empty or partly filled.
        try {
            outContactsInfoVo.deptnos = new ArrayList<>();
            outContactsInfoVo.deptnames = new ArrayList<>();
            UserInfoTo mUserInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
            for (EntAndTmcShortInfo entAndTmcShortInfo : mUserInfo.entAndTmcShortInfoList) {
                if (entAndTmcShortInfo.enterpriseNum.equals(mCompanyNo)) {
                    for (DeptInfoTo deptInfoTo : entAndTmcShortInfo.deptInfoList) {
                        outContactsInfoVo.deptnos.add(deptInfoTo.deptNO);
                        outContactsInfoVo.deptnames.add(deptInfoTo.deptName);
                    }
                }
            }
        } catch (Exception e) {
        }
        // The single department name comes from the account, apart from the matched department
        // lists above.
        outContactsInfoVo.deptname = accountInfo.getDepartmentName();
        outContactsInfoVo.remarks = mRemark;
        inAddOutContactsInfoVo.outcontactsinfo = outContactsInfoVo;

        // Each shared identity card is copied into the request format, with the isDefault flag
        // mapped to 1 or 0; an empty shared list gives an empty card list.
        List<AddStaffInfoRequestParameter.IdentityCard> certificateInfoList = Na517Application.getInstance().certificateInfoList;
        List<OutContactsIdCardInfoVo> outContactsIdCardInfos = new ArrayList<OutContactsIdCardInfoVo>();
        for (AddStaffInfoRequestParameter.IdentityCard bean : certificateInfoList) {
            OutContactsIdCardInfoVo outContactsIdCardInfoVo = new OutContactsIdCardInfoVo();
            outContactsIdCardInfoVo.identitycardtypename = bean.identityCardTypeName;
            outContactsIdCardInfoVo.identitycardtype = bean.identityCardType;
            outContactsIdCardInfoVo.identitycardno = bean.identityCardNO;
            if (bean.isDefault) {
                outContactsIdCardInfoVo.isdefaultcard = 1;
            } else {
                outContactsIdCardInfoVo.isdefaultcard = 0;
            }
            outContactsIdCardInfos.add(outContactsIdCardInfoVo);
        }
        inAddOutContactsInfoVo.outcontactsidcardinfos = outContactsIdCardInfos;

        vos.add(inAddOutContactsInfoVo);

        vo.inaddoutcontactsinfos = vos;
        return vo;
    }

    /**
     * Status 0 opens the duplicate prompt and 1 the success dialog; any other status shows
     * nothing.
     */
    @Override
    public void addOuterContacterNotifyResult(int status) {
        if (status == 0) {
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext);
            dialog.show();
            dialog.setTitle("重复添加提示");
            dialog.setLeftButtonText("取消");
            dialog.setRightButtonText("添加");
            dialog.setContent("外部联系人" + mEtName.getText().toString() + "已存在，是否确认添加？");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    // The flag is set before resubmitting, so the new presenter's request carries
                    // isrepeatjudge 1.
                    mIsRepeatAdd = 1;
                    AddOuterContacterPresent presentAgain = new AddOuterContacterPresent(mContext);
                    presentAgain.attach(AddOuterContactActivity.this);
                    presentAgain.addOuterContacter();
                }
            });
        } else if (status == 1) {
            // The shared cards are cleared as soon as the add succeeds, so the next contact starts
            // without any cards.
            Na517Application.getInstance().certificateInfoList.clear();
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext);
            dialog.show();
            dialog.setTitle("添加成功");
            dialog.setLeftButtonText("继续添加");
            dialog.setRightButtonText("返回");
            dialog.setContent("外部联系人已经添加成功！" + "\n" + "您" + "可以" + "继续添加" + "或" + "返回" + "外部联系人管理");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    // A hand-entered contact has its fields reset for another entry; an imported
                    // contact closes the screen instead.
                    if (mContactBean == null) {//判断是否为通讯录导入的联系人
                        mEtName.setText("");
                        mEtPhoneNumber.setText("");
                        mEtEnglishName.setText("");
                        mSex = 0;
                        mEmail = "";
                        mBirthday = "";
                        mCompanyInfo = null;
                        mSelectedContactPosition = null;
                        mRemark = "";
                    } else {
                        finish();
                    }
                }

                @Override
                public void onRightClick() {
                    finish();
                }
            });
        }
    }

    /**
     * The close is reported to ActivityInfo only after super.finish has run.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(AddOuterContactActivity.this.getClass().getName());
    }

    @Override
    public void onPause() {
        // The pause is reported before the framework's pause handling runs.
        ActivityInfo.pauseActivity(AddOuterContactActivity.this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resume tracing brackets super.onResume, with one call before it and one after.
        ActivityInfo.resumeActivity(AddOuterContactActivity.this.getClass().getName(), AddOuterContactActivity.this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(AddOuterContactActivity.this.getClass().getName());
    }

    @Override
    public void onStart() {
        // Start tracing uses the simple class name, while the other lifecycle calls use the full
        // name.
        ActivityInfo.onStartTrace(AddOuterContactActivity.this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(AddOuterContactActivity.this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop is reported after the framework's stop handling.
        ActivityInfo.stopActivity();
    }
}
