/*
 * Lets the user choose between holding a telephone meeting now or booking it for a later time,
 * with two on/off switches, and returns the choice to the caller. initView wires the clicks and
 * presets a time 30 minutes ahead. getIntentData then lays the caller's earlier choice over those
 * defaults. onClick keeps mMeetingType, mIsMsg, mIsVoice and mAppointTime in step with the check
 * marks, switch icons and time text. The confirm button returns these four values under the same
 * keys getIntentData reads.
 */
package com.lanvedor.activity.telephonemeeting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.widget.picker.PopTelephonemeetingTimeHelper;
import com.epectravel.epec.trip.R;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;

import java.util.Date;

/**
 * 预约电话会议
 */
@Instrumented
public class OrderTelephonemeetingTimeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both option labels can carry the check-mark drawable on their right; onClick moves the mark
     * from one to the other.
     */
    private TextView mTvTimely;
    private TextView mTvOrder;
    /**
     * Switch flags, 1 for on and 0 for off; the matching icon is voice_open for 1 and voice_close
     * for 0.
     */
    private int mIsVoice;
    private int mIsMsg;
    private TextView mTvAppointTime;
    /**
     * Stored as "yyyy-MM-dd HH:mm:ss" for the picker and the result, while mTvAppointTime shows it
     * as "yyyy/MM/dd HH:mm".
     */
    private String mAppointTime;
    /**
     * 1 means hold the meeting now, 2 means book it for mAppointTime; the field is overwritten
     * from the intent, which defaults to 1.
     */
    private int mMeetingType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_telephone_meeting);
        setTitle("预约会议");
        initView();
        // Must follow initView, because getIntentData writes to the views and fields that initView
        // sets up and replaces its defaults.
        getIntentData();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
        mTvTimely = (TextView) findViewById(R.id.tv_goto_hold_meeting);
        mTvOrder = (TextView) findViewById(R.id.tv_order_meeting);
        mTvAppointTime = (TextView) findViewById(R.id.tv_order_meeting_time);

        mTvTimely.setOnClickListener(this);
        mTvOrder.setOnClickListener(this);
        findViewById(R.id.ll_order_meeting_schedule_time).setOnClickListener(this);

        findViewById(R.id.iv_select_message).setOnClickListener(this);
        findViewById(R.id.iv_select_voice).setOnClickListener(this);
        findViewById(com.na517.flight.R.id.tv_sure).setOnClickListener(this);

        // Immediate mode is checked by default, matching the default type 1.
        mTvTimely.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.single_check, 0);

        // 30 * 60 * 1000 is 1,800,000 ms, so the default booking time is half an hour from now:
        // 14:10 gives 14:40. The two strings use the same offset but take two separate clock
        // reads.
        mAppointTime = TimeUtils.getFormatTimeStr(System.currentTimeMillis() + 30 * 60 * 1000, "yyyy-MM-dd HH:mm:ss");
        mTvAppointTime.setText(TimeUtils.getFormatTimeStr(System.currentTimeMillis() + 30 * 60 * 1000, "yyyy/MM/dd HH:mm"));
    }

    private void getIntentData() {
        mIsMsg = getIntent().getIntExtra("msg", 0);
        mIsVoice = getIntent().getIntExtra("voice", 0);
        // Called after initView, so a "time" extra overrides the 30-minute default; a missing
        // "type" gives 1, an immediate meeting, matching the view as initView set it.
        mMeetingType = getIntent().getIntExtra("type", 1);
        // An empty or missing "time" extra keeps the 30-minute default.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("time"))) {
            mAppointTime = getIntent().getStringExtra("time");
            mTvAppointTime.setText(TimeUtils.getFormatTimeStr(mAppointTime, "yyyy/MM/dd HH:mm"));
        }
        // Type 1 hides the booking section. Type 2 shows it and sets the switch icons from the
        // passed flags. Any other type leaves the views here as initView set them.
        if (mMeetingType == 1) {
            findViewById(R.id.ll_order_meeting).setVisibility(View.GONE);
            mTvTimely.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.single_check, 0);
            mTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (mMeetingType == 2) {
            findViewById(R.id.ll_order_meeting).setVisibility(View.VISIBLE);
            mTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.single_check, 0);
            mTvTimely.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            if (mIsMsg == 1) {
                ((ImageView) findViewById(R.id.iv_select_message)).setImageResource(R.drawable.voice_open);
            } else {
                ((ImageView) findViewById(R.id.iv_select_message)).setImageResource(R.drawable.voice_close);
            }
            if (mIsVoice == 1) {
                ((ImageView) findViewById(R.id.iv_select_voice)).setImageResource(R.drawable.voice_open);
            } else {
                ((ImageView) findViewById(R.id.iv_select_voice)).setImageResource(R.drawable.voice_close);
            }
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.tv_goto_hold_meeting:
                // Going back to immediate mode clears both switches and their icons, so switching
                // to booking again starts with both off.
                mMeetingType = 1;
                mIsVoice = 0;
                mIsMsg = 0;
                ((ImageView) findViewById(R.id.iv_select_message)).setImageResource(R.drawable.voice_close);
                ((ImageView) findViewById(R.id.iv_select_voice)).setImageResource(R.drawable.voice_close);
                findViewById(R.id.ll_order_meeting).setVisibility(View.GONE);
                mTvTimely.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.single_check, 0);
                mTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case R.id.tv_order_meeting:
                // Switching to booking leaves the switch flags and icons as they are.
                mMeetingType = 2;
                findViewById(R.id.ll_order_meeting).setVisibility(View.VISIBLE);
                mTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.single_check, 0);
                mTvTimely.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case R.id.iv_select_message:
                // Each tap flips the flag between 0 and 1 and swaps the icon to match.
                if (mIsMsg == 0) {
                    mIsMsg = 1;
                    ((ImageView) findViewById(R.id.iv_select_message)).setImageResource(R.drawable.voice_open);
                } else {
                    mIsMsg = 0;
                    ((ImageView) findViewById(R.id.iv_select_message)).setImageResource(R.drawable.voice_close);
                }
                break;
            case R.id.iv_select_voice:
                if (mIsVoice == 0) {
                    mIsVoice = 1;
                    ((ImageView) findViewById(R.id.iv_select_voice)).setImageResource(R.drawable.voice_open);
                } else {
                    mIsVoice = 0;
                    ((ImageView) findViewById(R.id.iv_select_voice)).setImageResource(R.drawable.voice_close);
                }
                break;
            case R.id.ll_order_meeting_schedule_time:
                // The picker opens at the currently stored time rather than at now.
                PopTelephonemeetingTimeHelper mPopDemandTimeHelper = new PopTelephonemeetingTimeHelper(mContext, mAppointTime);
                mPopDemandTimeHelper.setOnClickOkListener(new PopTelephonemeetingTimeHelper.OnClickOkListener() {
                    @Override
                    public void onClickOk(String time) {
                        // The picker's string is parsed in the same pattern that mAppointTime is
                        // stored in.
                        Date selectDate = TimeUtils.setStringToDate(time, "yyyy-MM-dd HH:mm:ss");
                        // Only a time later than now is accepted; otherwise a toast appears and
                        // the previous time stays.
                        if (selectDate.after(new Date())) {
                            mAppointTime = time;
                            mTvAppointTime.setText(TimeUtils.getFormatTimeStr(mAppointTime, "yyyy/MM/dd HH:mm"));
                        } else {
                            ToastUtils.showMessage("选择预约会议时间必须在当前时间以后!");
                        }
                    }
                });
                mPopDemandTimeHelper.show();
                break;
            case com.na517.flight.R.id.tv_sure:
                // The time is returned even in immediate mode; qSetResult hands the bundle back to
                // the caller.
                Bundle bundle = new Bundle();
                bundle.putString("time", mAppointTime);
                bundle.putInt("type", mMeetingType);
                bundle.putInt("msg", mIsMsg);
                bundle.putInt("voice", mIsVoice);
                qSetResult(bundle);
                break;
        }
    }
    @Override
    public void finish() {
        // Lifecycle overrides wrap the framework calls with ActivityInfo tracing, as in the other
        // activities.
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
