/*
 * Shows one conference participant and lets the user mute or unmute, redial or remove them,
 * passing the server's answer back to the caller. The launcher supplies the participant plus the
 * conference's keyID, confid and current number as extras; onCreate reads them, picks the redial
 * or mute layout from the participant's state and sets up the delete button. Each action sends one
 * request through NetWorkUtils behind a loading dialog, toasts the outcome, and on success goes
 * through setResult. Back presses and taps on the root view return the last mute response held in
 * mResult.
 */
package com.lanvedor.activity.telephonemeeting;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.request.model.RequestMutePersonParamVo;
import com.lanvedor.business.request.model.RequestRedialPersonParamVo;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.business.telephonemeeting.model.MemberVo;
import com.lanvedor.business.telephonemeeting.model.ModifyPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.epectravel.epec.trip.R;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * 电话会议成员音量操作Activity
 */
@Instrumented
public class MeetingMemberActivity extends BaseActivity {

    /**
     * Last successful mute response; stays null until a mute or unmute succeeds, so closing before
     * then just finishes without a result.
     */
    private String mResult;
    private String mConfid;
    private String mKeyID;
    private String mCurrentNo;
    private ModifyPhoneVo mModifyPhoneVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_member);
        setTitleBarVisible(View.GONE);

        // All four extras come from entryMeetingMember; the participant object is dereferenced
        // right away, so it must be present.
        mModifyPhoneVo = (ModifyPhoneVo) getIntent().getSerializableExtra("ModifyPhoneVo");
        mKeyID = getIntent().getStringExtra("keyID");
        mConfid = getIntent().getStringExtra("confid");
        mCurrentNo = getIntent().getStringExtra("currentNo");

        ((TextView) $(R.id.tv_icon)).setText(mModifyPhoneVo.participantName);

        // State 1 shows the unanswered layout with a redial action; any other state shows the mute
        // toggle. Each sets its own avatar text over the name above.
        if (mModifyPhoneVo.state == 1) {
            initCallView();
        } else {
            initMuteView();
        }

        initDeleteView();

        // Tapping the root view closes the screen the same way as Back, carrying any mute change
        // made here.
        $(R.id.activity_meeting_member).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				com.welvilio.agent.android.harvest.crash.CrashTrail.getInstance().onClickEventEnter(view, MeetingMemberActivity.class);
                setResult(mResult);
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Unselected rl_left means the member is unmuted (silence 2) and the button offers mute;
     * selected means muted and it offers unmute. The avatar shows at most the last two characters
     * of the name.
     */
    private void initMuteView() {
        $(R.id.tv_icon).setSelected(true);
        ((TextView) $(R.id.tv_icon)).setText(getLast2Char(mModifyPhoneVo.participantName));

        if (mModifyPhoneVo.silence == 2) {
            $(R.id.rl_left).setSelected(false);
            ((TextView) $(com.na517.R.id.tv_left)).setText("静音");
        } else {
            $(R.id.rl_left).setSelected(true);
            ((TextView) $(com.na517.R.id.tv_left)).setText("取消静音");
        }

        $(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				com.welvilio.agent.android.harvest.crash.CrashTrail.getInstance().onClickEventEnter(view, MeetingMemberActivity.class);
                // The selection decides the request: unselected sends type 1 (mute), selected
                // sends type 2 (unmute). The selection only changes once the server answers, in
                // mutePerson.
                if (!view.isSelected()) {
                    mutePerson(1);
                } else {
                    mutePerson(2);
                }
            }
        });
    }

    /**
     * Shown for state 1: the avatar reads "未接听" (not answered) and the left button becomes a
     * redial of just this member.
     */
    private void initCallView() {
        $(R.id.tv_icon).setSelected(false);
        ((TextView) $(R.id.tv_icon)).setText("未接听");
        $(R.id.img_left).setBackgroundResource(R.drawable.meeting_call);
        ((TextView) $(com.na517.R.id.tv_left)).setText("重播");
        $(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				com.welvilio.agent.android.harvest.crash.CrashTrail.getInstance().onClickEventEnter(view, MeetingMemberActivity.class);
                // The redial request takes a list, so this member is wrapped as a single
                // PersonParamVo carrying their name, phone, number and host flag.
                ArrayList<PersonParamVo> list = new ArrayList<>();
                PersonParamVo vo = new PersonParamVo();
                vo.calledName = mModifyPhoneVo.participantName;
                vo.calledPhone = mModifyPhoneVo.participantPhone;
                vo.calledNO = mModifyPhoneVo.participantNO;
                vo.isHost = mModifyPhoneVo.isHost;
                list.add(vo);
                redialPerson(list);
            }
        });
    }

    private void initDeleteView() {
        // A host (isHost 1) cannot be removed here: the button is greyed out and gets no click
        // listener, so taps do nothing.
        if (mModifyPhoneVo.isHost == 1) {
            findViewById(R.id.img_right).setVisibility(View.GONE);
            findViewById(R.id.rl_right).setBackgroundResource(R.drawable.delete_invalid);
            ((TextView) findViewById(com.na517.R.id.tv_right)).setTextColor(Color.parseColor("#949494"));
        } else {
            $(R.id.rl_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
					com.welvilio.agent.android.harvest.crash.CrashTrail.getInstance().onClickEventEnter(view, MeetingMemberActivity.class);
                    removePerson();
                }
            });
        }
    }

    /**
     * Request code 1235 tags this screen's result for the launching activity; these extra keys
     * must match the ones read in onCreate.
     */
    public static void entryMeetingMember(Activity activity, ModifyPhoneVo modifyPhoneVo, String keyID, String confid, String currentNo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ModifyPhoneVo", modifyPhoneVo);
        bundle.putString("keyID", keyID);
        bundle.putString("confid", confid);
        bundle.putString("currentNo", currentNo);
        IntentUtils.startActivityForResult(activity, MeetingMemberActivity.class, bundle, 1235);
    }

    private void removePerson() {
        // keyID is the conference-level value from the intent, while converKeyID carries the
        // member's own keyID and callid picks out the member's call.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("keyID", mKeyID);
        jsonObject.put("confid", mConfid);
        jsonObject.put("callid", mModifyPhoneVo.callid);
        jsonObject.put("converKeyID", mModifyPhoneVo.keyID);
        jsonObject.put("currentNO", mCurrentNo);

        NetWorkUtils.start(this, "https://api.travel.example/teleConference/api", "removePerson", jsonObject, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                ToastUtils.showMessage("移除成功");
                setResult(response);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // On failure only a toast is shown and the screen stays open, so the user can
                // retry.
                dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });

    }

    private void mutePerson(final int type) {
        // Builds a mute request whose callidList holds just this member; type 1 mutes and type 2
        // unmutes, matching the toasts on success.
        RequestMutePersonParamVo paramVo = new RequestMutePersonParamVo();
        paramVo.keyID = mKeyID;
        paramVo.confid = mConfid;
        paramVo.type = type;
        paramVo.currentNO = mCurrentNo;
        paramVo.callidList = new ArrayList<>();
        MemberVo memberVo = new MemberVo();
        memberVo.keyID = mKeyID;
        memberVo.confid = mConfid;
        memberVo.callid = mModifyPhoneVo.callid;
        memberVo.converKeyID = mModifyPhoneVo.keyID;
        paramVo.callidList.add(memberVo);
        NetWorkUtils.start(this, "https://api.travel.example/teleConference/api", "mutePerson", paramVo, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                // Local state follows the request just confirmed: type 2 sets silence 2 (unmuted),
                // anything else sets 1 (muted). For example, after a type 1 call rl_left becomes
                // selected and reads "取消静音", so the next tap sends type 2.
                mModifyPhoneVo.silence = type == 2 ? 2 : 1;
                if (mModifyPhoneVo.silence == 2) {
                    $(R.id.rl_left).setSelected(false);
                    ((TextView) $(com.na517.R.id.tv_left)).setText("静音");
                } else {
                    $(R.id.rl_left).setSelected(true);
                    ((TextView) $(com.na517.R.id.tv_left)).setText("取消静音");
                }
                // Kept rather than returned at once, so the user can keep toggling and the latest
                // response goes back on close.
                mResult = response;
                ToastUtils.showMessage(type == 1 ? "静音成功" : "取消静音成功");
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }

    private void redialPerson(ArrayList<PersonParamVo> list) {
        RequestRedialPersonParamVo paramVo = new RequestRedialPersonParamVo();
        // Company name and ID come from the signed-in account; isRedial is fixed at 1 for this
        // request.
        paramVo.companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
        paramVo.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
        paramVo.confid = mConfid;
        paramVo.keyID = mKeyID;
        paramVo.personParamList = list;
        paramVo.isRedial = 1;
        paramVo.currentNO = mCurrentNo;

        NetWorkUtils.start(this, "https://api.travel.example/teleConference/api", "redialPerson", paramVo, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                ToastUtils.showMessage("重播成功");
                setResult(response);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }

    /**
     * An empty or null response means nothing to report, so the screen just finishes; otherwise
     * the JSON is parsed with fastjson into a ResponseModifyPhoneVo and returned under "result".
     */
    private void setResult(String response) {
        if (TextUtils.isEmpty(response)) {
            finish();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("result", JSON.parseObject(response, ResponseModifyPhoneVo.class));
            IntentUtils.setResult(this, bundle);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back always goes through setResult, returning the last mute
        // response or simply finishing.
        setResult(mResult);
    }

    /**
     * Keeps the last two characters of a longer name, e.g. "ABCDE" gives "DE"; null, empty or
     * names of up to two characters come back unchanged.
     */
    private String getLast2Char(String text) {
        if (!TextUtils.isEmpty(text)) {
            int length = text.length();
            if (length > 2) {
                text = text.substring(length - 2, length);
            }
        }
        return text;
    }

    @Override
    public void finish() {
        super.finish();
        com.welvilio.agent.android.harvest.ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        // Trace calls wrap each framework lifecycle callback, placed before or after super per
        // callback.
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
