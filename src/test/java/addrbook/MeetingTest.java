package addrbook;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.epectravel.epec.trip.R;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.telephonemeeting.CreateTelephoneMeetingActivity;
import com.lanvedor.activity.telephonemeeting.MeetingJoinActivity;
import com.lanvedor.activity.telephonemeeting.MeetingMemberActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;
import start.AppRule;
import start.StartApplication;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Telephone meetings, from the address-book tab's meeting entry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class MeetingTest {

    @Rule
    public AppRule app = new AppRule();

    /**
     * Two colleagues picked (one from the common contacts, one from a department: the company's departments, then
     * Engineering's staff), a meeting held now, everyone muted, the meeting ended.
     */
    @Test
    public void holdAMeetingMuteEveryoneAndEndIt() throws Exception {
        Activity join = newMeeting();
        JSONObject meeting = Store.list("conferences").getJSONObject(0);
        assertEquals(3, meeting.getJSONArray("lines").size());
        assertTrue(join instanceof MeetingJoinActivity);
        assertTrue(AppRule.texts(join).containsAll(java.util.Arrays.asList("Wang Fang", "Zhao Lei", "呼叫中")));

        join.findViewById(R.id.tv_host_sound_off).performClick();
        app.follow(join);
        assertEquals("全部静音成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, meeting.getJSONArray("lines").getJSONObject(1).getIntValue("silence"));

        join.findViewById(R.id.tv_host_quit_meeting).performClick();
        app.follow(join);
        assertTrue(join.isFinishing());
        assertEquals(4, meeting.getIntValue("state"));
    }

    /** A company without the service (code 2) is told so and offered to open it; no meeting is made. */
    @Test
    public void aCompanyWithoutTheServiceIsToldSo() throws Exception {
        Store.find("companies", "companyNo", "20160425140834397257").put("teleConference", false);
        Activity create = newMeeting();
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_content);
        assertEquals("贵公司尚未开通电话会议服务，是否立即开通？", content.getText().toString());
        assertTrue(create instanceof CreateTelephoneMeetingActivity && Store.list("conferences").isEmpty());
    }

    /** In a department's staff, the colleague search keeps to that department: "a" finds Zhao Lei, not Wang Fang of Sales. */
    @Test
    public void aDepartmentsSearchKeepsToTheDepartment() throws Exception {
        Activity create = createScreen();
        ((GridView) create.findViewById(R.id.gv_participants)).getChildAt(1).findViewById(R.id.iv_add_participants).performClick();
        Activity pick = app.follow(create);
        Screens.tap(pick, "Standin Travel Co");
        app.follow(pick);
        Screens.row(pick, "Engineering").performClick();
        app.follow(pick);
        ((View) Screens.find(pick, "搜索").getParent()).performClick();
        Activity search = app.follow(pick);
        EditText name = search.findViewById(com.na517.flight.R.id.et_flyer_name);
        name.setText("a");
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.follow(search);
        assertTrue(AppRule.texts(search).contains("Zhao Lei") && !AppRule.texts(search).contains("Wang Fang"));
    }

    /** A meeting booked for later: the time picker, turned to its time tab and confirmed as it opened, keeps the time. */
    @Test
    public void aBookedMeetingsTimePickerConfirmedAsItOpensKeepsTheTime() throws Exception {
        Activity create = createScreen();
        create.findViewById(R.id.ll_meeting_time).performClick();
        Activity time = app.follow(create);
        time.findViewById(R.id.tv_order_meeting).performClick();
        TextView shown = time.findViewById(R.id.tv_order_meeting_time);
        String before = shown.getText().toString();

        time.findViewById(R.id.ll_order_meeting_schedule_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_time).performClick(); // the hour and minute wheels
        picker.findViewById(R.id.btn_ok).performClick();
        app.follow(time, Duration.ofSeconds(1));
        assertEquals(before, shown.getText().toString());
    }

    /** The host's own card, opened from the meeting's members, shows the last two letters of his name as his picture. */
    @Test
    public void theHostsCardShowsHisNamesLastTwoLetters() throws Exception {
        Activity join = newMeeting();
        ((ViewGroup) join.findViewById(R.id.rv_content)).getChildAt(0).performClick(); // the host, first of the members
        Activity card = app.follow(join);
        assertTrue(card instanceof MeetingMemberActivity);
        assertEquals("ng", ((TextView) card.findViewById(R.id.tv_icon)).getText().toString());
    }

    /** A pull to refresh the meetings while the device is offline ends with the spinner stopped. */
    @Test
    public void aPullToRefreshOfflineStopsItsSpinner() throws Exception {
        Activity meetings = meetings();
        shadowOf((ConnectivityManager) meetings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SwipeRefreshLayout pull = meetings.findViewById(R.id.srl_data);
        pull.setRefreshing(true); // what a pull does once let go: the spinner, then the screen's refresh
        ((SwipeRefreshLayout.OnRefreshListener) meetings).onRefresh();
        app.follow(meetings);
        assertEquals("当前无网络连接，您可以去设置", ShadowToast.getTextOfLatestToast());
        assertFalse(pull.isRefreshing());
    }

    /** The address-book tab's meeting entry: the meetings screen. */
    private Activity meetings() throws Exception {
        TravelMainActivity main = app.mainScreen();
        main.findViewById(R.id.address_book).performClick();
        app.follow(main);
        main.findViewById(R.id.tv_telephone_meeting).performClick();
        return app.follow(main);
    }

    /** The meetings screen to a new meeting's screen. */
    private Activity createScreen() throws Exception {
        Activity meetings = meetings();
        meetings.findViewById(R.id.tv_telephone_meeting).performClick();
        return app.follow(meetings);
    }

    /** The meeting screen filled in as a user does (colleagues, "now") and confirmed; returns where that leads. */
    private Activity newMeeting() throws Exception {
        Activity create = createScreen();

        GridView participants = create.findViewById(R.id.gv_participants);
        participants.getChildAt(1).findViewById(R.id.iv_add_participants).performClick();
        Activity pick = app.follow(create);
        Screens.row(pick, "Wang Fang").performClick();
        Screens.tap(pick, "Standin Travel Co");
        app.follow(pick);
        Screens.row(pick, "Engineering").performClick();
        app.follow(pick);
        Screens.row(pick, "Zhao Lei").performClick();
        pick.findViewById(R.id.bt_ok).performClick();
        Screens.answer(app, create, pick);

        create.findViewById(R.id.ll_meeting_time).performClick();
        Activity time = app.follow(create);
        time.findViewById(R.id.tv_goto_hold_meeting).performClick();
        time.findViewById(R.id.tv_sure).performClick();
        Screens.answer(app, create, time);

        create.findViewById(R.id.tv_sure).performClick();
        return app.follow(create);
    }
}
