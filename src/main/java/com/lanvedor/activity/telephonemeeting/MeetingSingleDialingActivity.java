/*
 * Shows a phone-style keypad for typing one number and starts a single call to it. The twelve
 * labels in mInputData fill a three-column grid, and each tap appends its label to the
 * et_phone_number field. The delete key trims the last character, and the call button passes the
 * text to singleDial. singleDial rejects an empty number or the user's own number. It then builds
 * a SingleCallPresent whose callback supplies a request filled from the current account, and
 * starts the call.
 */
package com.lanvedor.activity.telephonemeeting;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.lanvedor.business.telephonemeeting.IBuinessSingleCall;
import com.lanvedor.business.telephonemeeting.SingleCallPresent;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneParamVo;
import com.lanvedor.widget.DividerGridItemDecoration;
import com.epectravel.epec.trip.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 电话会议宫格键盘
 */
@Instrumented
public class MeetingSingleDialingActivity extends BaseActivity {

    /**
     * Labels in keypad order. With three columns they form four rows (1 2 3 / 4 5 6 / 7 8 9 / * 0
     * #), and each label is also the exact text appended on tap.
     */
    private ArrayList<String> mInputData = new ArrayList<String>() {
        {
            add("1");
            add("2");
            add("3");
            add("4");
            add("5");
            add("6");
            add("7");
            add("8");
            add("9");
            add("*");
            add("0");
            add("#");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_dialing);
        setTitle("手动录入");

        // The delete key edits the field directly, so keypad input and manual typing share one
        // buffer.
        $(R.id.rl_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MeetingSingleDialingActivity.class);
                String phoneNumber = ((EditText) $(R.id.et_phone_number)).getText().toString();
                // Drops only the last character and puts the cursor at the new end: "1380" becomes
                // "138" with the selection at 3. An empty field is left alone.
                if (phoneNumber != null && phoneNumber.length() > 0) {
                    ((EditText) $(R.id.et_phone_number)).setText(phoneNumber.substring(0, phoneNumber.length() - 1));
                    ((EditText) $(R.id.et_phone_number)).setSelection(phoneNumber.length() - 1);
                }
            }
        });

        $(R.id.bt_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MeetingSingleDialingActivity.class);
                // The analytics event is recorded on every tap, before singleDial checks the
                // number.
                MobclickAgent.onEvent(mContext, "HY-DRTH-TXL-SDBH-HJ");
                String phoneNumber = ((EditText) $(R.id.et_phone_number)).getText().toString();
                singleDial(phoneNumber);

            }
        });

        ((RecyclerView) $(R.id.rv_content)).setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));

        ((RecyclerView) $(R.id.rv_content)).addItemDecoration(new DividerGridItemDecoration(this));

        ((RecyclerView) $(R.id.rv_content)).setAdapter(new BaseRecyclerViewAdapter<String>(this, mInputData, R.layout.item_meeting_dialing) {
            // Binds one key: the label is shown, and a click appends the same string to the number
            // field, so * and # are typed as well as digits.
            @Override
            public void getView(BaseRecyclerViewHolder holder, final String s, int position) {
                holder.setText(R.id.tv_number, s);
                holder.getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, MeetingSingleDialingActivity.class);
                        ((EditText) $(R.id.et_phone_number)).append(s);
                    }
                });
            }
        });

        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Starts the keypad with no extras; nothing is returned to the caller.
     */
    public static void entryMeetingDialing(Activity activity) {
        IntentUtils.startActivity(activity, MeetingSingleDialingActivity.class);
    }


    /**
     * 单次呼叫
     */
    private void singleDial(final String phoneNumber) {
        // Checks run in order: an empty field is stopped first, then a number equal to the
        // account's own telephone. Only a different, non-empty number reaches the call.
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtils.showMessage("电话号码为空");
        } else if (Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone().equals(phoneNumber)) {
            ToastUtils.showMessage("不能添加本人电话号码");
        } else {
            // loadSingleCall does nothing here. The presenter obtains its request through
            // getSingleCallRequestParam, and singleCall is given this activity.
            new SingleCallPresent(new IBuinessSingleCall() {

                @Override
                public void loadSingleCall() {

                }

                @Override
                public RequestPhoneParamVo getSingleCallRequestParam() {
                    RequestPhoneParamVo mRequestPhoneParamVo = new RequestPhoneParamVo();
                    // The typed number serves as both called name and called phone, since no
                    // contact name exists; calledType is fixed at 3.
                    mRequestPhoneParamVo.calledName = phoneNumber;
                    mRequestPhoneParamVo.calledPhone = phoneNumber;
                    mRequestPhoneParamVo.calledType = 3;
                    // The calling side is read from the logged-in account each time the request is
                    // built, not cached in the activity.
                    mRequestPhoneParamVo.callingName = Na517Application.getInstance().getAccountInfo().getmInfoTo().userName;
                    mRequestPhoneParamVo.callingPhone = Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone;
                    mRequestPhoneParamVo.callingNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
                    mRequestPhoneParamVo.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
                    mRequestPhoneParamVo.companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
                    return mRequestPhoneParamVo;
                }
            }).singleCall(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // As in the other lifecycle overrides, ActivityInfo tracing is kept around the framework
        // call.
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
