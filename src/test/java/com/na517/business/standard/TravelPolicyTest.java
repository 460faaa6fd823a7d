package com.na517.business.standard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.epectravel.epec.trip.R;
import com.na517.flight.activity.StandardApprovalActivity;
import com.na517.business.standard.activity.TSViolateResonListActivity;
import com.na517.business.standard.activity.TSViolateStaffListActivity;
import com.na517.hotel.HotelBookingTest;
import com.na517.publiccomponent.applicationForm.activity.ChooseApplyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

import standin.Store;
import start.AppRule;
import start.StartApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The travel-policy check as the hotel order screen runs it (MatchRuleCompont.matchHotelRule). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class TravelPolicyTest {

    @Rule
    public AppRule app = new AppRule();

    /** The company's hotel standard asks for a travel application. */
    private static void applicationRequired() {
        Store.list("travelStandards").add(JSON.parseObject("{CompanyID:'20160425140834397257',StandardType:3,IsOpen:1,StandardInfos:[{TravelScene:1,"
                + "SubStandardInfoList:[{StandardEffectType:3,ConditionList:[{ConditionType:6,ConditionName:'出差申请',ConditionValue:'1'}]}]}]}"));
    }

    /** Two open travel applications of the colleague Zhao Lei, "Trip APP002" and "Trip APP003". */
    public static void zhaoLeisApplications() {
        for (String id : new String[]{"APP002", "APP003"}) {
            Store.list("applications").add(JSON.parseObject("{companyID:'20160425140834397257',applicantID:'S003',applicantName:'Zhao Lei',"
                    + "applicationInfoID:'" + id + "',mainAppInfoID:'" + id + "',applicationTitle:'Trip " + id + "',journeySite:'上海-北京',"
                    + "beginDate:'2020-01-01 00:00:00',endDate:'2035-12-31 23:59:59'}"));
        }
    }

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

    /** A hotel standard whose sub-standard has no conditions: the guest is taken and the order is made. */
    @Test
    public void aHotelStandardWithoutConditionsTakesTheGuest() throws Exception {
        Store.list("travelStandards").add(JSON.parseObject("{CompanyID:'20160425140834397257',StandardType:3,IsOpen:1,StandardInfos:[{TravelScene:1,"
                + "SubStandardInfoList:[{StandardEffectType:3,ConditionList:[]}]}]}"));
        Activity[] order = new Activity[1];
        guestChosen(order);
        order[0].findViewById(R.id.tv_submit_order_hotel).performClick();
        app.follow(order[0], Duration.ofSeconds(6));
        assertEquals(1, Store.list("hotelOrders").size());
        assertEquals("S003", Store.list("hotelOrders").getJSONObject(0).getJSONArray("guests").getJSONObject(0).getString("staffId"));
    }

    /** With a hotel standard asking for a travel application, the guest's applications are offered; the one chosen is linked to the order. */
    @Test
    public void theTravelApplicationChosenIsLinkedToTheOrder() throws Exception {
        applicationRequired();
        zhaoLeisApplications();
        Activity[] order = new Activity[1];
        Activity choose = guestChosen(order);
        assertTrue(choose instanceof ChooseApplyActivity);
        assertTrue(AppRule.texts(choose).containsAll(Arrays.asList("Zhao Lei", "Trip APP002")));
        ExpandableListView applies = choose.findViewById(R.id.elv_apply_list);
        assertEquals(2, applies.getExpandableListAdapter().getChildrenCount(0));
        applies.getExpandableListAdapter().getChildView(0, 1, true, null, applies).findViewById(R.id.rl_item_choose_apply_list).performClick();
        choose.findViewById(R.id.tv_choose_apply_determine).performClick();
        app.follow(choose, Duration.ofSeconds(2));

        order[0].findViewById(R.id.tv_submit_order_hotel).performClick();
        app.follow(order[0], Duration.ofSeconds(6));
        JSONObject guest = Store.list("hotelOrders").getJSONObject(0).getJSONArray("guests").getJSONObject(0);
        assertEquals("APP003", guest.getJSONObject("applys").getString("applyId"));
    }

    /** A hotel standard asking for a travel application the user lacks, no approval path for it: the hotel list's tip opens the standard approval form. */
    @Test
    public void theHotelListsApplicationTipOpensTheApprovalForm() throws Exception {
        Store.list("applications").clear();
        applicationRequired();
        Activity list = HotelBookingTest.hotelList(app);
        View tips = list.findViewById(R.id.standard_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        tips.performClick();
        assertTrue(app.follow(list) instanceof StandardApprovalActivity);
    }

    /** On that approval form a link to another site opens in the browser, not in the form's view with its bridge. */
    @Test
    public void theApprovalFormOpensALinkToAnotherSiteInTheBrowser() throws Exception {
        Store.list("applications").clear();
        applicationRequired();
        Activity list = HotelBookingTest.hotelList(app);
        list.findViewById(R.id.standard_tips).performClick();
        WebView form = app.follow(list).findViewById(R.id.base_webview);
        String page = shadowOf(form).getLastLoadedUrl();
        assertTrue(page.startsWith("http://mtrip.portal.example/approval/"));
        shadowOf(form).getWebViewClient().shouldOverrideUrlLoading(form, "http://elsewhere.example/");
        assertEquals(page, shadowOf(form).getLastLoadedUrl());
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://elsewhere.example/", browser.getAction() + " " + browser.getDataString());
    }
}
