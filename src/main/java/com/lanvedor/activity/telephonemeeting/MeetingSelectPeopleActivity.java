/*
 * Lets the user pick the people for a telephone meeting and hands the picked list back to the
 * caller. entryMeetingSelectPeople starts this activity for a result with an initial list.
 * onCreate loads that list into mMap through putData and shows the address-book home fragment.
 * mMap, keyed by calledPhone, is the one shared selection; the public putData, removeData,
 * containsKey, isMeeting, isHost and isSingle read or change it. Pressing OK returns its values in
 * insertion order under "result".
 */
package com.lanvedor.activity.telephonemeeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.harvest.crash.CrashTrail;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.fragment.telephonemeeting.MeetingAddressBookHomeFragment;
import com.epectravel.epec.trip.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 电话会议选择号码
 */

@Instrumented
public class MeetingSelectPeopleActivity extends BaseActivity {
    /**
     * Selected people keyed by calledPhone; the LinkedHashMap keeps the order in which phones were
     * first added, and that becomes the order of the returned list.
     */
    private LinkedHashMap<String,PersonParamVo> mMap = new LinkedHashMap<String,PersonParamVo>();
    /**
     * True when the caller asked for single selection; read from the "isSingle" extra and exposed
     * through isSingle.
     */
    private boolean mIsSingle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_select_people);
        mIsSingle = getIntent().getBooleanExtra("isSingle", false);
        // The list comes from entryMeetingSelectPeople, which turns null into an empty list. Each
        // entry passes through putData, so the initial people get the same name fallback and
        // duplicate rule as later picks.
        ArrayList<PersonParamVo> data = (ArrayList<PersonParamVo>) getIntent().getSerializableExtra("data");
        for(PersonParamVo entity: data){
            putData(entity);
        }


        // Only on a fresh start: after recreation the fragment manager restores its fragments
        // itself, so adding the home fragment again would stack a second copy.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            ArrayList<String> deptTree = new ArrayList<>();
            // The home fragment receives a one-element path list that starts at the address-book
            // root.
            deptTree.add("通讯录");
            bundle.putStringArrayList("deptTree", deptTree);
            Fragment fragment = new MeetingAddressBookHomeFragment();
            fragment.setArguments(bundle);
            addFragment(null, fragment);
        }
        $(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, MeetingSelectPeopleActivity.class);
                Bundle bundle = new Bundle();
                ArrayList<PersonParamVo> resultDate = new ArrayList<PersonParamVo>();
                // Copies the values in insertion order into a serializable list, which
                // IntentUtils.setResult delivers under the key "result".
                resultDate.addAll(mMap.values());
                bundle.putSerializable("result", resultDate);
                IntentUtils.setResult(MeetingSelectPeopleActivity.this, bundle);
            }
        });
        // In single-selection mode the rl_content view is hidden.
        $(R.id.rl_content).setVisibility(isSingle() ? View.GONE : View.VISIBLE);
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * A given fragment is hidden rather than replaced, so its state survives. Each add goes on the
     * back stack so onBackPressed can undo it, and commitAllowingStateLoss lets the commit run
     * even after state has been saved.
     */
    public void addFragment(Fragment hide,Fragment show){
        FragmentTransaction fmb = getSupportFragmentManager().beginTransaction();
        if(hide != null){
            fmb.hide(hide);
        }
        fmb.add(com.na517.flight.R.id.fl_content,show);
        fmb.addToBackStack(null);
        fmb.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // The home fragment added in onCreate is itself one back-stack entry. With only that entry
        // left, the activity finishes instead of popping to an empty container; with 3 entries,
        // one press pops back to 2.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            popBackStackForFragment();
        } else {
            finish();
        }
    }

    /**
     * 添加到结果集
     */
    public void putData(PersonParamVo personParamVo) {
        // An entry without a name shows its phone number as the name.
        if(StringUtils.isEmpty(personParamVo.calledName)){
            personParamVo.calledName = personParamVo.calledPhone;
        }
        // The first entry for a phone number wins; a later one with the same calledPhone is
        // ignored, but the counter is still refreshed. The counter shows the map size minus one,
        // so 3 entries display 2.
        if (!containsKey(personParamVo.calledPhone)){
            mMap.put(personParamVo.calledPhone, personParamVo);
        }
        ((TextView) $(R.id.tv_number)).setText("已选择："+(mMap.size()-1)+"人");
    }

    /**
     * 从结果集中删除
     */
    public void removeData(PersonParamVo personParamVo) {
        // Removing a phone that is absent changes nothing, yet the counter text is still
        // rewritten.
        if (mMap.containsKey(personParamVo.calledPhone)) {
            mMap.remove(personParamVo.calledPhone);
        }
        ((TextView) $(R.id.tv_number)).setText("已选择：" + (mMap.size() - 1) + "人");
    }

    //当前人员是否为会议中人员
    public boolean isMeeting(String phone) {
        // A phone that is not selected counts as not in the meeting.
        if (mMap.containsKey(phone)) {
            PersonParamVo personParamVo = mMap.get(phone);
            return personParamVo.isMeeting;
        }
        return false;
    }

    //当前人员是否为主持人
    public boolean isHost(String phone) {
        if (mMap.containsKey(phone)) {
            PersonParamVo personParamVo = mMap.get(phone);
            // Only an isHost value of 1 marks the host; a phone that is absent returns false.
            return personParamVo.isHost == 1;
        }
        return false;
    }

    /**
     * 判断是否在已配置结果
     */
    public boolean containsKey(String phone) {
        return mMap.containsKey(phone);
    }

    /**
     * 是否是单选
     */
    public boolean isSingle() {
        return mIsSingle;
    }

    @Override
    public void leftBtnClick() {
        onBackPressed();
    }

    /**
     * 入口
     */
    public static void entryMeetingSelectPeople(Activity activity, boolean single, ArrayList<PersonParamVo> data) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingle", single);
        // A null list becomes empty, so onCreate always receives a list to iterate.
        if(data==null){
            data = new ArrayList<PersonParamVo>();
        }
        for (PersonParamVo personParamVo:data){
            // Marks every passed entry before it is serialized into the bundle, which changes the
            // caller's own objects.
            personParamVo.mIsNewAdd = 1;
        }
        bundle.putSerializable("data",data);
        // The selection comes back to the calling activity's onActivityResult under request code
        // 0x4d2.
        IntentUtils.startActivityForResult(activity, MeetingSelectPeopleActivity.class, bundle, 0x4d2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void finish() {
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
