/*
 * Lets the user pick or type one passenger (name and phone) and hands it back through a static
 * ISelectPeopleActivity callback. The form is prefilled from the "passengerInfo" intent extra or,
 * failing that, the logged-in account. It can then be filled from a stored contact list or from
 * SelectPersonComponent, whose reply arrives in onActivityResult. The phone field's tag always
 * carries the real number while its text may show a masked one, and its enabled state marks a
 * senior executive. rightBtnClick reads both of those back to build the result.
 */
package com.lanvedor.activity.car;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.db.CarContactInfoFinalUtil;
import com.lanvedor.model.AccountInfo;
import com.epectravel.epec.trip.R;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.ContractInfo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class SelectPeopleActivity extends BaseActivity {
    /**
     * Request code handed to SelectPersonComponent; onActivityResult reads the "SelectPassenger"
     * list when it comes back with this code.
     */
    private final static int PASSENGER_CODE = 10002;

    /**
     * Static, so it is shared by every instance and must be set through setOnISelectPeopleActivity
     * before this screen starts; a null value disables the contact picker and drops the result.
     */
    private static ISelectPeopleActivity mISelectPeopleActivity;

    /**
     * getPrivateAndPublic feeds the picker: one less than its value becomes the trip type, and a
     * value of 2 narrows the picker's functions.
     */
    public interface ISelectPeopleActivity {
        void onSelectPeople(ContractInfo info);

        int getPrivateAndPublic();
    }

    private BaseListAdapter<ContractInfo> mBaseListAdapter;

    public static void setOnISelectPeopleActivity(ISelectPeopleActivity iSelectPeopleActivity) {
        mISelectPeopleActivity = iSelectPeopleActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Trace bracket around the whole of onCreate, closed by endTraceActivity at its end.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_people);
        setTitle("乘车人");
        setRightTitle("确认");

        findViewById(R.id.tv_click_to_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,SelectPeopleActivity.class);//自动插码

                // Without a callback there is no trip type to pass, so the picker is never opened.
                if (mISelectPeopleActivity == null) {
                    return;
                }
                SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
                // setTotalLimit(1) lets only one passenger be chosen, which is why
                // onActivityResult reads just index 0; a getPrivateAndPublic of 2 gives trip type
                // 1.
                builder.setBizType(BizType.CAR)
                        .setContext(mContext)
                        .setTotalLimit(1)
                        .setTripType(mISelectPeopleActivity.getPrivateAndPublic() - 1)
                        .setTitle("乘车人")
                        .setShowFrequent(true)
                        .setShowApplicationForms(false)
                        .setShowSearchBar(true)
                        .setTmcNo(new AccountInfo().getmTMCNo())
                        .setCompanyNo(new AccountInfo().getCompanyID())
                        .setRequestCode(PASSENGER_CODE);

                if (mISelectPeopleActivity.getPrivateAndPublic() == 2) {
                    List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
                    functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
                    functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);

                    builder.setFunctionList(functionTypeList);
                }
                // The picker's answer returns through onActivityResult with PASSENGER_CODE.
                builder.build().start();
            }
        });

        try {
            ContractInfo selectPassengerInfo = (ContractInfo) getIntent().getSerializableExtra("passengerInfo");
            // An extra is used only when both name and phone are non-empty; otherwise the
            // account's own user name and telephone are shown, unmasked because 0 is passed as the
            // senior flag.
            if (selectPassengerInfo != null && StringUtils.isNotEmpty(selectPassengerInfo.getCommonContactName()) && StringUtils.isNotEmpty(selectPassengerInfo.getCommonContactPhone())) {
                setPassengerInfo(selectPassengerInfo.getCommonContactName(), selectPassengerInfo.getCommonContactPhone(), selectPassengerInfo.IsSeniorExecutive);
            } else {
                String name = Na517Application.getInstance().getAccountInfo().getmInfoTo().userName;
                String phone = Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone;
                setPassengerInfo(name, phone, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((EditText) findViewById(R.id.tv_phone)).addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Keeps the tag in step with typed text, so a number the user edits replaces the
            // stored one; an empty field stores "".
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s))
                    findViewById(R.id.tv_phone).setTag("");
                else
                    findViewById(R.id.tv_phone).setTag(s.toString());
            }
        });

        final ListView listView = (ListView) findViewById(R.id.ll_content);
        // Each row shows a stored contact, with the number masked when the contact is a senior
        // executive and the number passes isMoblie.
        mBaseListAdapter = new BaseListAdapter<ContractInfo>(this, CarContactInfoFinalUtil.getContractInfo(), R.layout.item_select_people) {
            @Override
            public void getView(BaseViewHolder holder, final ContractInfo info) {
                holder.setText(R.id.tv_name, info.commonContactName);
                if (info.IsSeniorExecutive == 1 && StringUtils.isMoblie(info.commonContactPhone)) {
                    holder.setText(R.id.tv_phone, StringUtils.hidePhone(info.commonContactPhone));
                } else {
                    holder.setText(R.id.tv_phone, info.commonContactPhone);
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v,SelectPeopleActivity.class);//自动插码

                        ((EditText) findViewById(R.id.tv_name)).setText(info.commonContactName.replace(" ", ""));
                        String phone = info.commonContactPhone.replace(" ", "");
                        // A masked number also disables the field, so the user can't edit it and
                        // rightBtnClick reports IsSeniorExecutive as 1.
                        if(info.IsSeniorExecutive == 1 && StringUtils.isMoblie(phone)) {
                            ((EditText) findViewById(R.id.tv_phone)).setText(StringUtils.hidePhone(phone));
                            findViewById(R.id.tv_phone).setEnabled(false);
                        } else {
                            ((EditText) findViewById(R.id.tv_phone)).setText(phone);
                            findViewById(R.id.tv_phone).setEnabled(true);
                        }
                        // Order matters: the setText above fires the TextWatcher, which stores the
                        // masked text as the tag, and this line puts the real number back.
                        findViewById(R.id.tv_phone).setTag(phone);
                        if (!TextUtils.isEmpty(phone))
                            ((EditText) findViewById(R.id.tv_phone)).setSelection(phone.length());
                    }
                });
            }
        };
        listView.setAdapter(mBaseListAdapter);

        TextView textView = new TextView(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

        // The cast applies to DENSITY alone, so if it held 2.75 it would become 2, giving 10 px
        // top and 20 px bottom padding.
        textView.setPadding(0, (int) DisplayUtil.DENSITY * 5, 0, (int) DisplayUtil.DENSITY * 10);
        textView.setGravity(Gravity.CENTER);
        textView.setText("常用乘车人最多显示最近100条");
        textView.setTextColor(Color.parseColor("#ff949494"));
        // Text size is given in raw pixels through the same truncated density, so 10 times the
        // whole-number density.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) DisplayUtil.DENSITY * 10);
        textView.setLayoutParams(new AbsListView.LayoutParams(layoutParams));
        // Passing false makes the footer note unselectable, so taps on it do nothing.
        listView.addFooterView(textView, null, false);
        ActivityInfo.endTraceActivity(getClass().getName());

    }

    /**
     * Called from onCreate before the TextWatcher is attached, so setText here does not touch the
     * tag; the tag is set directly.
     */
    private void setPassengerInfo(String name, String phone, int isSeniorExecutive) {
        ((EditText) findViewById(R.id.tv_name)).setText(name);
        // Masking needs a non-empty number that passes isMoblie and a senior flag of 1; anything
        // else is shown as given and stays editable.
        if(!StringUtils.isEmpty(phone) && StringUtils.isMoblie(phone) && isSeniorExecutive == 1){
            ((EditText) findViewById(R.id.tv_phone)).setText(StringUtils.hidePhone(phone));
            findViewById(R.id.tv_phone).setEnabled(false);
        } else {
            ((EditText) findViewById(R.id.tv_phone)).setText(phone);
            findViewById(R.id.tv_phone).setEnabled(true);
        }

        // An empty phone leaves the tag untouched, so the tag stays as it was before this call.
        if (!TextUtils.isEmpty(phone)) {
            ((EditText) findViewById(R.id.tv_phone)).setSelection(phone.length());
            findViewById(R.id.tv_phone).setTag(phone);
        }
    }

    @Override
    public void rightBtnClick() {
        final ContractInfo info = new ContractInfo();
        info.commonContactName = ((EditText) findViewById(R.id.tv_name)).getText().toString();
        // The word "自己" typed as the name is swapped for the account's staff name.
        if(info.commonContactName != null && info.commonContactName.trim().equals("自己")){
            info.commonContactName = Na517Application.getInstance().getAccountInfo().getStaffName();
        }
        // Reads the tag, not the visible text, so a masked number is still sent in full; a tag
        // that was never set turns into the text "null" through string concatenation.
        info.commonContactPhone = "" + findViewById(R.id.tv_phone).getTag();
        // A disabled phone field is how a senior executive is marked, so the flag is rebuilt from
        // the enabled state.
        info.IsSeniorExecutive=findViewById(R.id.tv_phone).isEnabled()?0:1;
        // The callback only fires when the number passes DisplayUtil.isPhone; otherwise a toast
        // asks for a correct number and the screen stays open.
        if (!DisplayUtil.isPhone(info.commonContactPhone)) {
            ToastUtils.showMessage("请填写正确的手机号码");
        } else {
            ((InputMethodManager) SelectPeopleActivity.this
                    .getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(
                            0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
            // The soft keyboard is hidden first, and the callback and finish run 500 ms later on
            // the main thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mISelectPeopleActivity != null)
                        mISelectPeopleActivity.onSelectPeople(info);
                    SelectPeopleActivity.this.finish();
                }
            }, 500);
        }
    }

    @Override
    public void leftBtnClick() {
        ((InputMethodManager) SelectPeopleActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                SelectPeopleActivity.this.finish();
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && null != data) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                CommonPassenger commonPassanger = null;
                // Code 1000 carries one contact under "Contacter"; codes 1001 and PASSENGER_CODE
                // carry a list under "SelectPassenger", of which only the first entry is used.
                switch (requestCode) {
                    case 1000:// 常用联系人
                        commonPassanger = (CommonPassenger) bundle.getSerializable("Contacter");
                        break;
                    case 1001:
                    case PASSENGER_CODE:
                        ArrayList<CommonPassenger> corPassengerList = (ArrayList<CommonPassenger>) bundle.getSerializable("SelectPassenger");
                        commonPassanger = corPassengerList.get(0);
                        break;
                }
                // A passenger with no phone leaves phone as "", which fails isMoblie and so is
                // shown unmasked and editable.
                String phone="";
                if(commonPassanger!=null&& StringUtils.isNotEmpty(commonPassanger.Phone)){
                    phone = commonPassanger.Phone.replace(" ", "");
                }
                ((EditText) findViewById(R.id.tv_name)).setText(commonPassanger.PassengerName.replace(" ", ""));
                // Besides the senior flag and isMoblie, masking is skipped when the number equals
                // the account's own telephone, so users always see their own number in full.
                if(commonPassanger.IsSeniorExecutive == 1 && StringUtils.isMoblie(phone) && !phone.equals(Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone)){
                    ((EditText) findViewById(R.id.tv_phone)).setText(StringUtils.hidePhone(phone));
                    findViewById(R.id.tv_phone).setEnabled(false);
                } else {
                    ((EditText) findViewById(R.id.tv_phone)).setText(phone);
                    findViewById(R.id.tv_phone).setEnabled(true);
                }
                // Set after setText so the real, unmasked number overrides what the TextWatcher
                // stored from the displayed text.
                findViewById(R.id.tv_phone).setTag(phone);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Records the finish after the framework's own finish has run.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Each lifecycle override brackets the framework call with ActivityInfo trace calls,
        // before and, where present, after super.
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
        // Start tracing is keyed by the simple class name, while the other lifecycle traces use
        // the full name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop is recorded only after the framework has finished stopping the activity.
        ActivityInfo.stopActivity();
    }
}
