/*
 * Shows a running telephone conference. It reads a ResponseModifyPhoneVo snapshot from the
 * launching Intent, draws the members in a grid, and shows either attendee or host controls for
 * the current user. It keeps the snapshot fresh by running mRunnable on mHandler every 5 seconds,
 * which asks QueryCallStatusPresent for the call status. Replies from polling, muting and
 * redialing, and the snapshot returned from the edit-text picker, all go through notifyAdapter.
 * That method replaces mResponseModifyPhoneVo, redraws the controls and refreshes the adapter.
 * Muting, redialing, leaving and ending the conference each send a request only while the network
 * reports connected, and a connectivity receiver active from onCreate to onDestroy toggles the
 * offline banner.
 */
package com.lanvedor.activity.telephonemeeting;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.lanvedor.business.request.model.RequestMutePersonParamVo;
import com.lanvedor.business.request.model.RequestRedialPersonParamVo;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.business.telephonemeeting.IQueryCallStatusListener;
import com.lanvedor.business.telephonemeeting.QueryCallStatusPresent;
import com.lanvedor.business.telephonemeeting.model.MemberVo;
import com.lanvedor.business.telephonemeeting.model.ModifyPhoneVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestCallParamVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 加入电话会议
 */
@Instrumented
public class MeetingJoinActivity extends BaseActivity {
    /**
     * 通过通信录选择加入电话会议的人员requestCode
     */
    public static final int SELECT_PARTICIPANT_BY_ADDRESSBOOK_REQUETSCODE = 1234;
    /**
     * 通过编辑框选择加入电话会议的人员requestCode
     */
    public static final int SELECT_PATICIPANT_BY_EDITETEXT_REQUESTCODE = 1235;

    /**
     * Built during construction on the main thread, so posted runnables run on the UI thread;
     * onDestroy removes everything still queued on it.
     */
    private Handler mHandler = new Handler();
    /**
     * The current conference snapshot: set from the Intent extra in onCreate, afterwards replaced
     * only inside notifyAdapter when the state is 2; every request and view method reads keyID,
     * confid and currentPerson from it.
     */
    private ResponseModifyPhoneVo mResponseModifyPhoneVo;
    private RecyclerView mRecyclerView;
    /**
     * Holds the members currently shown; the host's add button reads getData() from it to tell the
     * picker who is already in the meeting.
     */
    private BaseRecyclerViewAdapter<ModifyPhoneVo> mBaseRecyclerViewAdapter;
    /**
     * Kept locally, not read from any server reply; false at start, so the host's button first
     * offers to mute everyone.
     */
    private boolean mIsAllSilence = false;

