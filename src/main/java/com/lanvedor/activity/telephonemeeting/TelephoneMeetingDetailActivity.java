/*
 * Shows the details of one conference call (theme, date, start time, duration, state) with its
 * participants in a grid, and offers to hold the same meeting again. onCreate reads the
 * "CONFERENCE_STATE" request extra, sets up the grid adapter and starts
 * QueryConferenceDetailInfoPresent. That presenter reads the request back through
 * getRequestConferenceDetailInfoParam and calls loadConferenceInfoResult. The result is kept
 * twice: the original participant list feeds the grid, and a deep copy with per-call fields reset
 * is stored as a meeting template. The hold-meeting button passes that template to
 * CreateTelephoneMeetingActivity and closes this screen.
 */
package com.lanvedor.activity.telephonemeeting;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.telephonemeeting.IBuinessGetConferenceDetailInfo;
import com.lanvedor.business.telephonemeeting.QueryConferenceDetailInfoPresent;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseAllPhoneInfoVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseConferenceDetailVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponsePhoneDetailVo;
import com.lanvedor.utils.CopyUtils;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;

/**
 * 描述该类的功能 电话会议详情activity
 *
 * @ClassName: TelephoneMeetingDetailActivity
 */
@Instrumented
public class TelephoneMeetingDetailActivity extends BaseActivity implements View.OnClickListener, IBuinessGetConferenceDetailInfo {

    /**
     * Grid of participants, filled by mParticipantsAdapter.
     */
    private GridView mGvParticipants;

    /**
     * 参会人员Adapter
     */
    private BaseListAdapter<ResponsePhoneDetailVo> mParticipantsAdapter;

    /**
     * 拆入请求参数，包含id，type等
     */
    private RequestPhoneVo mRequestOrderMeetingParam;

    /**
     * 返回的会议详情
     */
    private ResponseConferenceDetailVo mResponseConferenceDetail;

    /**
     * 参会人员集合数据源
     */
    private ArrayList<ResponsePhoneDetailVo> mParticipantsListInfos;

