/*
 * Lets the user pick one of three staff privacy modes (0, 1, 2) for the company described by the
 * CompanySetVo passed under the "StaffPrivacyType" extra. The radio group starts at the object's
 * current value, and each change writes the new value back into that same object. The title bar's
 * left button or any key press hands this activity to UpdateCompanyWMAndSetPresent, which reads
 * the object through updateCompanyWMAndSetRequestParam. notifyUpdateCompanyWMAndSetResult then
 * copies the value into the cached account's company list and sets the object as the activity
 * result.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessUpdateCompanyWMAndSet;
import com.lanvedor.business.addressBook.UpdateCompanyWMAndSetPresent;
import com.lanvedor.business.addressBook.response.CompanySetVo;
import com.epectravel.epec.trip.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.util.IntentUtils;

/**
 * 类描述: 员工详情查看设置
 */

@Instrumented
public class StaffDetailCheckAndSettingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, IBuinessUpdateCompanyWMAndSet{
    /**
     * Object received from the caller and edited in place. It serves both as the request parameter
     * and as the result payload.
     */
    private CompanySetVo mCompanySetVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_detail_check_and_setting);
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setTitle("员工信息查看设置");
        mCompanySetVo = (CompanySetVo) getIntent().getSerializableExtra("StaffPrivacyType");
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_mode);

        // 0 checks open mode, 1 secret mode and 2 hidden mode. Any other value leaves no button
        // checked.
        switch (mCompanySetVo.StaffPrivacyType) {
            case 0:
                radioGroup.check(R.id.rb_open_mode);//开放模式
                break;
            case 1:
                radioGroup.check(R.id.rb_secrete_mode);//私密模式
                break;
            case 2:
                radioGroup.check(R.id.rb_hide_mode);//隐藏模式
                break;
            default:
                break;
        }
        // The listener is attached only after the initial check, so restoring the saved mode does
        // not pass through onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_hide_mode:
                mCompanySetVo.StaffPrivacyType = 2;
                break;
            case R.id.rb_open_mode:
                mCompanySetVo.StaffPrivacyType = 0;
                break;
            case R.id.rb_secrete_mode:
                mCompanySetVo.StaffPrivacyType = 1;
                break;
            default:
                break;
        }
    }



    @Override
    public void leftBtnClick() {
       // The left button submits the current setting through the presenter rather than simply
       // closing the screen.
       if(mCompanySetVo != null){
           new UpdateCompanyWMAndSetPresent(mContext,this).updateCompanyWMAndSet();
       }
    }

    /**
     * 获取设置员工隐藏的请求参数
     */
    @Override
    public CompanySetVo updateCompanyWMAndSetRequestParam() {
        return mCompanySetVo;
    }

    @Override
    public void notifyUpdateCompanyWMAndSetResult() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("StaffPrivacyType", mCompanySetVo);//StaffPrivacyType 获取最新的隐藏设置

        // Finds the cached company whose enterpriseNum equals companyNO and copies the new mode
        // into it, so later readers of the cached account see the change without a reload. The
        // loop stops at the first match. If nothing matches, the cache is left unchanged.
        for(EntAndTmcShortInfo entAndTmcShortInfo : Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList){
            if(entAndTmcShortInfo.enterpriseNum.equals(mCompanySetVo.companyNO)){
               entAndTmcShortInfo.staffPrivacyType = mCompanySetVo.StaffPrivacyType;
                break;
            }
        }
        // The result bundle carries the updated object under the same key it arrived with.
        IntentUtils.setResult(mContext, bundle);
    }

    /**
     * 拦截按键，有设置时先提交
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While an object is present, every key press (not only back) is consumed and starts a
        // submit. This method never calls finish itself.
        if(mCompanySetVo != null){
            new UpdateCompanyWMAndSetPresent(mContext,this).updateCompanyWMAndSet();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // The lifecycle overrides below add ActivityInfo trace calls around or after each super
        // call.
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
