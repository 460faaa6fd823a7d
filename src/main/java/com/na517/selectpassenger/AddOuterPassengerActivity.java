/*
 * Collects an outside traveller's or hotel guest's name, ID document, sex, birthday, phone and
 * outside company, checks them, and sends one add-contact request through the presenter. initView
 * wires every widget. The ID-type picker sets mIdCardType and the type text, a watcher on the ID
 * number fills birthday and sex for 身份证 numbers, the company picker returns through
 * onActivityResult, and the phone field can be filled from the device contacts after a permission
 * check. saveOuterPassengerInfo reads these shared fields, adds details from the stored account
 * info and hands the request to the presenter. renderAddResult shows the outcome. When bizType is
 * HOTEL, the ID rows are hidden and the ID, sex and birthday checks are skipped.
 */
package com.na517.selectpassenger;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsIdCardInfoVo;
import com.na517.selectpassenger.model.request.OutContactsInfoVo;
import com.na517.selectpassenger.model.response.OutBaseResponseVo;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.na517.selectpassenger.model.user.AccountInfo;
import com.na517.selectpassenger.model.user.DeptInfoTo;
import com.na517.selectpassenger.model.user.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.user.UserInfoTo;
import com.na517.selectpassenger.presenter.AddContactsContract;
import com.na517.selectpassenger.presenter.impl.AddContactsPresenter;
import com.tools.common.util.SPUtils;
import com.na517.selectpassenger.widget.Na517SingleDialog;
import com.lanvedor.widget.picker.PopBirthHelper;
import com.lanvedor.widget.picker.PopOneHelper;
import com.tools.common.contact.Contact;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.contact.IContactOperate;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.model.BizType;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加外部乘车人
 */
public class AddOuterPassengerActivity extends TitleBarMVPActivity<AddContactsContract.Presenter> implements AddContactsContract.View, PermissionCallBack {
    // 输入姓名
    private EditText mEtName;
    // 证件类型输入框
    private TextView mTvIdType;
    // 证件类型代码
    private int mIdCardType;
    // 性别选择
    private LinearLayout mLySex;
    /**
     * Checked by the ID-number watcher when a valid 身份证 number is typed, which in turn updates
     * mGender through the group listener.
     */
    private RadioButton mRbMan, mRbWoman;
    // 1表示男,0表示女,3表示未选择.
    private int mGender = 3;

    // 生日选择
    private LinearLayout mLyBirth;
    /**
     * Holds the birthday text, written either by the date picker or by the ID-number watcher;
     * saveOuterPassengerInfo appends a 00:00:00 time to it.
     */
    private TextView mEdtBirthday;
    // 输入证件号
    private EditText mEtIdNumber;
    // 输入手机号
    private EditText mEtPhoneNumber;
    // 公司名称
    private TextView mEtCompany;
    /**
     * Set only by the company picker result; while null, the outside company fields of the request
     * stay unset.
     */
    private OutCompanyInfo mOutCompanyInfo;
    /**
     * Parsed in initView. The company click, saveOuterPassengerInfo and the department lookup all
     * read it, so a stored account must exist before those run.
     */
    private AccountInfo accountInfo;
    private int mIsRepeatAdd;
    /**
     * Becomes true only when getPermission finds both contact permissions already granted, and
     * nothing here sets it back to false.
     */
    private boolean isAll;
    /**
     * Replaced in onCreate by the intent extra. It decides between hotel and non-hotel wording,
     * checks and ID-type lists.
     */
    private BizType bizType = BizType.TRAIN;//默认是火车