    /**
     * 用于重新创建会议的会议详情数据
     */
    private ResponseConferenceDetailVo mResponseForCreateMeeting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telephone_meeting_detail);
        setTitle("会议详情");
        mRequestOrderMeetingParam = (RequestPhoneVo)getIntent().getSerializableExtra("CONFERENCE_STATE");
        // The adapter is set up before the query starts; the participant list reaches it only
        // later, in initView.
        initAdapter();
        new QueryConferenceDetailInfoPresent(this).getConferenceDetailInfo(mContext);
        ActivityInfo.endTraceActivity(this.getClass().getName());

    }

    /**
     * 初始化adapter及view
     */
    private void initAdapter() {
        mGvParticipants = (GridView)findViewById(R.id.gv_participants);
        findViewById(R.id.tv_tv_hold_meeting).setOnClickListener(this); // 重新开会
        // Created with the list as it is at this point, before any query result. initView supplies
        // the real list later through notityAdapter.
        mParticipantsAdapter = new BaseListAdapter<ResponsePhoneDetailVo>(mContext, mParticipantsListInfos,
            R.layout.item_telephone_meeting_participants) {

            @Override
            public void getView(BaseViewHolder holder, ResponsePhoneDetailVo responsePhoneDetailVo) {
                // The shared item layout also holds delete and add controls for editing a meeting.
                // Here both are hidden and only the participant block is shown, so the grid is
                // read-only.
                holder.getView(R.id.rl_participant).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_delete_participants).setVisibility(View.GONE); // 隐藏参会人员删除按钮
                holder.getView(R.id.iv_add_participants).setVisibility(View.GONE); // 隐藏参会人员添加按钮

                // 设置小头像颜色
                responsePhoneDetailVo.headIconColor = CommonContactDeptVo.getRandomColor(holder.getPosition());
                holder.getView(R.id.tv_participant_icon)
                    .setBackgroundDrawable(CommonContactDeptVo.getDrawable(responsePhoneDetailVo.headIconColor));

                // When no name is present, the phone number stands in for both the label and the
                // badge text.
                if (StringUtils.isEmpty(responsePhoneDetailVo.participantName)) {
                    holder.setText(R.id.tv_participant_name, responsePhoneDetailVo.participantPhone);
                    // 小头像显示
                    holder.setText(R.id.tv_participant_icon,
                        CommonContactDeptVo.getName2Char(responsePhoneDetailVo.participantPhone));
                } else {
                    holder.setText(R.id.tv_participant_name, responsePhoneDetailVo.participantName);
                    // 小头像显示
                    holder.setText(R.id.tv_participant_icon,
                        CommonContactDeptVo.getName2Char(responsePhoneDetailVo.participantName));
                }

            }
        };

        mGvParticipants.setAdapter(mParticipantsAdapter);
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_tv_hold_meeting:
                // 跳转到拨打电话会议
                Bundle bundle = new Bundle();
                // The template holds only phoneInfos. The other detail fields, such as theme, stay
                // at their defaults in the new object.
                bundle.putSerializable("CONFERENCE_INFO", mResponseForCreateMeeting);
                IntentUtils.startActivity(mContext, CreateTelephoneMeetingActivity.class, bundle);
                // This screen is closed, so going back from the create screen skips it.
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    public RequestPhoneVo getRequestConferenceDetailInfoParam() {
        // Returns the intent extra stored in onCreate; it is the only input the detail query gets
        // from this screen.
        return mRequestOrderMeetingParam;
    }

    @Override
    public void loadConferenceInfoResult(ResponseAllPhoneInfoVo responseAllConferenceVo) {
        if (responseAllConferenceVo != null) {
            mResponseConferenceDetail = responseAllConferenceVo.conferenceDetailInfoList;

            // The grid shows phoneInfos by reference, while the meeting template below gets an
            // independent copy.
            mParticipantsListInfos = mResponseConferenceDetail.phoneInfos;
            // 深度拷贝后清空id，呼叫id，静音标识，用于发起电话会议
            ArrayList<ResponsePhoneDetailVo> responsePhoneDetailVoArrayList =
                (ArrayList<ResponsePhoneDetailVo>)CopyUtils.deepCopy(mResponseConferenceDetail.phoneInfos);
            // Resetting keyID, callId and silence on the copy leaves the displayed list and its
            // items untouched. Without the deep copy, these resets would also change the
            // participants shown on screen.
            for (ResponsePhoneDetailVo responsePhoneDetailVo : responsePhoneDetailVoArrayList) {
                responsePhoneDetailVo.keyID = "";
                responsePhoneDetailVo.callId = "";
                responsePhoneDetailVo.silence = 0;
            }
            mResponseForCreateMeeting = new ResponseConferenceDetailVo();
            mResponseForCreateMeeting.phoneInfos = responsePhoneDetailVoArrayList;
            // Fills the header and hands the list to the grid only after both the display list and
            // the template are in place.
            initView();
        }
    }

    /**
     * 填充view值
     */
    private void initView() {
        ((TextView)findViewById(R.id.tv_telephone_meeting_name)).setText(mResponseConferenceDetail.theme);
        ((TextView)findViewById(R.id.tv_meeting_date)).setText(
            TimeUtils.getFormatTimeStr(mResponseConferenceDetail.startTime, "MM月dd日"));
        ((TextView)findViewById(R.id.tv_meeting_start_time))
            .setText(TimeUtils.getFormatTimeStr(mResponseConferenceDetail.startTime, "HH:mm") + "  开始");
        ((TextView)findViewById(R.id.tv_meeting_total_time)).setText(mResponseConferenceDetail.timeLength);

        // 会议取消状态
        // 服务端传过来的状态表，已取消为3，已结束为4，此处需要根据服务端此处定义来判断状态
        if (mResponseConferenceDetail.confidState == 3) {
            ((TextView)findViewById(R.id.tv_meeting_state)).setText("已取消");
        } else if (mResponseConferenceDetail.confidState == 4) {
            ((TextView)findViewById(R.id.tv_meeting_state)).setText("已结束");
        }

        // The grid receives the participant list only here, after the header is filled.
        // confidState values other than 3 and 4 leave the state label as the layout defines it.
        mParticipantsAdapter.notityAdapter(mParticipantsListInfos);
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
