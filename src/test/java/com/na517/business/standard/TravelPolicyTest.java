package com.na517.business.standard;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.epectravel.epec.trip.R;
import com.na517.business.standard.activity.TSViolateResonListActivity;
import com.na517.business.standard.activity.TSViolateStaffListActivity;
import com.na517.hotel.HotelBookingTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.Store;
import start.AppRule;
import start.StartApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 53: the travel-policy check as the hotel order screen runs it (MatchRuleCompont.matchHotelRule). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class TravelPolicyTest {

    @Rule
    public AppRule app = new AppRule();

    /** The first hotel's first plan, a colleague chosen as the guest: the screen the check opens. */
    private Activity guestChosen(Activity[] order) throws Exception {
        Activity list = HotelBookingTest.hotelList(app);
        list.findViewById(R.id.ll_hotel_list_item).performClick();
        order[0] = HotelBookingTest.bookFirstPlan(app, app.follow(list));
        order[0].findViewById(R.id.iv_add_occupancy).performClick();
        Activity picker = app.follow(order[0]);
        GridView frequent = picker.findViewById(R.id.gv_frequent_passenger);
        frequent.getChildAt(0).findViewById(R.id.cb_frequent_passenger_item).performClick();
        picker.findViewById(R.id.tv_passenger_submit).performClick();
        app.follow(picker);
        shadowOf(order[0]).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return app.follow(order[0], Duration.ofSeconds(2));
    }

    /** A night over the company's hotel standard asks for a reason; the reason chosen goes with the guest into the order. */
    @Test
    public void aRoomOverTheStandardIsBookedWithTheReasonChosen() throws Exception {
        Store.find("hotelStandards", "comId", "20160425140834397257").fluentPut("price", 300).put("remark", "每晚不超过300元");
        Activity[] order = new Activity[1];
        Activity staff = guestChosen(order);
        assertTrue(staff instanceof TSViolateStaffListActivity);
        assertTrue(AppRule.texts(staff).contains("Zhao Lei"));
        staff.findViewById(R.id.tv_select_reason).performClick();
        Activity reasons = app.follow(staff);
        assertTrue(reasons instanceof TSViolateResonListActivity);
        assertTrue(AppRule.texts(reasons).contains("协议酒店已满")); // the company's reasons for hotels
        shadowOf((ListView) reasons.findViewById(R.id.lv_reason_list)).performItemClick(0);
        reasons.findViewById(R.id.tv_sure).performClick();
        app.follow(reasons);
        shadowOf(staff).receiveResult(reasons.getIntent(), shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        app.follow(staff);
        assertTrue(staff.isFinishing());

        order[0].findViewById(R.id.tv_submit_order_hotel).performClick();
        app.follow(order[0], Duration.ofSeconds(6));
        JSONObject guest = Store.list("hotelOrders").getJSONObject(0).getJSONArray("guests").getJSONObject(0);
        assertEquals("S003", guest.getString("staffId"));
        assertEquals("协议酒店已满", guest.getJSONObject("applys").getString("aReason"));
        assertEquals(1, guest.getJSONObject("applys").getIntValue("isIllegal"));
    }
}
