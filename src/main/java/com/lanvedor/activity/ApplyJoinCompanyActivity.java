/*
 * Collects the personal details needed to ask to join a company, validates them and submits the
 * request; the company's name and number arrive as intent extras. setUpView binds the fields and
 * listeners. onClick handles the sex toggles, the ID type picker, back and submit, and
 * onActivityResult stores the chosen ID type. On submit, ApplyJoinCompanyUserInfoPresent is
 * created with this activity, whose applyJoinCompanyParam packs the form into an InvitationInfoTo.
 * notifyApplyJoinResult and notifyError both close the loading dialog that submit opened.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.business.accountinformation.ApplyJoinCompanyUserInfoPresent;
import com.lanvedor.business.accountinformation.ApplyJoinCompanyUserInforDao;
import com.lanvedor.business.request.model.InvitationInfoTo;
import com.epectravel.epec.trip.R;
import com.tools.common.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Instrumented
public class ApplyJoinCompanyActivity extends AbsBaseFragmentActivity implements View.OnClickListener, ApplyJoinCompanyUserInforDao {
    /**
     * Request code that onActivityResult checks to recognise the ID type picker's reply.
     */
    private static final int ID_RESULT = 2003;
    private RelativeLayout mApplyCompanyIdButton;
    private CheckedTextView mAle, mFmale;
    private TextView mIdname, mAtention, mBack;
    /**
     * Company name from the intent; it is shown in the prompt and sent as the enterprise name.
     */
    private String mAtenttion;
    private String mCompanyNo;
    private EditText mName, mPhoneNum, mEmail, mId;
    private Button mSubMit;
    /**
     * Starts at 0, so a form submitted without tapping either box sends sex 0 with the female
     * label.
     */
    private int mSex;
    /**
     * Last chosen ID type; it starts at 0, is passed to the picker as typeId and goes into the
     * request.
     */
    private int mTypeId;
    private String mTypeName;

    @Override
    protected void setUpView(View rootView) {
        mBack = (TextView) $(R.id.apply_company_back_button);
        mEmail = (EditText) $(R.id.apply_company_email_edt);
        mName = (EditText) $(R.id.apply_company_name_edt);
        mPhoneNum = (EditText) $(R.id.apply_company_pheonenum_edt);
        mId = (EditText) $(R.id.apply_company_id_edt);
        mSubMit = (Button) $(R.id.apply_company_submit_button);
        mApplyCompanyIdButton = (RelativeLayout) $(R.id.apply_company_idetification_rl);
        mIdname = (TextView) $(R.id.apply_company_idetification_tx);
        mAtention = (TextView) $(R.id.apply_company_atention);
        mAle = (CheckedTextView) $(R.id.apply_company_checkbox_male);
        mFmale = (CheckedTextView) $(R.id.apply_company_checkbox_fmale);
        Intent intent = getIntent();
        mAtenttion = intent.getStringExtra("CompanyName");
        mCompanyNo = intent.getStringExtra("CompanyNo");
        // The prompt embeds the company name; if the extra is missing, Java string concatenation
        // shows the text null in its place.
        mAtention.setText("请完善个人信息，完善后即可加入" + mAtenttion + "企业");
        mApplyCompanyIdButton.setOnClickListener(this);
        mSubMit.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mAle.setOnClickListener(this);
        mFmale.setOnClickListener(this);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.apply_insert_company_userinfomation_layout;
    }

    @Override
    public void onClick(View view) {
        com.welvilio.agent.android.harvest.crash.CrashTrail.getInstance().onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.apply_company_idetification_rl:
                Intent intent = new Intent(ApplyJoinCompanyActivity.this, IdTypeSelectorActivity.class);
                intent.putExtra("typeId", mTypeId);
                // The picker's answer comes back through onActivityResult with this request code.
                startActivityForResult(intent, ID_RESULT);
                break;
            case R.id.apply_company_back_button:
                finish();
                break;
            case R.id.apply_company_checkbox_male:
                // The two boxes act as a radio pair: each tap checks one box, clears the other and
                // records 1 for male or 0 for female.
                mSex = 1;
                mAle.setChecked(true);
                mFmale.setChecked(false);
                break;
            case R.id.apply_company_checkbox_fmale:
                mSex = 0;
                mFmale.setChecked(true);
                mAle.setChecked(false);
                break;
            case R.id.apply_company_submit_button:

                // The format checks run first, and the completeness check runs only after all of
                // them pass. For example, an empty phone field reports a wrong phone number, not
                // incomplete details.
                if (isMobileNO(mPhoneNum.getText().toString().trim()) && isEmail(mEmail.getText().toString().trim()) && isIDCard()) {
                    if (isSelectorAll()) {
                        ApplyJoinCompanyUserInfoPresent present = new ApplyJoinCompanyUserInfoPresent(this);
                        // The loading dialog opens right after the presenter starts;
                        // notifyApplyJoinResult or notifyError dismisses it.
                        present.applayJoinBusiness(mContext);
                        showLoadingDialog();
                    } else {
                        // 弹出提示
                        Toast.makeText(mContext, "请完善资料信息!", Toast.LENGTH_LONG).show();
                    }
                } else if(!isEmail(mEmail.getText().toString().trim())){
                    // When several fields are wrong, only one message appears, checked in the
                    // order email, phone, ID number. For example, a bad email and a bad phone show
                    // only the email message.
                    Toast.makeText(mContext, "请填正确的邮箱号！", Toast.LENGTH_LONG).show();
                }else if(!isMobileNO(mPhoneNum.getText().toString().trim())){
                    Toast.makeText(mContext, "请填正确的手机号！", Toast.LENGTH_LONG).show();
                }else if(!isIDCard()){
                    Toast.makeText(mContext, "请填正确的身份证号！", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous ID type and label untouched.
        if (requestCode == ID_RESULT && resultCode == RESULT_OK) {
            mIdname.setText(data.getStringExtra("idName").toString().trim());
            mTypeId = data.getIntExtra("typeId", 0);
            // The displayed label and mTypeName both come from the idName extra, so the shown and
            // submitted names match.
            mTypeName = data.getStringExtra("idName").toString().trim();
        }
    }

    @Override
    public InvitationInfoTo applyJoinCompanyParam() {
        InvitationInfoTo invitationInfoTo = new InvitationInfoTo();
        invitationInfoTo.inviteeName = mName.getText().toString().trim();
        invitationInfoTo.inviteeSex = mSex;
        if (mSex == 1) {
            invitationInfoTo.inviteeSexName = "男";
        } else {
            invitationInfoTo.inviteeSexName = "女";
        }
        invitationInfoTo.inviteePhone = mPhoneNum.getText().toString().trim();
        invitationInfoTo.inviteeEmail = mEmail.getText().toString().trim();
        invitationInfoTo.enterpriseNumber = mCompanyNo;
        invitationInfoTo.enterpriseName = mAtenttion;
        invitationInfoTo.inviteeIdenCardType = mTypeId;
        invitationInfoTo.inviteeIdenCardTypeName = mTypeName;
        invitationInfoTo.inviteeIdenCardNumber = mId.getText().toString().trim();
        // The type, source and state fields are fixed for every request from this screen, with
        // source 2 and its fixed label.
        invitationInfoTo.invitationType = 0;
        invitationInfoTo.invitationTypeName = "0";
        invitationInfoTo.applicationSource = 2;
        invitationInfoTo.applicationSourceName = "通过口令邀请";
        invitationInfoTo.invitationStates = 0;
        invitationInfoTo.invitationStatesName = "0";
        // The applicant's user number comes from the logged-in account, not from the form.
        invitationInfoTo.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return invitationInfoTo;
    }

    @Override
    public void notifyApplyJoinResult(String req) {
        dismissLoadingDialog();
        Toast.makeText(mContext, "发送成功，等待审核", Toast.LENGTH_LONG).show();
        // Closes the form after a successful reply; req is not read.
        finish();
    }

    @Override
    public void notifyError(String errorMsg) {
        dismissLoadingDialog();
        ToastUtils.showMessage(errorMsg);
    }

    // 资料是否填写完整
    public boolean isSelectorAll() {
        // Only emptiness is checked, on raw untrimmed text, so a field containing only spaces
        // counts as filled.
        if (mName.getText().toString().isEmpty() || mPhoneNum.getText().toString().isEmpty()
                || mEmail.getText().toString().isEmpty() || mIdname.getText().toString().isEmpty() || mId.getText().toString().isEmpty()) {
            return false;
        }
        return true;
    }

    // 验证手机号码
    public boolean isMobileNO(String mobiles) {
        // Accepts 11 digits starting with 13x, 14x, 15x except 154, 17x, 18x or 19x. For example,
        // 13812345678 passes and 15412345678 fails.
        Pattern p = Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        System.out.println(m.matches() + "---");
        return m.matches();

    }

    public boolean isEmail(String email) {
        String str = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        // 编译正则表达式
        Pattern pattern = Pattern.compile(str);
        Matcher matcher = pattern.matcher(email);
        // 模式匹配
        return matcher.matches();
    }

    // 验证身份证号码是否正确
    public boolean isIDCard() {
        boolean flag = true;
        // The number is checked only when the picked type label equals the ID card label exactly;
        // for any other label the method returns true.
        if ("身份证".equals(mIdname.getText().toString().trim())) {
            // The 15-digit form is an 8-digit prefix not starting with 0, a month 00 to 12, a day
            // 00 to 31 and three digits. The 18-digit form is a 6-digit prefix, a 4-digit year
            // starting 1 to 9, the same month and day, three digits, and a final digit, X or x.
            String mId1 = mId.getText().toString().trim();
            // 身份证  15位
            Pattern p15 = Pattern.compile("^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$");
            // 18位身份证
            Pattern p18 = Pattern.compile("^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}[0-9Xx]$");
            Matcher m15 = p15.matcher(mId1);
            Matcher m18 = p18.matcher(mId1);
            // Either length is accepted; any other input, such as 16 digits, fails.
            if (m15.matches() || m18.matches()) {
                flag = true;
            } else {
                flag = false;
            }
        }
        return flag;
    }

    @Override
    public void finish() {
        super.finish();
        com.welvilio.agent.android.harvest.ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        com.welvilio.agent.android.harvest.ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
    com.welvilio.agent.android.harvest.ActivityInfo.endTraceActivity(getClass().getName());
}

    @Override
    public void onPause() {
        com.welvilio.agent.android.harvest.ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        com.welvilio.agent.android.harvest.ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        com.welvilio.agent.android.harvest.ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        com.welvilio.agent.android.harvest.ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        com.welvilio.agent.android.harvest.ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        com.welvilio.agent.android.harvest.ActivityInfo.stopActivity();
    }
}
