/*
 * Shows the call records of one two-party phone call, grouped by day, and lets the user dial the
 * other party again. onCreate reads the RequestPhoneVo passed as the "CONFERENCE_STATE" extra,
 * starts the detail query through QueryConferenceDetailInfoPresent and builds the list. The
 * presenter reads the request back through getRequestConferenceDetailInfoParam and delivers its
 * answer to loadConferenceInfoResult. That method stores the day groups in
 * mResponseSinglePhoneDay, refreshes the list and fills the two-person header. The retry button
 * and the header both read the first call record of the first day, so they do nothing until a
 * non-empty result has arrived.
 */
package com.lanvedor.activity.telephonemeeting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.telephonemeeting.IBuinessGetConferenceDetailInfo;
import com.lanvedor.business.telephonemeeting.IBuinessSingleCall;
import com.lanvedor.business.telephonemeeting.QueryConferenceDetailInfoPresent;
import com.lanvedor.business.telephonemeeting.SingleCallPresent;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneParamVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseAllPhoneInfoVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseSinglePhoneDayVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseSinglePhoneDetailVo;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 描述该类的功能 单次通话详情
 *
 * @ClassName: SingleTelephoneMeetingDetailActivity
 */
@Instrumented
public class SingleTelephoneMeetingDetailActivity extends BaseActivity implements View.OnClickListener, IBuinessGetConferenceDetailInfo {

    /**
     * List of day groups; each row nests one inflated view per call made on that day.
     */
    private ListView mLvTelephoneDetail;

    private BaseListAdapter<ResponseSinglePhoneDayVo> mAdapterSinglePhoneDay;

    /**
     * Day groups from the last result. This stays null until a result with a non-empty
     * singlePhoneDetailList arrives, and a later empty result does not clear it.
     */
    private ArrayList<ResponseSinglePhoneDayVo> mResponseSinglePhoneDay;

    /**
     * Query parameters received from the opening activity and handed unchanged to the presenter.
     */
    private RequestPhoneVo mRequestOrderMeetingParam;