    /**
     * Fires on each connectivity change and shows ll_not_network while NetworkRequest reports no
     * connection, hides it otherwise.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            $(R.id.ll_not_network).setVisibility(isNetworkConnected() ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * The listener supplies each poll's request through loadRequsetData and receives the parsed
     * result or an error message.
     */
    private QueryCallStatusPresent mQueryCallStatusPresent = new QueryCallStatusPresent(new IQueryCallStatusListener() {
        @Override
        public void onSuccess(ResponseModifyPhoneVo responseModifyPhoneVo) {
            notifyAdapter(responseModifyPhoneVo);
            // Polling reschedules itself only from these callbacks, so the 5 second cycle
            // continues after both success and error; if the runnable skips the query because
            // there is no network, it posts itself again 5 seconds later.
            mHandler.postDelayed(mRunnable, 5 * 1000);
        }

        @Override
        public void onError(String msg) {
            // Errors are not shown to the user; the poll simply tries again in 5 seconds.
            mHandler.postDelayed(mRunnable, 5 * 1000);
        }

        @Override
        public RequestCallParamVo loadRequsetData() {
            // Built from the latest snapshot on every poll, so a new confid or keyID accepted by
            // notifyAdapter is used by the next query.
            RequestCallParamVo vo = new RequestCallParamVo();
            vo.confid = mResponseModifyPhoneVo.confid;
            // The current user's number comes from the application's account info, not from the
            // snapshot.
            vo.currentNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
            vo.keyID = mResponseModifyPhoneVo.keyID;
            return vo;
        }
    });

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Being offline skips the query but keeps the 5-second cycle alive, so polling resumes
            // on its own once the network returns.
            if (isNetworkConnected()) {
                mQueryCallStatusPresent.start(MeetingJoinActivity.this, false);
            } else {
                mHandler.postDelayed(mRunnable, 5 * 1000);
            }
        }
    };

    /**
     * Applies a server snapshot to the screen; onCreate, polling, both mute calls, redialing and
     * the edit-text result all call it, so its state check decides for all of them whether the
     * screen stays open.
     */
    private void notifyAdapter(ResponseModifyPhoneVo responseModifyPhoneVo) {
        // The state checks read the new response; any state other than 2 sets an empty result,
        // finishes and returns without updating the screen.
        if (responseModifyPhoneVo.confidState == 1) {
            ToastUtils.showMessage("会议未开始");
        }

        if (responseModifyPhoneVo.confidState == 3) {
            ToastUtils.showMessage("会议已取消");
        }

        if (responseModifyPhoneVo.confidState == 4) {
            ToastUtils.showMessage("会议已结束");
        }

        if (responseModifyPhoneVo.confidState != 2) {
            IntentUtils.setResult(mContext, null);
            finish();
            return;
        }

        mResponseModifyPhoneVo = responseModifyPhoneVo;
        // Both control panels are rebuilt from the new snapshot so button labels and visibility
        // follow the latest currentPerson state and silence values.
        initAttenteeView();
        initHostView();

        // The adapter gets a fresh list rather than the snapshot's own list, and a null member
        // list becomes an empty one.
        ArrayList<ModifyPhoneVo> tempList = new ArrayList<>();
        if (mResponseModifyPhoneVo.modifyPhoneList != null) {
            tempList.addAll(mResponseModifyPhoneVo.modifyPhoneList);
        }

        int size = tempList.size();
        // Four members give a 2-column grid (2 by 2); any other count gives 3 columns, for example
        // 5 members fill one row of 3 and one of 2.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, size == 4 ? 2 : 3, GridLayoutManager.VERTICAL, false));
        mBaseRecyclerViewAdapter.notityAdapter(tempList);
    }

    /**
     * @param activity               Activity
     * @param responseModifyPhoneVo  ResponseModifyPhoneVo
     */
    public static void entryJoinMeeting(Activity activity, ResponseModifyPhoneVo responseModifyPhoneVo) {
        // The key must match the one read back in onCreate, and the snapshot must be Serializable
        // to travel in the Bundle.
        Bundle bundle = new Bundle();
        bundle.putSerializable("ResponseModifyPhoneVo", responseModifyPhoneVo);
        IntentUtils.startActivity(activity, MeetingJoinActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // The layout must be set before any $(...) lookup below, since those find views in it.
        setContentView(R.layout.activity_join_meeting);

        setTitleBarVisible(View.GONE);
        // Sets the banner once at start; afterwards only the connectivity receiver changes it.
        $(R.id.ll_not_network).setVisibility(isNetworkConnected() ? View.GONE : View.VISIBLE);
        mRecyclerView = (RecyclerView) $(R.id.rv_content);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and unregistered in onDestroy, so the pair must stay in these two
        // lifecycle methods.
        registerReceiver(mBroadcastReceiver, intentFilter);

        // Must run before the title, the adapter and notifyAdapter, which all read this field.
        mResponseModifyPhoneVo = (ResponseModifyPhoneVo) getIntent().getSerializableExtra("ResponseModifyPhoneVo");
        ((TextView) $(R.id.tv_title)).setText(mResponseModifyPhoneVo.theme);
        $(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MeetingJoinActivity.class);
                // Leaving with the back arrow returns an empty result to the caller, the same as
                // the exits after leaving or ending the conference.
                IntentUtils.setResult(mContext, null);
                finish();
            }
        });

        // A null member list is treated as 3 members, which gives the 3-column layout;
        // notifyAdapter sets the final grid again from the real count.
        int size = mResponseModifyPhoneVo.modifyPhoneList == null ? 3 : mResponseModifyPhoneVo.modifyPhoneList.size();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, size == 4 ? 2 : 3, GridLayoutManager.VERTICAL, false));
        // Created with no data; the first notifyAdapter call below fills it.
        mBaseRecyclerViewAdapter = new BaseRecyclerViewAdapter<ModifyPhoneVo>(this, null, R.layout.item_join_meeting) {
            LinearLayout.LayoutParams params;
            @Override
            public void getView(BaseRecyclerViewHolder holder, final ModifyPhoneVo vo, int position) {
                RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.rl_content);
                // Cell size follows the item count: 4 items get 80dp squares, others 65dp. The
                // density is cast to int before multiplying, so a density of 3.0 gives 240 pixels,
                // while 2.75 gives 2 * 80 = 160.
                if (getItemCount() == 4) {
                    params = new LinearLayout.LayoutParams((int) DisplayUtil.DENSITY * 80, (int) DisplayUtil.DENSITY * 80);
                } else {
                    params = new LinearLayout.LayoutParams((int) DisplayUtil.DENSITY * 65, (int) DisplayUtil.DENSITY * 65);
                }
                relativeLayout.setLayoutParams(params);

                /**
                 * - 1：未接通
                 * - 2：呼叫中
                 */
                switch (vo.state) {
                    case 1:
                        holder.setText(R.id.tv_icon, "未接通");
                        holder.setBackgroundResource(R.id.tv_icon, R.drawable.meeting_circular_707070);
                        break;

                    case 2:
                        holder.setText(R.id.tv_icon, "呼叫中");
                        holder.setBackgroundResource(R.id.tv_icon, R.drawable.meeting_circular_707070);
                        break;

                    case 3:
                        // A connected member shows the last two characters of their name in a
                        // green circle; see getLast2Char.
                        holder.setText(R.id.tv_icon, getLast2Char(vo.participantName));
                        holder.setBackgroundResource(R.id.tv_icon, R.drawable.meeting_circular_6ccd61);
                        // The mute badge and dimmed icon appear only for a muted member (silence
                        // 1) who is not the host, so the host never shows as muted.
                        if (vo.silence == 1 && vo.isHost != 1) {
                            holder.setVisibility(R.id.img_mute, View.VISIBLE);
                            holder.getView(R.id.tv_icon).setAlpha(0.3f);
                        } else {
                            holder.setVisibility(R.id.img_mute, View.GONE);
                            holder.getView(R.id.tv_icon).setAlpha(1);
                        }
                        break;
                }

                holder.setText(R.id.tv_title, vo.participantName);
                // Only when the current user is a host (isHost not 0) do member tiles open
                // MeetingMemberActivity, and tiles for members still being called (state 2) get no
                // listener.
                if (mResponseModifyPhoneVo.currentPerson.isHost != 0 && vo.state != 2) {
                    holder.getContentView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, MeetingJoinActivity.class);
                            MeetingMemberActivity.entryMeetingMember(MeetingJoinActivity.this, vo, mResponseModifyPhoneVo.keyID, mResponseModifyPhoneVo.confid, Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());
                        }
                    });
                }
            }
        };
        // The adapter is attached before notifyAdapter runs, so its first data refresh reaches the
        // list.
        mRecyclerView.setAdapter(mBaseRecyclerViewAdapter);

        // With a state other than 2 this finishes at once; onDestroy then drops the poll queued on
        // the next line.
        notifyAdapter(mResponseModifyPhoneVo);
        // The first poll runs 5 seconds after the screen opens; later polls are queued only by the
        // presenter callbacks or by mRunnable itself.
        mHandler.postDelayed(mRunnable, 5 * 1000);

        initAttenteeView();
        initHostView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    private void initAttenteeView() {
        // Runs for any user whose isHost is not 1; it hides the add button and host panel and
        // shows the attendee panel.
        if (mResponseModifyPhoneVo.currentPerson.isHost != 1) {
            $(R.id.img_add).setVisibility(View.GONE);
            $(R.id.ll_attendee).setVisibility(View.VISIBLE);
            $(R.id.ll_host).setVisibility(View.GONE);
            /**
             - 1：未接通  显示提示点击加入会议
             */
            if (mResponseModifyPhoneVo.currentPerson.state == 1) {
                // state 1 means the user's own call is not connected, so a hint is shown and the
                // join button becomes visible.
                showNoticeEntryMeeting();
                $(R.id.tv_attendee_join_meeting).setVisibility(View.VISIBLE);
                ((TextView) $(R.id.tv_attendee_quit_meeting)).setText("退出会议");
            } else {
                $(R.id.tv_attendee_join_meeting).setVisibility(View.GONE);
            }

            // silence 2 marks the button selected with the mute label, so a click sends type 1
            // (mute); any other value shows the unmute label and a click sends 2.
            if (mResponseModifyPhoneVo.currentPerson.silence == 2) {
                $(R.id.tv_attendee_sound_off).setSelected(true);
                ((TextView) $(R.id.tv_attendee_sound_off)).setText("静音");
            } else {
                $(R.id.tv_attendee_sound_off).setSelected(false);
                ((TextView) $(R.id.tv_attendee_sound_off)).setText("取消静音");
            }

            $(R.id.tv_attendee_sound_off).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MeetingJoinActivity.class);
                    if (v.isSelected()) {
                        mutePerson(1);
                    } else {
                        mutePerson(2);
                    }
                }
            });

            // 重新拨号
            $(R.id.tv_attendee_join_meeting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MeetingJoinActivity.class);
                    ArrayList<PersonParamVo> list = new ArrayList<>();
                    PersonParamVo vo = new PersonParamVo();
                    // The redial entry describes the current user from the account info, with
                    // isHost copied from the snapshot; redialPerson sends it as a one-item list.
                    vo.calledNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
                    vo.calledName = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
                    vo.calledPhone = Na517Application.getInstance().getAccountInfo().getTelePhone();
                    vo.isHost = mResponseModifyPhoneVo.currentPerson.isHost;
                    list.add(vo);
                    redialPerson(list);
                }
            });

            $(R.id.tv_attendee_quit_meeting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MeetingJoinActivity.class);
                    // Leaving as an attendee calls removePerson, while the host's leave button
                    // ends the whole conference.
                    removePerson();
                }
            });
        }
    }

    private void initHostView() {
        // Runs for any user whose isHost is not 0; it shows the add button and host panel and
        // hides the attendee panel.
        if (mResponseModifyPhoneVo.currentPerson.isHost != 0) {
            $(R.id.img_add).setVisibility(View.VISIBLE);
            $(R.id.img_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MeetingJoinActivity.class);
                    ArrayList<PersonParamVo> paticipantList = new ArrayList<PersonParamVo>();
                    // Each member currently in the adapter goes to the picker with isMeeting set
                    // true, along with their phone, name, number and host flag.
                    for (ModifyPhoneVo modifyPhone : mBaseRecyclerViewAdapter.getData()) {
                        PersonParamVo personParamVo = new PersonParamVo();
                        personParamVo.isMeeting = true;
                        personParamVo.calledPhone = modifyPhone.participantPhone;
                        personParamVo.calledName = modifyPhone.participantName;
                        personParamVo.calledNO = modifyPhone.participantNO;
                        personParamVo.isHost = modifyPhone.isHost;
                        paticipantList.add(personParamVo);
                    }

                    MeetingSelectPeopleActivity.entryMeetingSelectPeople(MeetingJoinActivity.this, false, paticipantList);
                }
            });

            $(R.id.ll_host).setVisibility(View.VISIBLE);
            $(R.id.ll_attendee).setVisibility(View.GONE);
            /**
             - 1：未接通  显示提示点击加入会议
             */
            if (mResponseModifyPhoneVo.currentPerson.state == 1) {
                showNoticeEntryMeeting();
                $(R.id.tv_host_join_meeting).setVisibility(View.VISIBLE);
            } else {
                $(R.id.tv_host_join_meeting).setVisibility(View.GONE);
            }

            // Mute-all state has no server field here, so the label comes from the local flag:
            // false shows the selected "mute all" button, true shows the unmute label.
            if (mIsAllSilence) {
                $(R.id.tv_host_sound_off).setSelected(false);
                ((TextView) $(R.id.tv_host_sound_off)).setText("取消静音");
            } else {
                $(R.id.tv_host_sound_off).setSelected(true);
                ((TextView) $(R.id.tv_host_sound_off)).setText("全部静音");
            }

            $(R.id.tv_host_sound_off).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MeetingJoinActivity.class);
                    // Selected sends type 1 (mute) and unselected sends 2, matching the labels set
                    // above.
                    if (v.isSelected()) {
                        muteAllPerson(1);
                    } else {
                        muteAllPerson(2);
                    }
                    // The flag flips right after the request is started, before any reply; the
                    // label changes when notifyAdapter next rebuilds this panel.
                    mIsAllSilence = !mIsAllSilence;
                }
            });

            // 重新拨号
            $(R.id.tv_host_join_meeting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MeetingJoinActivity.class);
                    ArrayList<PersonParamVo> list = new ArrayList<>();
                    PersonParamVo vo = new PersonParamVo();
                    vo.calledPhone = Na517Application.getInstance().getAccountInfo().getTelePhone();
                    vo.calledNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
                    vo.calledName = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
                    vo.isHost = mResponseModifyPhoneVo.currentPerson.isHost;
                    list.add(vo);
                    redialPerson(list);

                }
            });

            $(R.id.tv_host_quit_meeting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, MeetingJoinActivity.class);
                    // The host's leave button ends the conference for everyone through
                    // endConference.
                    endConference();
                }
            });
        }
    }

    @SuppressWarnings("All")
    private boolean isNetworkConnected() {
        // Every network gate in this class goes through here: the banner, the poll runnable and
        // each request method.
        return NetworkRequest.isNetworkConnected();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and null data are ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case SELECT_PARTICIPANT_BY_ADDRESSBOOK_REQUETSCODE:
                    ArrayList<PersonParamVo> list = (ArrayList<PersonParamVo>) data.getSerializableExtra("result");
                    // An empty selection sends nothing; otherwise the picked people are dialled
                    // through redialPerson.
                    if (list.isEmpty()) {
                        return;
                    }
                    redialPerson(list);
                    break;

                case SELECT_PATICIPANT_BY_EDITETEXT_REQUESTCODE:
                    // This picker returns a complete snapshot, which replaces the current one like
                    // a poll reply.
                    notifyAdapter((ResponseModifyPhoneVo) data.getSerializableExtra("result"));
                    break;
            }

        }
    }

    @Override
    public void onDestroy() {
        // Removes the queued poll so mRunnable cannot run after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mBroadcastReceiver);
        super.onDestroy();
    }

    private void endConference() {
        // When offline nothing is sent and no message is shown; the same holds for removePerson,
        // muteAllPerson, mutePerson and redialPerson.
        if (isNetworkConnected()) {
            JSONObject requestData = new JSONObject();
            requestData.put("keyID", mResponseModifyPhoneVo.keyID);
            requestData.put("confid", mResponseModifyPhoneVo.confid);
            requestData.put("callid", mResponseModifyPhoneVo.currentPerson.callid);
            requestData.put("converKeyID", mResponseModifyPhoneVo.currentPerson.keyID);
            requestData.put("currentNO", Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());

            // The current user's keyID comes first, then each member's keyID; with 3 members the
            // list holds 4 IDs.
            ArrayList<String> convIDLists = new ArrayList<>();
            convIDLists.add(mResponseModifyPhoneVo.currentPerson.keyID);
            if (mResponseModifyPhoneVo.modifyPhoneList != null) {
                for (ModifyPhoneVo modifyPhoneVo : mResponseModifyPhoneVo.modifyPhoneList) {
                    convIDLists.add(modifyPhoneVo.keyID);
                }
            }

            requestData.put("convIDLists", convIDLists);
            NetWorkUtils.start(MeetingJoinActivity.this, "https://conference.example/teleConference/api", "endConference", requestData, new ResponseCallback() {
                @Override
                public void onLoading() {
                    // The loading dialog opens in onLoading and is closed in both onSuccess and
                    // onError.
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(String result) {
                    dismissLoadingDialog();
                    ToastUtils.showMessage("成功解散会议");
                    // On success the caller gets an empty result and the screen closes; the end
                    // request's reply body is not used.
                    IntentUtils.setResult(mContext, null);
                    finish();
                }

                @Override
                public void onError(ErrorInfo error) {
                    dismissLoadingDialog();
                    ToastUtils.showMessage(error.getMessage());
                }
            });
        }
    }

    private void removePerson() {
        if (isNetworkConnected()) {
            JSONObject requestData = new JSONObject();
            requestData.put("keyID", mResponseModifyPhoneVo.keyID);
            requestData.put("confid", mResponseModifyPhoneVo.confid);

            // Only the current user's callid and keyID identify who leaves the conference.
            requestData.put("callid", mResponseModifyPhoneVo.currentPerson.callid);
            requestData.put("converKeyID", mResponseModifyPhoneVo.currentPerson.keyID);
            requestData.put("currentNO", Na517Application.getInstance().getAccountInfo().getmStaffIDForPay());

            NetWorkUtils.start(MeetingJoinActivity.this, "https://conference.example/teleConference/api", "removePerson", requestData, new ResponseCallback() {
                @Override
                public void onLoading() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(String result) {
                    dismissLoadingDialog();
                    ToastUtils.showMessage("成功退出会议");
                    IntentUtils.setResult(mContext, null);
                    finish();
                }

                @Override
                public void onError(ErrorInfo error) {
                    dismissLoadingDialog();
                    ToastUtils.showMessage(error.getMessage());
                }
            });
        }
    }

    private void muteAllPerson(final int type) {
        if (isNetworkConnected()) {
            RequestMutePersonParamVo requestMutePersonParamVo = new RequestMutePersonParamVo();
            requestMutePersonParamVo.keyID = mResponseModifyPhoneVo.keyID;
            requestMutePersonParamVo.confid = mResponseModifyPhoneVo.confid;
            requestMutePersonParamVo.type = type;
            requestMutePersonParamVo.currentNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
            // With a null member list no request is built or sent.
            if (mResponseModifyPhoneVo.modifyPhoneList != null) {
                requestMutePersonParamVo.callidList = new ArrayList<>();
                for (ModifyPhoneVo modifyPhoneVo : mResponseModifyPhoneVo.modifyPhoneList) {
                    // Only non-host members (isHost 0) are added, so the host is never muted by
                    // this call.
                    if (modifyPhoneVo.isHost == 0) {
                        MemberVo memberVo = new MemberVo();
                        memberVo.confid = mResponseModifyPhoneVo.confid;
                        memberVo.keyID = modifyPhoneVo.keyID;
                        memberVo.callid = modifyPhoneVo.callid;
                        // Each member's own keyID fills both keyID and converKeyID, and currentNO
                        // is that member's number rather than the user's.
                        memberVo.converKeyID = modifyPhoneVo.keyID;
                        memberVo.currentNO = modifyPhoneVo.participantNO;
                        requestMutePersonParamVo.callidList.add(memberVo);
                    }
                }

                NetWorkUtils.start(MeetingJoinActivity.this, "https://conference.example/teleConference/api", "mutePerson", requestMutePersonParamVo, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // The reply body is parsed with fastjson as a full snapshot and goes
                        // through notifyAdapter, so a reply with a state other than 2 closes the
                        // screen.
                        notifyAdapter(JSON.parseObject(result, ResponseModifyPhoneVo.class));
                        // 1：静音
                        ToastUtils.showMessage(type == 1 ? "全部静音成功" : "全部取消静音成功");
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
            }
        }
    }

    private void mutePerson(final int type) {
        if (isNetworkConnected()) {
            RequestMutePersonParamVo requestMutePersonParamVo = new RequestMutePersonParamVo();
            requestMutePersonParamVo.keyID = mResponseModifyPhoneVo.keyID;
            requestMutePersonParamVo.confid = mResponseModifyPhoneVo.confid;
            requestMutePersonParamVo.type = type;
            requestMutePersonParamVo.currentNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();

            requestMutePersonParamVo.callidList = new ArrayList<MemberVo>();
            MemberVo memberVo = new MemberVo();
            // Unlike muteAllPerson, keyID here is the conference keyID, and the current user's own
            // keyID goes into converKeyID.
            memberVo.keyID = mResponseModifyPhoneVo.keyID;
            memberVo.confid = mResponseModifyPhoneVo.confid;
            memberVo.callid = mResponseModifyPhoneVo.currentPerson.callid;
            memberVo.converKeyID = mResponseModifyPhoneVo.currentPerson.keyID;
            requestMutePersonParamVo.callidList.add(memberVo);

            NetWorkUtils.start(MeetingJoinActivity.this, "https://conference.example/teleConference/api", "mutePerson", requestMutePersonParamVo, new ResponseCallback() {
                @Override
                public void onLoading() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(String result) {
                    dismissLoadingDialog();
                    // As with mute-all, the parsed reply replaces the snapshot and redraws the
                    // attendee button from the new silence value.
                    notifyAdapter(JSON.parseObject(result, ResponseModifyPhoneVo.class));
                    ToastUtils.showMessage(type == 1 ? "静音成功" : "取消静音成功");
                }

                @Override
                public void onError(ErrorInfo error) {
                    dismissLoadingDialog();
                    ToastUtils.showMessage(error.getMessage());
                }
            });
        }
    }

    private void redialPerson(ArrayList<PersonParamVo> list) {
        if (isNetworkConnected()) {

            // Entries with mIsNewAdd 1 are removed from the caller's own list before sending; for
            // example, three picked people with one marked new send two.
            for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
                PersonParamVo temp = (PersonParamVo) iterator.next();
                if (temp.mIsNewAdd == 1) {
                    iterator.remove();
                }
            }

            RequestRedialPersonParamVo requestRedialPersonParamVo = new RequestRedialPersonParamVo();
            requestRedialPersonParamVo.companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
            requestRedialPersonParamVo.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
            requestRedialPersonParamVo.confid = mResponseModifyPhoneVo.confid;
            requestRedialPersonParamVo.keyID = mResponseModifyPhoneVo.keyID;
            requestRedialPersonParamVo.personParamList = list;
            // Every redial request uses isRedial 3, both for the current user rejoining and for
            // people picked from the address book.
            requestRedialPersonParamVo.isRedial = 3;
            requestRedialPersonParamVo.currentNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
            NetWorkUtils.start(MeetingJoinActivity.this, "https://conference.example/teleConference/api", "redialPerson", requestRedialPersonParamVo, new ResponseCallback() {
                @Override
                public void onLoading() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(String result) {
                    dismissLoadingDialog();
                    // The reply is a full snapshot, so the grid shows the redialled people with
                    // their new states right away.
                    notifyAdapter(JSON.parseObject(result, ResponseModifyPhoneVo.class));
                }

                @Override
                public void onError(ErrorInfo error) {
                    dismissLoadingDialog();
                    ToastUtils.showMessage(error.getMessage());
                }
            });
        }
    }

    /**
     * Keeps the last two characters for the avatar: "abcde" becomes "de". Names of length 2 or
     * less, empty strings and null are returned unchanged.
     */
    private String getLast2Char(String name) {
        if (!TextUtils.isEmpty(name)) {
            int count = name.length();
            if (count > 2) {
                name = name.substring(count - 2, count);
            }
        }

        return name;
    }

    private void showNoticeEntryMeeting() {
        // Builds a custom view for the hint so it can have its own background, 16dp text and
        // padding, then shows it through ToastUtils.
        TextView textView = new TextView(MeetingJoinActivity.this);
        textView.setBackgroundResource(R.drawable.dialog_done_and_cancel_shape);
        textView.setText("点击下方蓝色按钮加入会议");
        textView.setTextColor(getResources().getColor(R.color.color_1e1e1e));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // As in the grid cells, the density is cast to int before multiplying, so padding is a
        // whole multiple of 5.
        textView.setPadding((int) DisplayUtil.DENSITY * 5, (int) DisplayUtil.DENSITY * 5, (int) DisplayUtil.DENSITY * 5, (int) DisplayUtil.DENSITY * 5);
        ToastUtils.showMessage(textView, 5 * 1000);
    }

    @Override
    public void finish() {
        super.finish();
        // The tracing call runs after super.finish(), so it also covers the paths through
        // endConference, removePerson, notifyAdapter and the back arrow.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
            // The lifecycle overrides only wrap the super calls with ActivityInfo tracing; the
            // order is pause trace then super, and resume trace on both sides of super.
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
