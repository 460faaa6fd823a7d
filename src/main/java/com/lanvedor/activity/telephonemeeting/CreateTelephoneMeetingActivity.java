/*
 * Builds and edits one telephone conference: a new immediate meeting, a new meeting with
 * participants passed in, or an existing appointment loaded by its keyID. initView picks the mode
 * from the intent extras and fills mParticipantsListInfos, a list of real participants that always
 * ends with two marker rows ("add" and "delete") shown as grid cells. The add cell opens the
 * people picker, and the delete cell toggles the static mIsDelete mode. The confirm, modify and
 * cancel buttons first set the three action flags and then start CreateConferencePresent.
 * getRequestCreateConferenceParam and loadCreateConferenceResult branch on those flags to build
 * the request and to react to the result.
 */
package com.lanvedor.activity.telephonemeeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.business.telephonemeeting.CreateConferencePresent;
import com.lanvedor.business.telephonemeeting.IBuinessCreateConference;
import com.lanvedor.business.telephonemeeting.IBuinessGetConferenceDetailInfo;
import com.lanvedor.business.telephonemeeting.QueryConferenceDetailInfoPresent;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestConferenceParamVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseAllPhoneInfoVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseConferenceDetailVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponsePhoneDetailVo;
import com.lanvedor.utils.CopyUtils;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Description：发起电话会议(立即电话会议，预约电话会议共用)
 */

