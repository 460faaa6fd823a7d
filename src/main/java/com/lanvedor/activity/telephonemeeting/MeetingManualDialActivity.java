/*
 * Lets the user build a list of phone numbers by hand and hand them back to the caller as call
 * targets. Typed numbers pass the add button's checks into the list adapter, and each row's delete
 * icon takes its number back out. The title bar's right button turns the whole list into
 * PersonParamVo objects returned as the activity result. The lifecycle overrides only add trace
 * calls around the framework callbacks.
 */
package com.lanvedor.activity.telephonemeeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welvilio.agent.android.harvest.ActivityInfo;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.response.model.PersonParamVo;
import com.epectravel.epec.trip.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * 手动录入Activity
 */
@Instrumented
public class MeetingManualDialActivity extends BaseActivity {


    /**
     * Holds the numbers added so far, one string per row; it starts with no data, grows through
     * the add button and shrinks through each row's delete icon.
     */
    private BaseListAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_manual_dial);
        setTitle("手动录入");
        setRightTitle("确定");

        mAdapter = new BaseListAdapter<String>(this, null, R.layout.item_meeting_manual_dial) {
            @Override
            public void getView(BaseViewHolder holder, final String item) {
                // The listener captures this row's number, so a tap on the delete icon drops that
                // entry from the adapter.
                holder.setOnClickListener(R.id.img_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
						com.welvilio.agent.android.harvest.crash.CrashTrail.getInstance().onClickEventEnter(view, MeetingManualDialActivity.class);
                        removeItem(item);
                    }
                });
                holder.setText(com.na517.flight.R.id.tv_phone, item);
            }
        };

        $(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				com.welvilio.agent.android.harvest.crash.CrashTrail.getInstance().onClickEventEnter(view, MeetingManualDialActivity.class);
                String phone = ((EditText) $(R.id.et_phone_number)).getText().toString();
                // Checks run in this order and stop at the first match: already listed, then the
                // signed-in user's own number, then format. So a well-formed number equal to the
                // account telephone is refused with a message and never added.
                if (mAdapter.getDatas().contains(phone)) {
                    ToastUtils.showMessage("该电话号码已经添加");
                } else if (Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone().equals(phone)) {
                    ToastUtils.showMessage("不能添加本人电话号码");
                } else if (DisplayUtil.isPhone(phone)) {
                    // The input is cleared only after a successful add, so a rejected entry stays
                    // in the field to be corrected.
                    mAdapter.addItem(phone);
                    ((EditText) $(R.id.et_phone_number)).setText("");
                } else {
                    ToastUtils.showMessage("非法电话号码");
                }
            }
        });

        ((ListView) $(R.id.lv_content)).setAdapter(mAdapter);

        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void rightBtnClick() {
        ArrayList<PersonParamVo> result = new ArrayList<>();
        // Each listed number becomes one PersonParamVo in list order; an empty list gives the
        // caller an empty ArrayList.
        for (int i = 0, size = mAdapter.getCount(); i < size; i++) {
            PersonParamVo vo = new PersonParamVo();
            // No separate name is entered here, so the number doubles as the name: an entry
            // "12345" yields calledName and calledPhone both "12345".
            vo.calledName = vo.calledPhone = mAdapter.getItem(i);
            vo.identity = 3;
            result.add(vo);
        }

        Bundle bundle = new Bundle();
        // The list goes back under the "result" key; ArrayList is Serializable, so it fits in the
        // Bundle directly.
        bundle.putSerializable("result", result);
        IntentUtils.setResult(this, bundle);
    }

    /**
     * Request code 1001 tags this screen's result for the launching fragment.
     */
    public static void entryMeetingManualDialing(Fragment fragment) {
        fragment.getActivity().startActivityFromFragment(fragment, new Intent(fragment.getActivity(), MeetingManualDialActivity.class), 1001);
    }

    @Override
    public void finish() {
        super.finish();
        com.welvilio.agent.android.harvest.ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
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