    /**
     * 判断是否重新创建单次通话
     */
    private boolean mIsReCreateSingleMeeting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ActivityInfo start and end trace calls bracket the whole creation, including the
        // query start and the view setup.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_telephone_meeting_detail_layout);
        setTitle("通话详情");
        // getSerializableExtra yields null when the extra is absent, and that null is then what
        // the presenter receives as its request.
        mRequestOrderMeetingParam = (RequestPhoneVo)getIntent().getSerializableExtra("CONFERENCE_STATE");
        // Starts the detail query. The presenter takes its parameters from
        // getRequestConferenceDetailInfoParam and answers in loadConferenceInfoResult.
        new QueryConferenceDetailInfoPresent(this).getConferenceDetailInfo(mContext);
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * 初始化view与adapter
     */
    private void initView() {
        mLvTelephoneDetail = (ListView)findViewById(R.id.lv_telephone_detail);
        findViewById(R.id.tv_retry_telephone_meeting).setOnClickListener(this); //重新电话会议
        // The adapter starts from whatever mResponseSinglePhoneDay holds at this moment;
        // loadConferenceInfoResult later hands it the real data through notityAdapter.
        mAdapterSinglePhoneDay = new BaseListAdapter<ResponseSinglePhoneDayVo>(mContext, mResponseSinglePhoneDay,
            R.layout.item_single_phoneday) {
            @Override
            public void getView(BaseViewHolder holder, ResponseSinglePhoneDayVo responseSinglePhoneDayVo) {
                holder.setText(R.id.tv_telephone_month, responseSinglePhoneDayVo.phoneDay);

                LinearLayout llPhoneDay = (LinearLayout)holder.getView(R.id.ll_phone_day);
                // Rows are recycled, so the call views of the day previously bound to this row are
                // removed before this day's are added. Without this, a reused row would show the
                // calls of both days.
                llPhoneDay.removeAllViews();

                for (final ResponseSinglePhoneDetailVo phoneDetailVo : responseSinglePhoneDayVo.singlePhoneDetailVos) {
                    View view = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_single_telephone_meeting_detail, null);
                    // Direction is judged from the logged-in user's phone. If it equals the
                    // record's calledPhone, the call is shown as incoming, otherwise as outgoing.
                    // Example: own phone A and a record with calling B and called A gives
                    // incoming.
                    if (Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone()
                        .equals(phoneDetailVo.calledPhone)) {
                        // 呼入
                        ((TextView)view.findViewById(R.id.tv_start_meeting_time))
                            .setText(phoneDetailVo.startTime + "  呼入");
                    } else {
                        // 呼出
                        ((TextView)view.findViewById(R.id.tv_start_meeting_time))
                            .setText(phoneDetailVo.startTime + "  呼出");
                    }

                    // An empty duration is shown as a call that never connected, in place of a
                    // length.
                    if (StringUtils.isEmpty(phoneDetailVo.timeLength)) {
                        ((TextView)view.findViewById(R.id.tv_meeting_time)).setText("未接通");
                    } else {
                        ((TextView)view.findViewById(R.id.tv_meeting_time)).setText(phoneDetailVo.timeLength);
                    }
                    llPhoneDay.addView(view);

                }
            }
        };
        mLvTelephoneDetail.setAdapter(mAdapterSinglePhoneDay);

    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_retry_telephone_meeting:
                // 没有通话记录时无法重新呼叫
                if (mResponseSinglePhoneDay == null || mResponseSinglePhoneDay.isEmpty()) {
                    break;
                }
                // singleCall only starts the request. The flag is set right after, whatever the
                // call outcome, so the next key press reports a result to the previous activity.
                singleCall();
                mIsReCreateSingleMeeting = true;
                break;
            default:
                break;
        }

    }

    /**
     * 重新呼叫
     */
    private void singleCall() {
        // The presenter pulls the request body from this callback through
        // getSingleCallRequestParam. loadSingleCall is empty, so this screen takes no action on
        // that callback.
        new SingleCallPresent(new IBuinessSingleCall() {
            @Override
            public RequestPhoneParamVo getSingleCallRequestParam() {
                // Only the first record of the first day decides whom to call; onClick has already
                // checked that the day list is non-empty.
                ResponseSinglePhoneDetailVo responseSinglePhoneDetailVo =
                    mResponseSinglePhoneDay.get(0).singlePhoneDetailVos.get(0);
                String calledName;
                String calledPhone;

                // 如果自己的手机号码等于被叫电话,就取主叫的姓名和电话,否则就取被叫的姓名和电话

                if (Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone
                    .equals(responseSinglePhoneDetailVo.calledPhone)) {
                    calledName = responseSinglePhoneDetailVo.callingName;
                    calledPhone = responseSinglePhoneDetailVo.callingPhone;
                } else {
                    calledName = responseSinglePhoneDetailVo.calledName;
                    calledPhone = responseSinglePhoneDetailVo.calledPhone;
                }
                RequestPhoneParamVo req = new RequestPhoneParamVo();
                req.calledName = calledName;
                req.calledPhone = calledPhone;
                // The call type is fixed at 3. The caller fields (name, phone, staff number,
                // company) all come from the logged-in account held by Na517Application.
                req.calledType = 3;
                req.callingName = Na517Application.getInstance().getAccountInfo().getmInfoTo().userName;
                req.callingPhone = Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone;
                req.callingNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
                req.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
                req.companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
                return req;

            }

            @Override
            public void loadSingleCall() {
            }
        }).singleCall(this);

    }

    @Override
    public RequestPhoneVo getRequestConferenceDetailInfoParam() {
        // Returns the intent extra stored in onCreate; it is the only input the detail query gets
        // from this screen.
        return mRequestOrderMeetingParam;
    }

    @Override
    public void loadConferenceInfoResult(ResponseAllPhoneInfoVo responseAllConferenceVo) {
        // A null response changes nothing. A non-null response whose singlePhoneDetailList is null
        // or empty keeps the previous day list, and the adapter and header are still refreshed
        // from that list.
        if (responseAllConferenceVo != null) {
            if (responseAllConferenceVo.singlePhoneDetailList != null
                && responseAllConferenceVo.singlePhoneDetailList.size() > 0) {
                mResponseSinglePhoneDay = responseAllConferenceVo.singlePhoneDetailList;
            }
            mAdapterSinglePhoneDay.notityAdapter(mResponseSinglePhoneDay);
            loadView();
        }
    }

    /**
     * 加载view值
     */
    private void loadView() {
        // 没有通话记录时不填充头部信息
        if (mResponseSinglePhoneDay == null || mResponseSinglePhoneDay.isEmpty()) {
            return;
        }
        String participantName;

        // The participant is the other side of the first record: the calling party when the user
        // was called, otherwise the called party. This is the same rule singleCall uses to pick
        // the number to redial.
        if (mResponseSinglePhoneDay.get(0).singlePhoneDetailVos.get(0).calledPhone
            .equals(Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone())) {
            participantName = mResponseSinglePhoneDay.get(0).singlePhoneDetailVos.get(0).callingName;
        } else {
            participantName = mResponseSinglePhoneDay.get(0).singlePhoneDetailVos.get(0).calledName;
        }

        ((TextView)findViewById(R.id.tv_telephone_master_headIcon))
            .setText(CommonContactDeptVo
                .getName2Char(Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName()));
        // Each badge gets its own fixed colour string, so the user's and the participant's badges
        // stay distinct.
        findViewById(R.id.tv_telephone_master_headIcon).setBackgroundDrawable(CommonContactDeptVo.getDrawable("#FF5E97F6"));

        ((TextView)findViewById(R.id.tv_telephone_participant_headIcon))
            .setText(CommonContactDeptVo.getName2Char(participantName));
        findViewById(R.id.tv_telephone_participant_headIcon).setBackgroundDrawable(CommonContactDeptVo.getDrawable("#FF78C06E"));

        ((TextView)findViewById(R.id.tv_telephone_master))
            .setText(Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName());
        ((TextView)findViewById(R.id.tv_telephone_participant)).setText(participantName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断重新创建通话后将当前activity与上一个activity退出
        if (mIsReCreateSingleMeeting) {
            // This runs for every key, not only Back, and normal key handling is then left to the
            // superclass.
            IntentUtils.setResult(mContext, null);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Each lifecycle override wraps or follows the superclass call with the matching
        // ActivityInfo call named after this class.
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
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