@Instrumented
public class CreateTelephoneMeetingActivity extends BaseActivity implements IBuinessCreateConference, IBuinessGetConferenceDetailInfo, View.OnClickListener {
    /**
     * Theme text; it is prefilled with "<user name>的会议" for new meetings, loaded from the server
     * for appointments, and disabled for non-hosts.
     */
    private EditText mEdtMeetingTheme;
    /**
     * Shows either the formatted appointment time or "立即召开"; checkCreateConference refuses to
     * submit while it is empty.
     */
    private TextView mTvMeetingTime;
    //预约电话会议开通短信和语音提醒 时间类型 参会人
    private int mIsMessage, mIsVoice;
    /**
     * Raw appointment time string; it is formatted for display through getLegalTimeStr and sent as
     * is in the request.
     */
    private String mAppointmentTime;
    /**
     * Request code for the time screen, matched in onActivityResult.
     */
    public static final int ORDER_MEETING_TIME_REQUESTCODE = 1000;
    //1立即电话会议 2预约电话会议
    private int mMeetingType = 1;
    /**
     * Conference data, either passed in as the CONFERENCE_INFO extra or replaced by the server
     * result in loadConferenceInfoResult; its keyID and confid are reused for modify and cancel.
     */
    private ResponseConferenceDetailVo mResponseConferenceDetail;
    /**
     * Overwritten in onCreate by the CONFERENCE_STATE extra and may become null; a non-empty keyID
     * in it selects the appointment mode.
     */
    private RequestPhoneVo mRequestOrderMeetingParam = new RequestPhoneVo();
    /**
     * Only a host may open the time screen; in appointment mode it also decides whether the add
     * and delete cells appear.
     */
    private boolean mIsHost = false;//是否是主持人
    private GridView mGvParticipants;
    /**
     * Backing list for the grid: real participants first, then the two marker rows from
     * mAddAndDeleteList.
     */
    private ArrayList<ResponsePhoneDetailVo> mParticipantsListInfos;
    private BaseListAdapter<ResponsePhoneDetailVo> mParticipantsAdapter;
    /**
     * Static, so the delete mode is shared by every instance of this screen; the delete cell
     * toggles it and the back key clears it.
     */
    public static boolean mIsDelete = false;
    /**
     * Holds the "add" and "delete" marker rows, appended after every rebuild of the participant
     * list so they stay the last two cells.
     */
    public ArrayList<ResponsePhoneDetailVo> mAddAndDeleteList;
    /**
     * Deep copy of the participants loaded from the server. It is compared by phone against the
     * current list when modifying, to find the people who were removed.
     */
    private ArrayList<ResponsePhoneDetailVo> mResponseParticipantsList;//保存列表中获取到的参会人，用来决定修改会议时被移除的参会人
    //当前操作：修改会议、创建会议、取消会议
    private boolean mIsModifyMeeting = false, mIsCreateMeeting = false, mIsCancelMeeting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Trace calls bracket the super call and the view setup so the traced span covers the
        // whole creation.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hold_telephone_meeting);
        setTitle("召开会议");
        // Both extras may be absent; initView checks each of them for null before choosing a mode.
        mRequestOrderMeetingParam = (RequestPhoneVo) getIntent().getSerializableExtra("CONFERENCE_STATE");
        mResponseConferenceDetail = (ResponseConferenceDetailVo) getIntent().getSerializableExtra("CONFERENCE_INFO");
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Finds the views, builds the grid adapter, creates the marker rows and then chooses one of
     * three modes. Appointment mode fetches details asynchronously. Plain creation starts with
     * only the current user as host. Prefilled creation moves the current user to the front of the
     * passed participants.
     */
    private void initView() {
        mGvParticipants = (GridView) findViewById(R.id.gv_participants);
        mEdtMeetingTheme = (EditText) findViewById(R.id.edt_meeting_theme);
        mTvMeetingTime = (TextView) findViewById(R.id.tv_meeting_time);
        findViewById(R.id.ll_meeting_time).setOnClickListener(this);
        findViewById(R.id.tv_cancel_telephone_meeting).setOnClickListener(this);
        findViewById(R.id.tv_sure_telephone_meeting).setOnClickListener(this);
        findViewById(com.na517.flight.R.id.tv_sure).setOnClickListener(this);
        // The adapter is built before mParticipantsListInfos is assigned; the real list reaches it
        // later through notityAdapter.
        mParticipantsAdapter = new BaseListAdapter<ResponsePhoneDetailVo>(mContext, mParticipantsListInfos, R.layout.item_telephone_meeting_participants) {
            @Override
            public void getView(final BaseViewHolder holder, final ResponsePhoneDetailVo responsePhoneDetailVo) {
                // Each cell shows one of three layouts: the add icon, the delete icon, or a person
                // with a round initials badge.
                TextView tvParticipantIcon = holder.getView(R.id.tv_participant_icon);
                TextView tvParticipantName = holder.getView(R.id.tv_participant_name);
                ImageView ivAdd = holder.getView(R.id.iv_add_participants);
                RelativeLayout rlParticipant = holder.getView(R.id.rl_participant);
                ImageView ivSub = holder.getView(R.id.iv_delete_participants);
                // Small badge on a person cell, visible only in delete mode and never on the host.
                ImageView ivSmallSub = holder.getView(com.na517.flight.R.id.iv_delete);
                // The marker rows are recognised only by participantName, so no real person may be
                // named "add" or "delete"; a row without a name falls through to the phone number.
                if ("add".equals(responsePhoneDetailVo.participantName)) {
                    ivAdd.setVisibility(View.VISIBLE);
                    rlParticipant.setVisibility(View.GONE);
                    ivSub.setVisibility(View.GONE);
                } else if ("delete".equals(responsePhoneDetailVo.participantName)) {
                    ivSub.setVisibility(View.VISIBLE);
                    rlParticipant.setVisibility(View.GONE);
                    ivAdd.setVisibility(View.GONE);
                } else {
                    rlParticipant.setVisibility(View.VISIBLE);
                    ivSub.setVisibility(View.GONE);
                    ivAdd.setVisibility(View.GONE);
                    // The colour is recomputed from the cell position on every bind and stored on
                    // the row, so a person's colour follows their position after removals.
                    responsePhoneDetailVo.headIconColor = CommonContactDeptVo.getRandomColor(holder.getPosition());
                    tvParticipantIcon.setBackgroundDrawable(CommonContactDeptVo.getDrawable(responsePhoneDetailVo.headIconColor));
                    // A participant without a name is shown by phone number, and the badge
                    // initials come from that number.
                    if (StringUtils.isEmpty(responsePhoneDetailVo.participantName)) {
                        tvParticipantName.setText(responsePhoneDetailVo.participantPhone);
                        tvParticipantIcon.setText(CommonContactDeptVo.getName2Char(responsePhoneDetailVo.participantPhone));
                    } else {
                        tvParticipantName.setText(responsePhoneDetailVo.participantName);
                        tvParticipantIcon.setText(CommonContactDeptVo.getName2Char(responsePhoneDetailVo.participantName));
                    }
                    if (mIsDelete && responsePhoneDetailVo.isHost == 0) {
                        ivSmallSub.setVisibility(View.VISIBLE);
                    } else {
                        ivSmallSub.setVisibility(View.GONE);
                    }
                }
                // Tapping the delete marker flips delete mode and rebinds every cell so the small
                // badges appear or vanish.
                ivSub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, CreateTelephoneMeetingActivity.class);
                        mIsDelete = !mIsDelete;
                        mParticipantsAdapter.notifyDataSetChanged();
                    }
                });
                ivAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, CreateTelephoneMeetingActivity.class);
                        // Collects the real participants, skipping both marker rows, as the
                        // current selection for the picker; the picker's answer arrives in
                        // onActivityResult as request code 1234.
                        ArrayList<PersonParamVo> allParamVos = new ArrayList<>();
                        for (ResponsePhoneDetailVo participantInfo : mParticipantsListInfos) {
                            if (!"add".equals(participantInfo.participantName) && !"delete".equals(participantInfo.participantName)) {
                                PersonParamVo personParamVo = new PersonParamVo();
                                personParamVo.calledName = participantInfo.participantName;
                                personParamVo.calledNO = participantInfo.participantNO;
                                personParamVo.calledPhone = participantInfo.participantPhone;
                                personParamVo.keyId = participantInfo.keyID;
                                personParamVo.isHost = participantInfo.isHost;
                                personParamVo.identity = participantInfo.identity;
                                allParamVos.add(personParamVo);
                            }
                        }
                        MeetingSelectPeopleActivity.entryMeetingSelectPeople(CreateTelephoneMeetingActivity.this, false, allParamVos);
                    }
                });
                ivSmallSub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, CreateTelephoneMeetingActivity.class);
                        // Removes the row at this cell's position from mParticipantsListInfos and
                        // then resizes the grid, because the row count may drop by a whole row.
                        mParticipantsListInfos.remove(holder.getPosition());
                        mParticipantsAdapter.notifyDataSetChanged();
                        setGridViewHeightBasedOnChildren(mGvParticipants);
                    }

                });
                tvParticipantIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, CreateTelephoneMeetingActivity.class);
                        // Tapping the initials of a non-host while in delete mode removes that
                        // person, the same as the small badge.
                        if (mIsDelete && responsePhoneDetailVo.isHost == 0) {
                            mParticipantsListInfos.remove(holder.getPosition());
                            mParticipantsAdapter.notifyDataSetChanged();
                            setGridViewHeightBasedOnChildren(mGvParticipants);
                        }
                    }
                });
            }
        };
        mGvParticipants.setAdapter(mParticipantsAdapter);
        mParticipantsListInfos = new ArrayList<>();
        mAddAndDeleteList = new ArrayList<>();
        ResponsePhoneDetailVo add = new ResponsePhoneDetailVo();
        add.participantName = "add";
        mAddAndDeleteList.add(add);
        ResponsePhoneDetailVo delete = new ResponsePhoneDetailVo();
        delete.participantName = "delete";
        mAddAndDeleteList.add(delete);
        // Mode choice. A non-empty keyID means an existing appointment whose details are fetched.
        // Missing conference data or participants means a fresh meeting. Otherwise the meeting
        // starts with the people already carried in the extras.
        if (mRequestOrderMeetingParam != null && StringUtils.isNotEmpty(mRequestOrderMeetingParam.keyID)) {
            mMeetingType = 2;
            setTitle("预约会议");
            // The presenter reads the request through getRequestConferenceDetailInfoParam and
            // answers in loadConferenceInfoResult, which fills the grid.
            new QueryConferenceDetailInfoPresent(this).getConferenceDetailInfo(mContext);
        } else if (mResponseConferenceDetail == null || mResponseConferenceDetail.phoneInfos == null) {
            mIsCreateMeeting = true;
            mIsHost = true;
            findViewById(com.na517.flight.R.id.tv_sure).setVisibility(View.VISIBLE);
            //是自己创建的、自己创建（进入到页面拨打电话需要让用户看到自己）
            ((EditText) findViewById(R.id.edt_meeting_theme)).setText(Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName() + "的会议");
            // The current user becomes the only real participant, marked as host with identity 1,
            // followed by the two marker rows.
            ResponsePhoneDetailVo responsePhoneDetailVoHost = new ResponsePhoneDetailVo();
            responsePhoneDetailVoHost.participantNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
            responsePhoneDetailVoHost.participantPhone = Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone();
            responsePhoneDetailVoHost.isHost = 1;
            responsePhoneDetailVoHost.participantName = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
            responsePhoneDetailVoHost.identity = 1;
            mParticipantsListInfos.add(responsePhoneDetailVoHost);
            mParticipantsListInfos.addAll(mAddAndDeleteList);
            mParticipantsAdapter.notityAdapter(mParticipantsListInfos);
        } else {
            //已带入参会人，直接显示创建界面，主持人排在第一位
            mIsCreateMeeting = true;
            mIsHost = true;
            findViewById(com.na517.flight.R.id.tv_sure).setVisibility(View.VISIBLE);
            ((EditText) findViewById(R.id.edt_meeting_theme)).setText(Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName() + "的会议");
            ResponsePhoneDetailVo hostPerson = new ResponsePhoneDetailVo();
            ResponsePhoneDetailVo tempPerson = new ResponsePhoneDetailVo();
            int hostPosition = 0;
            // Marks the participant whose participantNO matches the current staff ID as host,
            // clears isHost on everyone else, and remembers the host's index. This mutates the
            // objects from the intent extra.
            for (int i = 0; i < mResponseConferenceDetail.phoneInfos.size(); i++) {
                tempPerson = mResponseConferenceDetail.phoneInfos.get(i);
                if (tempPerson.participantNO.equals(Na517Application.getInstance().getAccountInfo().getmStaffIDForPay())) {
                    tempPerson.isHost = 1;
                    hostPerson = (ResponsePhoneDetailVo) CopyUtils.deepCopy(tempPerson);
                    hostPosition = i;
                } else {
                    tempPerson.isHost = 0;
                }
            }
            // Swaps the host into slot 0. For example, with the host at index 2, slot 0 takes a
            // copy of the host and index 2 takes a copy of the former first person. With no match,
            // hostPosition stays 0, so the second set restores the original first entry.
            ResponsePhoneDetailVo firstPerson = (ResponsePhoneDetailVo) CopyUtils.deepCopy(mResponseConferenceDetail.phoneInfos.get(0));
            mResponseConferenceDetail.phoneInfos.set(0, hostPerson);
            mResponseConferenceDetail.phoneInfos.set(hostPosition, firstPerson);
            mParticipantsListInfos.addAll(mResponseConferenceDetail.phoneInfos);
            mParticipantsListInfos.addAll(mAddAndDeleteList);
            mParticipantsAdapter.notityAdapter(mParticipantsListInfos);
            setGridViewHeightBasedOnChildren(mGvParticipants);
            mParticipantsAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public RequestPhoneVo getRequestConferenceDetailInfoParam() {
        return mRequestOrderMeetingParam;
    }

    @Override
    public void loadConferenceInfoResult(ResponseAllPhoneInfoVo responseAllConferenceVo) {
        if (responseAllConferenceVo != null) {
            mResponseConferenceDetail = responseAllConferenceVo.conferenceDetailInfoList;
            // A deep copy, so later edits to the displayed list, including the appended markers,
            // cannot alter the snapshot used to detect removed participants.
            mResponseParticipantsList = (ArrayList<ResponsePhoneDetailVo>) CopyUtils.deepCopy(mResponseConferenceDetail.phoneInfos);
            // Aliases the response's list, so appending the markers below also changes
            // mResponseConferenceDetail.phoneInfos.
            mParticipantsListInfos = mResponseConferenceDetail.phoneInfos;
            // Host status comes from comparing the staff ID with hostNO. Only the host gets the
            // add and delete cells and the modify and cancel bar; other users get a read-only
            // theme and a hidden right icon.
            if (Na517Application.getInstance().getAccountInfo().getmStaffIDForPay().equals(mResponseConferenceDetail.hostNO)) {
                mIsHost = true;
                mParticipantsListInfos.addAll(mAddAndDeleteList);
                findViewById(R.id.ll_sure_meeting).setVisibility(View.VISIBLE);
            } else {
                mIsHost = false;
                findViewById(R.id.iv_right).setVisibility(View.GONE);
                mEdtMeetingTheme.setEnabled(false);
            }
            showMeetingThemAndTime(mResponseConferenceDetail);
            mParticipantsAdapter.notityAdapter(mParticipantsListInfos);
            setGridViewHeightBasedOnChildren(mGvParticipants);
            mParticipantsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies theme, time and reminder flags from the conference into the views and fields, so that
     * a later modify request resends the same values unless the user changes them.
     */
    private void showMeetingThemAndTime(ResponseConferenceDetailVo responseConferenceDetail) {
        mEdtMeetingTheme.setText(responseConferenceDetail.theme);
        mTvMeetingTime.setText(TelephoneMeetingMainActivity.getLegalTimeStr(responseConferenceDetail.appointmentTime));
        mIsMessage = responseConferenceDetail.isSMS;
        mIsVoice = responseConferenceDetail.isVoice;
        mAppointmentTime = responseConferenceDetail.appointmentTime;
        if (mIsMessage == 1 || mIsVoice == 1) {
            findViewById(R.id.tv_notify).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_notify).setVisibility(View.GONE);
        }
    }

    //检查创建会议参数，提交会议
    private void checkCreateConference() {
        // The count includes the two marker rows, so 5 means at least 3 real participants, which
        // matches the toast. For example, host plus two people plus two markers is 5 and passes.
        if (mParticipantsListInfos == null || mParticipantsListInfos.size() < 5) {
            ToastUtils.showMessage("请添加与会人，至少3人才能发起电话会议！");
        } else if (StringUtils.isEmpty(mEdtMeetingTheme.getText().toString())) {
            ToastUtils.showMessage("请填写会议主题！");
        } else if (StringUtils.isEmpty(mTvMeetingTime.getText().toString())) {
            ToastUtils.showMessage("请选择会议时间！");
        } else {
            // The action flags are already set by onClick, so the presenter's call back into
            // getRequestCreateConferenceParam builds the matching request.
            new CreateConferencePresent(this).createConference(mContext);
        }
    }


    @Override
    public RequestConferenceParamVo getRequestCreateConferenceParam() {
        RequestConferenceParamVo requestParam = new RequestConferenceParamVo();
        if (mIsCancelMeeting) {
            requestParam.keyID = mResponseConferenceDetail.keyID;
            requestParam.confid = mResponseConferenceDetail.confid;
            //取消会议状态为3
            requestParam.state = 3;
            //取消会议不需要与会人参数
            requestParam.type = 2;
            requestParam.isSMS = mIsMessage;
            requestParam.isVoice = mIsVoice;
        } else {
            if (mIsCreateMeeting) {
                // An empty keyID marks a new conference; modify overwrites it below with the
                // existing one.
                requestParam.keyID = "";
            }
            //修改会议只是重新保存一遍会议,都需要加入keyID,confid信息，其他参数请求参数一样
            requestParam.state = 1;
            requestParam.appointmentTime = mAppointmentTime;
            requestParam.companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
            requestParam.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
            requestParam.type = mMeetingType;
            requestParam.hostNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
            requestParam.hostName = Na517Application.getInstance().getAccountInfo().getmInfoTo().userName;
            requestParam.hostPhone = Na517Application.getInstance().getAccountInfo().getTelePhone();
            requestParam.isSMS = mIsMessage;
            requestParam.isVoice = mIsVoice;
            requestParam.theme = mEdtMeetingTheme.getText().toString();
            ArrayList<PersonParamVo> allParamVos = new ArrayList<>();
            // Marker rows are skipped by name, so only real participants are sent.
            for (ResponsePhoneDetailVo participantInfo : mParticipantsListInfos) {
                if (!"add".equals(participantInfo.participantName) && !"delete".equals(participantInfo.participantName)) {
                    PersonParamVo personParamVo = new PersonParamVo();
                    personParamVo.calledName = participantInfo.participantName;
                    personParamVo.calledNO = participantInfo.participantNO;
                    personParamVo.calledPhone = participantInfo.participantPhone;
                    personParamVo.keyId = participantInfo.keyID;
                    personParamVo.isHost = participantInfo.isHost;
                    personParamVo.identity = participantInfo.identity;
                    allParamVos.add(personParamVo);
                }

            }
            if (mIsModifyMeeting) {
                requestParam.keyID = mResponseConferenceDetail.keyID;
                requestParam.confid = mResponseConferenceDetail.confid;
                //原有参会人中已被移除的，标记为结束后一并提交
                for (int i = 0; i < mResponseParticipantsList.size(); i++) {
                    ResponsePhoneDetailVo tempResponseParticipant = mResponseParticipantsList.get(i);
                    int count = 0;
                    for (int j = 0; j < allParamVos.size(); j++) {
                        PersonParamVo tempShowParticipant = allParamVos.get(j);
                        if (tempResponseParticipant.participantPhone.equals(tempShowParticipant.calledPhone)) {
                            count++;
                            break;
                        }
                    }
                    if (count == 0) {
                        PersonParamVo personParamVo = new PersonParamVo();
                        personParamVo.calledName = tempResponseParticipant.participantName;
                        personParamVo.calledNO = tempResponseParticipant.participantNO;
                        personParamVo.calledPhone = tempResponseParticipant.participantPhone;
                        personParamVo.keyId = tempResponseParticipant.keyID;
                        personParamVo.isHost = tempResponseParticipant.isHost;
                        personParamVo.identity = tempResponseParticipant.identity;
                        personParamVo.isEnd = 1;
                        allParamVos.add(personParamVo);
                    }
                }
            }
            requestParam.participantVos = allParamVos;
        }
        return requestParam;
    }

    @Override
    public void loadCreateConferenceResult(ResponseModifyPhoneVo responseModifyPhoneVo) {
        if (mIsCreateMeeting) {
            ToastUtils.showMessage("创建会议成功！");
        } else if (mIsCancelMeeting) {
            ToastUtils.showMessage("取消会议成功！");
        } else {
            ToastUtils.showMessage("修改会议成功！");
        }

        if (mMeetingType == 1 && !mIsCancelMeeting) {
            MeetingJoinActivity.entryJoinMeeting(mContext, responseModifyPhoneVo);
        } else {
            IntentUtils.setResult(mContext, null);
        }
        finish();
    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_meeting_time:
                // Only a host may change the time. The current time, type and reminder flags are
                // sent under keys that onActivityResult reads back.
                if (mIsHost) {
                    Bundle bundle = new Bundle();
                    bundle.putString("time", mAppointmentTime);
                    //1立即电话会议 2预约电话会议
                    bundle.putInt("type", mMeetingType);
                    bundle.putInt("msg", mIsMessage);
                    bundle.putInt("voice", mIsVoice);
                    IntentUtils.startActivityForResult(mContext, OrderTelephonemeetingTimeActivity.class, bundle, ORDER_MEETING_TIME_REQUESTCODE);
                }
                break;
            case R.id.tv_cancel_telephone_meeting:
                // Cancel skips the participant and theme checks and goes straight to the
                // presenter.
                mIsCancelMeeting = true;
                mIsCreateMeeting = false;
                mIsModifyMeeting = false;
                new CreateConferencePresent(this).createConference(mContext);
                break;
            // Confirm for a new meeting; it sends an analytics event before validating.
            case com.na517.flight.R.id.tv_sure:
                MobclickAgent.onEvent(mContext, "HY-DHHY-QD");
                mIsCreateMeeting = true;
                mIsModifyMeeting = false;
                mIsCancelMeeting = false;
                checkCreateConference();
                break;
            case R.id.tv_sure_telephone_meeting:
                // Confirm on an existing appointment; as a modify it resends the conference ids
                // plus the removed participants.
                mIsModifyMeeting = true;
                mIsCreateMeeting = false;
                mIsCancelMeeting = false;
                checkCreateConference();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While in delete mode, back only leaves that mode and consumes the key; otherwise the
        // default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mIsDelete) {
            mIsDelete = false;
            mParticipantsAdapter.notifyDataSetChanged();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, so the fields keep their
        // previous values.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ORDER_MEETING_TIME_REQUESTCODE://获取会议时间和开启短信提醒语音的状态
                    mIsMessage = data.getIntExtra("msg", 0);
                    mIsVoice = data.getIntExtra("voice", 0);
                    // A missing type defaults to 0, which, like 1, is displayed as "立即召开"; only 2
                    // shows the formatted appointment time.
                    mMeetingType = data.getIntExtra("type", 0);
                    mAppointmentTime = data.getStringExtra("time");
                    if (mIsMessage == 1 || mIsVoice == 1) {
                        findViewById(R.id.tv_notify).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.tv_notify).setVisibility(View.GONE);
                    }
                    if (mMeetingType == 2) {
                        mTvMeetingTime.setText(TelephoneMeetingMainActivity.getLegalTimeStr(mAppointmentTime));
                    } else {
                        mTvMeetingTime.setText("立即召开");
                    }
                    break;
                case 1234://选人结果
                    // The returned selection replaces the whole participant list, and the markers
                    // are appended again so the add and delete cells stay last.
                    ArrayList<PersonParamVo> result = (ArrayList<PersonParamVo>) data.getSerializableExtra("result");
                    ArrayList<ResponsePhoneDetailVo> responsePhoneDetailVoArrayList = new ArrayList<>();
                    for (PersonParamVo personParamVo : result) {
                        ResponsePhoneDetailVo responsePhoneDetailVo = new ResponsePhoneDetailVo();
                        responsePhoneDetailVo.participantNO = personParamVo.calledNO;
                        responsePhoneDetailVo.participantName = personParamVo.calledName;
                        responsePhoneDetailVo.participantPhone = personParamVo.calledPhone;
                        responsePhoneDetailVo.identity = personParamVo.identity;
                        responsePhoneDetailVo.isHost = personParamVo.isHost;
                        responsePhoneDetailVo.keyID = personParamVo.keyId;
                        responsePhoneDetailVoArrayList.add(responsePhoneDetailVo);
                    }
                    mParticipantsListInfos.clear();
                    mParticipantsListInfos.addAll(responsePhoneDetailVoArrayList);
                    mParticipantsListInfos.addAll(mAddAndDeleteList);
                    mParticipantsAdapter.notityAdapter(mParticipantsListInfos);
                    setGridViewHeightBasedOnChildren(mGvParticipants);
                    mParticipantsAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Sets the grid height from the first cell's measured height, with 5 columns and at most 3
     * visible rows; the rest scroll. For example, 7 items give 7/5 = 1 plus 1 for the remainder,
     * so 2 rows and a height of twice the cell height plus 40. Sixteen items would give 4 rows and
     * are capped at 3.
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView) {

        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();

        if (listAdapter != null) {
            View listItem = listAdapter.getView(0, null, gridView);
            // measure(0, 0) passes unspecified constraints, so the cell reports its natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            int columsNum = 5;//每行多少个元素
            int itemCounts = listAdapter.getCount();//GridView的元素个数
            //行数*元素高+元素间间隔=gridview高
            int rows = itemCounts / columsNum + (itemCounts % columsNum != 0 ? 1 : 0);
            if (rows > 3) {//大于3行显示3行，可滑动
                rows = 3;
            }
            //元素间间隔
            int verticalSpacing = 40;

            // Writing the height into the layout params and setting them back makes the parent lay
            // the grid out again at the new size.
            ViewGroup.LayoutParams params = gridView.getLayoutParams();

            // 设置GridView的高度
            params.height = rows * listItem.getMeasuredHeight() + verticalSpacing;
            gridView.setLayoutParams(params);
        }
    }

    @Override
    public void finish() {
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
        // The resume and start overrides open a trace, call super, and then close the trace, so
        // the timing covers the framework work.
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