    public static final String EXT_BIZ_TYPE = "ext.biz_type";//火车或者酒店类型
    public LinearLayout CertCardType;//证件类型主布局
    public LinearLayout CertCardNumber;//证件号码所在的布局
    public TextView passengerName;//姓名标题，酒店时显示入住人姓名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is built so initView can switch to hotel wording. If the extra is
        // absent, the call returns null, which replaces the TRAIN default; null is then treated as
        // non-hotel and gets the long list in showIdType.
        bizType = (BizType) getIntent().getSerializableExtra(EXT_BIZ_TYPE);
        setContentView(R.layout.sp_activity_add_outer_flyer);
        initView();

    }

    private void initView() {
        setTitle("添加外部乘车人");
        // The account comes from the JSON string saved under the key accountInfo.
        accountInfo = JSON.parseObject((String) SPUtils.get("accountInfo", ""), AccountInfo.class);
        // 输入文字信息
        passengerName = (TextView) findViewById(R.id.passengerName);
        CertCardType = (LinearLayout) findViewById(R.id.certCardType);
        CertCardNumber = (LinearLayout) findViewById(R.id.certCardNumber);

        mEtName = (EditText) findViewById(R.id.edt_name);
        mTvIdType = (TextView) findViewById(R.id.edt_id_type);
        mTvIdType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, AddOuterPassengerActivity.class);
                showIdType(v);
            }
        });
        mEtIdNumber = (EditText) findViewById(R.id.edt_id_num);
        mEtPhoneNumber = (EditText) findViewById(R.id.edt_phone_num);
        //添加入住人
        if (bizType != BizType.HOTEL) {
            setTitle("添加外部乘车人");
        } else {
            setTitle("添加外部入住人");
            passengerName.setText("入住人姓名");
            CertCardType.setVisibility(View.GONE);
            CertCardNumber.setVisibility(View.GONE);
            TextView passengerInfo_tip = (TextView) findViewById(R.id.passengerInfo_tip);
            passengerInfo_tip.setText("入住人信息将添加为您所在部门的“外部联系人”");
            TextView phonenumber_tip = (TextView) findViewById(R.id.phonenumber_tip);
            phonenumber_tip.setText("入住人手机号码，用于接收出票成功短信通知");
            TextView passengerCompany_tip = (TextView) findViewById(R.id.passengerCompany_tip);
            passengerCompany_tip.setText("此公司名称为外部入住人公司名称");
        }

        // 打开联系人获取电话号码
        $(R.id.iv_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, AddOuterPassengerActivity.class);
                // If both contact permissions are already held, getPermission sets isAll and the
                // picker opens right here. Otherwise it requests them and this click opens
                // nothing; the picker is then started from hasAllPermission.
                getPermission();
                if (isAll) {
                    IContactOperate contactOperate = new ContactOperateIml(new OnContactOperateResultListener() {
                        @Override
                        public void success(List<Contact> cList) {
                            // Only the first contact in the returned list is used.
                            String phoneNum = cList.get(0).CommonContactPhone;
                            // 判断数据来源不为空
                            if (!StringUtils.isNullOrEmpty(phoneNum)) {
                                // Strips spaces, the +86 prefix and dashes, so a number shown as
                                // +86 138-0000-0000 becomes 13800000000.
                                phoneNum = phoneNum.replaceAll(" ", "");
                                phoneNum = phoneNum.replaceAll("\\+86", "");
                                phoneNum = phoneNum.replaceAll("-", "");
                                mEtPhoneNumber.setText(phoneNum);
                            }
                        }

                        @Override
                        public void error(Exception e) {

                        }
                    });
                    contactOperate.pickerContact(AddOuterPassengerActivity.this.mContext);

                }

            }
        });
        // 选择外部公司
        mEtCompany = (TextView) findViewById(R.id.tv_company_name);

        mEtCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, AddOuterPassengerActivity.class);
                Bundle mBundle = new Bundle();
                // The user's own company number and name go to the picker. The chosen outside
                // company returns in onActivityResult under request code 1000.
                mBundle.putString("companyNo", accountInfo.getCompanyID());
                mBundle.putString("companyName", accountInfo.getCompanyName());
                IntentUtils.startActivityForResult(mContext, SelectCompanyActivity.class, mBundle, 1000);
            }
        });
        // 确认添加
        $(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, AddOuterPassengerActivity.class);
                saveOuterPassengerInfo();
            }
        });

        // 隐藏显示性别布局控件，生日布局；
        mLySex = (LinearLayout) findViewById(R.id.ly_sex);
        mLyBirth = (LinearLayout) findViewById(R.id.ly_birth);
        mEdtBirthday = (TextView) findViewById(R.id.tv_birthday);
        mEdtBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, AddOuterPassengerActivity.class);
                final PopBirthHelper dialog = new PopBirthHelper(AddOuterPassengerActivity.this);
                dialog.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
                    @Override
                    public void onClickOk(String date) {
                        // The picked date is shown as is; saveOuterPassengerInfo later adds the
                        // time part.
                        mEdtBirthday.setText(date);
                    }
                });
                dialog.show(v);
            }
        });

        mRbMan = (RadioButton) findViewById(R.id.rb_man);
        mRbWoman = (RadioButton) findViewById(R.id.rb_woman);
        RadioGroup mRgGender = (RadioGroup) $(R.id.rg_gender);
        mRgGender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // mGender stays 3 until the first check change. After that, any id other than
                // rb_man counts as female, 0.
                if (checkedId == R.id.rb_man) {
                    mGender = 1;
                } else {
                    mGender = 0;
                }
            }
        });
        // 输入证件号后自动获取生日和性别
        mEtIdNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs only while the type text is 身份证. Each edit re-checks the trimmed number,
                // and once checkCertiCode returns 0 the birthday text and a sex button are filled
                // from it. A getIdCardSex value of 0 checks the male button.
                if (mTvIdType.getText().toString().trim().equals("身份证")) {
                    String idno = mEtIdNumber.getText().toString().trim();
                    int res = StringUtils.checkCertiCode(idno);

                    if (res == 0) {
                        mEdtBirthday.setText(StringUtils.getBirthInfo(idno));
                        int sex = StringUtils.getIdCardSex(idno);
                        if (sex == 0) {
                            mRbMan.setChecked(true);
                        } else {
                            mRbWoman.setChecked(true);
                        }
                    }
                }

            }
        });
    }

    private void saveOuterPassengerInfo() {
        // 姓名不可为空
        String passengerName = mEtName.getText().toString().trim();
        // Each check shows a toast and returns at the first failing field, so no request is built
        // until every required field passes.
        if (StringUtils.isNullOrEmpty(passengerName)) {
            ToastUtils.showMessage("请填写姓名！");
            return;
        }
        InAddOutContactsInfoVo inAddOutContactsInfoVo = new InAddOutContactsInfoVo();
        inAddOutContactsInfoVo.contactname = passengerName.replaceAll(" ", "");//替换姓名中的空格去掉
        // 证件类型不可为空
        String idType = mTvIdType.getText().toString();
        // In hotel mode an empty type or number is accepted, and the card entry below is still
        // built from those empty values.
        if (StringUtils.isNullOrEmpty(idType) && bizType != BizType.HOTEL) {
            ToastUtils.showMessage("请选择证件类型！");
            return;
        }
        // 证件号码不可为空
        String idNo = mEtIdNumber.getText().toString().trim();
        if (StringUtils.isNullOrEmpty(idNo) && bizType != BizType.HOTEL) {
            ToastUtils.showMessage("请填写证件号！");
            return;
        }

        // 身份证信息
        OutContactsIdCardInfoVo outContactsIdCardInfoVo = new OutContactsIdCardInfoVo();
        // The single card is marked as the default one. Its numeric type comes from mIdCardType,
        // but a type name of 其他 is forced to 99 again here whatever the picker stored.
        outContactsIdCardInfoVo.isdefaultcard = 1;
        outContactsIdCardInfoVo.identitycardtype = mIdCardType;
        outContactsIdCardInfoVo.identitycardno = idNo;
        outContactsIdCardInfoVo.identitycardtypename = idType;
        if (outContactsIdCardInfoVo.identitycardtypename.equals("其他")) {
            outContactsIdCardInfoVo.identitycardtype = 99;
        }
        // 联系人信息
        OutContactsInfoVo outContactsInfoVo = new OutContactsInfoVo();

        //如果是火车或者机票才需要选择性别和出生日期，酒店无需选择
        if (bizType != BizType.HOTEL) {
            // The ID-card branch takes sex and the birthday from the number.
            // Other types require both to be chosen by hand, where mGender 3 means no choice yet.
            if (idType.equals("身份证")) {
                // 校验身份证号
                if (!StringUtils.validateIdCard(idNo)) {
                    // The check here uses validateIdCard, a different helper from the
                    // checkCertiCode used while typing. On success, sex and birthday come from the
                    // number itself, not the buttons: a getIdCardSex result of 0 becomes gender 0,
                    // any other value 1, and the birthday gets a 00:00:00 time.
                    ToastUtils.showMessage("请填写正确的身份证号！");
                    return;
                }
                // 性别
                outContactsInfoVo.gender = StringUtils.getIdCardSex(idNo) == 0 ? 0 : 1;
                // 生日
                outContactsInfoVo.birthday = StringUtils.getBirthInfo(idNo) + " 00:00:00";
            } else {
                // 性别
                if (mGender == 3) {
                    // Reached for every type other than 身份证, whose selection made the sex and
                    // birthday rows visible. 3 means no sex button has been checked yet.
                    ToastUtils.showMessage("请选择性别！");
                    return;
                }
                outContactsInfoVo.gender = mGender;
                // 生日
                String birthday = mEdtBirthday.getText().toString().trim();
                if (StringUtils.isNullOrEmpty(birthday)) {
                    ToastUtils.showMessage("请选择出生日期！");
                    return;
                }
                // Whatever text the date picker wrote is sent with 00:00:00 appended.
                outContactsInfoVo.birthday = birthday + " 00:00:00";
            }
        }
        // 手机号
        String phoneNo = mEtPhoneNumber.getText().toString().trim();
        // The phone number is required in every mode, hotel included.
        if (StringUtils.isNullOrEmpty(phoneNo)) {
            ToastUtils.showMessage("请填写手机号！");
            return;
        }

        // Only spaces are removed from typed numbers. The +86 and dash cleanup applies only to
        // numbers taken from the contacts picker.
        outContactsInfoVo.phone = phoneNo.replaceAll(" ", "");

        if (mOutCompanyInfo != null) {
            inAddOutContactsInfoVo.outcompanyno = mOutCompanyInfo.outcompanyno;
            inAddOutContactsInfoVo.outcompanyname = mOutCompanyInfo.outcompanyname;
        }
        // The contact is filed under the user's own company from the stored account, separate from
        // the optional outside company above.
        inAddOutContactsInfoVo.companyno = accountInfo.getCompanyID();
        inAddOutContactsInfoVo.companyname = accountInfo.getCompanyName();


        inAddOutContactsInfoVo.outcontactsinfo = outContactsInfoVo;
        inAddOutContactsInfoVo.outcontactsidcardinfos = new ArrayList<>();
        inAddOutContactsInfoVo.outcontactsidcardinfos.add(outContactsIdCardInfoVo);
        // 联系人名称
        inAddOutContactsInfoVo.outcontactsinfo.contactappell = inAddOutContactsInfoVo.contactname;


        // The outer request wraps a list holding just this one contact. renderAddResult later
        // reads element 0 back through presenter.getContactsInfo().
        InBigAddOutContactsInfoVo inBigAddOutContactsInfoVo = new InBigAddOutContactsInfoVo();
        inBigAddOutContactsInfoVo.isrepeatjudge = mIsRepeatAdd;
        inBigAddOutContactsInfoVo.opstaffname = accountInfo.getStaffName();
        inBigAddOutContactsInfoVo.opstaffno = accountInfo.getmStaffIDForPay();
        inBigAddOutContactsInfoVo.inaddoutcontactsinfos = new ArrayList<>();

        try {
            inAddOutContactsInfoVo.outcontactsinfo.deptnos = new ArrayList<String>();
            inAddOutContactsInfoVo.outcontactsinfo.deptnames = new ArrayList<String>();

            // Department numbers and names are copied from every company entry whose enterpriseNum
            // equals the user's company ID. Any exception in this lookup is caught and ignored, so
            // the request is still sent with whatever departments were added before it.
            UserInfoTo info = accountInfo.getmInfoTo();
            String comnapyNo = accountInfo.getCompanyID();
            for (EntAndTmcShortInfo item : info.entAndTmcShortInfoList) {
                if (item.enterpriseNum.equals(comnapyNo)) {
                    for (DeptInfoTo pp : item.deptInfoList) {
                        inAddOutContactsInfoVo.outcontactsinfo.deptnos.add(pp.getDeptNO());
                        inAddOutContactsInfoVo.outcontactsinfo.deptnames.add(pp.getDeptName());
                    }
                }
            }
        } catch (Exception e) {

        }


        inBigAddOutContactsInfoVo.inaddoutcontactsinfos.add(inAddOutContactsInfoVo);
        presenter.addContacts(inBigAddOutContactsInfoVo);
    }

    /**
     * 选择证件类型
     */
    private void showIdType(View view) {
        PopOneHelper dialog = new PopOneHelper(this);
        ArrayList<String> list = new ArrayList<>();
        // Train gets four types, and every other business type gets the long list. Order in each
        // list matters, because apart from three named items the picked position becomes
        // mIdCardType.
        if (BizType.TRAIN.equals(bizType)) {
            //火车票
            list.add("身份证");
            list.add("护照");
            list.add("港澳通行证");
            list.add("台湾通行证");
        } else {
            list.add("身份证");
            list.add("护照");
            list.add("学生证");
            list.add("军官证");
            list.add("驾驶证");
            list.add("回乡证");
            list.add("台胞证");
            list.add("港澳通行证");
            list.add("台湾通行证");
            list.add("士兵证");
            list.add("临时身份证");
            list.add("户口簿");
            list.add("警官证");
            list.add("出生证明");
            list.add("出生日期");
            list.add("外国人永久居留证");
            list.add("国际海员证");
            list.add("其他");
        }
        dialog.setListItem(list);
        dialog.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String item, int index) {
                // Choosing 身份证 hides sex and birthday, since both are taken from the number; any
                // other type shows them for manual entry.
                if (item.equals("身份证")) {
                    mLySex.setVisibility(View.GONE);
                    mLyBirth.setVisibility(View.GONE);
                } else {
                    mLySex.setVisibility(View.VISIBLE);
                    mLyBirth.setVisibility(View.VISIBLE);
                }
                // 其他, 港澳通行证 and 台湾通行证 get fixed codes 99, 7 and 8, so they keep the same code in
                // both lists. Every other item takes the index the picker passes for its position.
                if ("其他".equals(item)) {
                    mIdCardType = 99;
                } else if ("港澳通行证".equals(item)) {
                    mIdCardType = 7;
                } else if ("台湾通行证".equals(item)) {
                    mIdCardType = 8;
                } else {
                    mIdCardType = index;
                }

                // The type text is set last. Both the ID-number watcher and saveOuterPassengerInfo
                // compare it with 身份证; changing the type alone does not re-run the watcher.
                mTvIdType.setText(item);
            }
        });
        dialog.show(view);
    }

    /**
     * 回调选择公司信息返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Contact-picker results are handed to ContactOperateIml before the result-code check, so
        // they reach it even when not RESULT_OK. Only the company picker's request code 1000 is
        // handled here.
        ContactOperateIml.onActivityResult(requestCode, resultCode, data, this);
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 1000:
                Bundle mBundle = data.getExtras();
                if (mBundle != null) {
                    // The picked company is kept for saveOuterPassengerInfo, and its name is shown
                    // in the company field only when the extra is present.
                    mOutCompanyInfo = (OutCompanyInfo) mBundle.getSerializable("Company");
                    if (mOutCompanyInfo != null) {
                        mEtCompany.setText(mOutCompanyInfo.outcompanyname);
                    }
                }
                break;
        }
    }


    @Override
    public void leftBtnClick() {
        try {
            //返回时关闭软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard before leaving. Any exception while getting the service or
            // window token is ignored, so the back action still runs.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }
        super.leftBtnClick();
    }

    @Override
    public void onBackPressed() {
        try {
            //返回时关闭软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Same keyboard hiding as leftBtnClick, for the system back key.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        } catch (Exception e) {
        }
        super.onBackPressed();
    }

    @Override
    public void initPresenter() {
        presenter = new AddContactsPresenter(this);
    }

    @Override
    public void renderAddResult(OutBaseResponseVo responseVo) {
        // The success dialog cannot be cancelled, so the screen can leave it only through its
        // confirm button. That button returns the added contact, converted by
        // convertToFrequentContacts, under the key OuterContact.
        if (responseVo.result) {
            String addSuccessTip = "添加外部乘机人成功，并已将此乘机人保存为您所在部门的‘外部联系人’。";
            //酒店使用入住人文案
            if (bizType == BizType.HOTEL) {
                // Only the wording changes for hotel; all other types keep the passenger text.
                addSuccessTip = "添加外部入住人成功，并已将此入住人保存为您所在部门的‘外部联系人’。";
            }
            Na517SingleDialog dialog = new Na517SingleDialog(mContext, "添加成功", addSuccessTip, "确定");
            dialog.setOnConfirmDialogListener(new Na517SingleDialog.OnConfirmDialogListener() {
                @Override
                public void onConfrim() {
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("OuterContact", InAddOutContactsInfoVo.convertToFrequentContacts(presenter.getContactsInfo().inaddoutcontactsinfos.get(0)));
                    qSetResult(mBundle);
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // Code 111 is shown as a duplicate contact, naming the typed name, and confirming
            // returns an empty bundle. Any other failure only shows the response message in a long
            // toast and keeps the form open.
            if (!responseVo.result && responseVo.code.equals("111")) {
                Na517SingleDialog dialog = new Na517SingleDialog(mContext, "重复添加提示", "外部联系人" + mEtName.getText().toString() + "已存在", "确定");
                dialog.setOnConfirmDialogListener(new Na517SingleDialog.OnConfirmDialogListener() {
                    @Override
                    public void onConfrim() {
                        Bundle mBundle = new Bundle();
                        qSetResult(mBundle);
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
            } else {
                ToastUtils.showMessageLong(responseVo.msg);
            }
        }

    }

    @Override
    public void showErrorMsg(String msg) {
        // Short toast, unlike the long toast used for failed add responses.
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String errorMsg) {

    }

    //动态申请权限
    private void getPermission() {
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        // Read and write contact permissions are checked together, and isAll is set only when
        // neither is missing.
        String[] readContact = {Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,};
        boolean isLackPermission = mPermissionsChecker.lacksPermissions(readContact);
        if (isLackPermission) {
            PermissionUtils mPermissionUtils = new PermissionUtils(this);
            // Both permissions are requested in one group, with this activity as the callback.
            mPermissionUtils.requestPermission(this, this, new String[][]{readContact});
        } else {
            this.isAll = true;
        }
    }

    @Override
    public void hasAllPermission(boolean isAll) {
        // Opens the contact picker with the same first-contact choice and phone cleanup as the
        // click handler in initView.
        IContactOperate contactOperate = new ContactOperateIml(new OnContactOperateResultListener() {
            @Override
            public void success(List<Contact> cList) {
                String phoneNum = cList.get(0).CommonContactPhone;
                // 判断数据来源不为空
                if (!StringUtils.isNullOrEmpty(phoneNum)) {
                    phoneNum = phoneNum.replaceAll(" ", "");
                    phoneNum = phoneNum.replaceAll("\\+86", "");
                    phoneNum = phoneNum.replaceAll("-", "");
                    mEtPhoneNumber.setText(phoneNum);
                }
            }

            @Override
            public void error(Exception e) {

            }
        });
        contactOperate.pickerContact(mContext);
    }
}
