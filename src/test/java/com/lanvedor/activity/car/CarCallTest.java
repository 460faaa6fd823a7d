/*
 * Robolectric tests that drive the car-hailing screens by taps, with Store lists serving as the
 * server's data and read back to check what each flow stored. fill is the shared start: the home
 * car button, optionally a private trip, 北京南站 picked as destination, the shown route and first
 * platform's price copied into a one-slot array, and that platform selected. callCar and
 * overTheLimit continue from it. Tests that steer a flow, such as emptying the drivers or lowering
 * a price limit, change the Store before fill runs, because the screens read that data as they
 * open.
 */
package com.lanvedor.activity.car;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.epectravel.epec.trip.R;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.widget.AppointmentPickView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import standin.Store;
import start.AppRule;
import start.StartApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Calling a car from the home screen, the driver the stand-in assigns, cancel and re-call. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class CarCallTest {

    @Rule
    public AppRule app = new AppRule();

    /** Home's car button, a private or business trip to 北京南站 from the destinations, the first platform and its estimate. */
    private YCFillCarInfoActivity fill(boolean privately, String[] estimate) throws Exception {
        // The cast turns a wrong screen behind the car button into a ClassCastException, so the
        // test stops where the flow first goes astray.
        YCFillCarInfoActivity fill = (YCFillCarInfoActivity) Car.tap(app, app.mainScreen(), R.id.home_by_car_button);
        // Without the switch the form stays on a business trip, which overTheLimit and the
        // standard-list test need; callCar's private trip reaches the waiting screen without the
        // standard and cost-centre prompts.
        if (privately) {
            Car.privateTrip(fill);
        }
        SelectAddressActivity select = (SelectAddressActivity) Car.tap(app, fill, R.id.tv_select_end_address);
        Car.pick(app, select, "北京南站");
        Car.back(app, select, fill);
        GridView platforms = fill.findViewById(R.id.lv_platform_list);
        // The array works as an out parameter, so fill can return the form and still give the
        // caller the route and price as shown, e.g. "天安门>北京南站 约￥23". The start is never picked, so
        // it stays where the form located the user, and the price is read from child 0 before that
        // platform is selected.
        estimate[0] = Car.text(fill, R.id.tv_select_start_address) + ">" + Car.text(fill, R.id.tv_select_end_address) + " "
                + ((TextView) platforms.getChildAt(0).findViewById(R.id.tv_estimate_price)).getText();
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        return fill;
    }

    /** A private trip called: the waiting screen. */
    private CallingCarActivity callCar(String[] estimate) throws Exception {
        // A private trip goes from tv_start_travel straight to the waiting screen, so the cast
        // holds without any prompt being answered.
        return (CallingCarActivity) Car.tap(app, fill(true, estimate), R.id.tv_start_travel);
    }

    /**
     * The last element is the newest order because orders are appended to carOrders. It throws on
     * an empty list, so call it only after a flow has stored an order.
     */
    private static JSONObject order() {
        return Store.list("carOrders").getJSONObject(Store.list("carOrders").size() - 1);
    }

    @Test
    public void aCalledCarGetsADriverWhoDrivesTheTripAndItsFareIsTheEstimate() throws Exception {
        String[] estimate = new String[1];
        CallingCarActivity calling = callCar(estimate);
        // 10 start + 1.8/km + 0.3/min over the 5.9 km from the located start (40 km/h): the seeded 滴滴 经济型 rates, 23.4
        assertEquals("天安门>北京南站 约￥23", estimate[0]);
        assertEquals("等待接单", order().getString("saleorderstatusname"));

        // Each poll moves the order one step on: the first gives it a driver and opens the driver
        // screen, which the later polls reuse.
        Activity driver = Car.poll(app, calling);
        assertTrue(driver instanceof DriverAcceptedReqeustActivity);
        // The second poll brings the driver to the start, and the screen now shows the seeded
        // driver's name while the stored status reads 司机已到达.
        Car.poll(app, driver);
        assertTrue(String.join(" ", AppRule.texts(driver)).contains("王师傅"));
        assertEquals("司机已到达", order().getString("saleorderstatusname"));
        Car.poll(app, driver);
        Car.poll(app, driver);
        assertTrue(AppRule.texts(driver).contains("行程已完成"));
        // The stored total keeps the unrounded 23.4 while the estimate showed 约￥23, so the fare is
        // compared with a 0.01 tolerance.
        assertEquals(23.4, order().getDoubleValue("ordertotalprice"), 0.01);
    }

    @Test
    public void cancellingWhileNoDriverHasTakenTheOrderCancelsItFree() throws Exception {
        CallingCarActivity calling = callCar(new String[1]);
        // The cancel button raises a confirmation. answer(true) takes its confirming button, and
        // follow lets the cancellation finish before the toast is read.
        Car.tap(app, calling, R.id.call_car_cancel_order);
        Car.answer(true);
        app.follow(calling);
        assertEquals("取消用车成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已取消", order().getString("saleorderstatusname"));
    }

    @Test
    public void withNoCarNearbyTheUserCallsAgain() throws Exception {
        // With no drivers in the Store the first poll finds none, so the order becomes 附近无车 and
        // the waiting screen stays open, which the cast checks.
        Store.list("carDrivers").clear();
        CallingCarActivity calling = (CallingCarActivity) Car.poll(app, callCar(new String[1]));
        assertEquals("附近无车", order().getString("saleorderstatusname"));
        // answer(false) takes the dialog's other button, calling again, which puts the order back
        // to waiting for a driver.
        Car.answer(false);
        app.follow(calling);
        assertEquals("继续叫车成功，请等待司机接单", ShadowToast.getTextOfLatestToast());
        assertEquals("等待接单", order().getString("saleorderstatusname"));
    }

    /**
     * A business trip to 北京南站 (23.4 yuan) under the seeded 市内用车 standard, its price limit lowered to 20 yuan and
     * controlled as given; the standard and the cost centre filled in, the trip called: the rule dialog is up.
     */
    private YCFillCarInfoActivity overTheLimit(int control, String controlName) throws Exception {
        // Condition 1 of the first standard's first info holds the price limit; condition 0 is the
        // one the standard-list test strips of its message.
        JSONObject limit = Store.list("carStandards").getJSONObject(0).getJSONArray("standardinfolist").getJSONObject(0)
                .getJSONObject("subStandardInfo").getJSONArray("standardconditionlist").getJSONObject(1);
        // Lowering the limit to 20 puts the 23.4 estimate over it. The message is the text the
        // rule dialog shows.
        limit.put("maxprice", 20);
        limit.put("message", "单次不超过20元");
        // The control type decides where the dialog leads: the callers pass 2 to ask for a reason
        // and 4 to ask for an approval application.
        limit.put("controltype", control);
        limit.put("controltypename", controlName);
        YCFillCarInfoActivity fill = fill(false, new String[1]);
        // The first call stops at the missing standard. Each prompt answered clears one check, so
        // tv_start_travel is tapped three times in all.
        Car.tap(app, fill, R.id.tv_start_travel);
        Car.answer(false); // 请选择差旅标准: 去填写
        Car.tap(app, app.follow(fill, Duration.ofSeconds(1)), R.id.btn_click); // the first standard, 市内用车
        Car.tap(app, fill, R.id.tv_start_travel);
        Car.answer(false); // 请选择成本中心: 去填写
        Activity costs = app.follow(fill, Duration.ofSeconds(1));
        costs.findViewById(R.id.tv_complete).performClick(); // its default, Sales Dept
        Car.back(app, costs, fill);
        // The third call passes both prompts and meets the price rule; its dialog stays up for the
        // caller to reach through ShadowDialog.
        Car.tap(app, fill, R.id.tv_start_travel);
        return fill;
    }

    @Test
    public void aBusinessTripOverTheStandardsPriceLimitIsCalledWithAReason() throws Exception {
        YCFillCarInfoActivity fill = overTheLimit(2, "超标需选择原因"); // as seeded
        Dialog rule = ShadowDialog.getLatestDialog();
        // The message is matched with the ", " the dialog appends to it, so a change in how the
        // rule text is joined breaks this lookup.
        assertNotNull(Car.find(rule.getWindow().getDecorView(), "单次不超过20元, "));
        rule.findViewById(com.na517.R.id.tv_right).performClick(); // 继续用车
        Activity reason = app.follow(fill, Duration.ofSeconds(1));
        Car.find(reason.getWindow().getDecorView(), "赶时间见客户").performClick();
        assertTrue(Car.tap(app, reason, R.id.btn_click) instanceof CallingCarActivity);
        assertEquals("超标 赶时间见客户 市内用车 企业月结", order().getString("breakrulename") + " " + order().getString("reasoncontent")
                + " " + order().getString("tridetypename") + " " + order().getString("paycycletypename"));
    }

    /** A condition of the standard without a message: the standard list still opens, that row left out, and the standard is taken. */
    @Test
    public void aStandardConditionWithoutAMessageIsLeftOutOfTheStandardList() throws Exception {
        // Only condition 0 loses its message; the price-limit condition 1 keeps its message and
        // its row.
        Store.list("carStandards").getJSONObject(0).getJSONArray("standardinfolist").getJSONObject(0)
                .getJSONObject("subStandardInfo").getJSONArray("standardconditionlist").getJSONObject(0).remove("message");
        YCFillCarInfoActivity fill = fill(false, new String[1]);
        Car.tap(app, fill, R.id.tv_start_travel);
        Car.answer(false); // 请选择差旅标准: 去填写
        Activity standards = app.follow(fill, Duration.ofSeconds(1));
        assertTrue(standards instanceof CarRuleSelectActivity);
        // The price row, labelled 金额:, stays. Condition 0's row, labelled 车型:, is left out instead
        // of stopping the list from opening.
        assertTrue(AppRule.texts(standards).contains("金额:"));
        assertFalse(AppRule.texts(standards).contains("车型:"));
        Car.tap(app, standards, R.id.btn_click);
        // Taking the standard finishes the list screen, which is how the test sees the standard
        // accepted.
        assertTrue(standards.isFinishing());
    }

    /**
     * Over a limit that needs approval, the trip is applied for with its reason (none picked: the screen asks
     * for one); the application waits for Li Ming, of the company's 超标审批 path, with the trip and the reason.
     */
    @Test
    public void aBusinessTripOverALimitNeedingApprovalIsAppliedForWithItsReason() throws Exception {
        YCFillCarInfoActivity fill = overTheLimit(4, "超标需审批");
        ShadowDialog.getLatestDialog().findViewById(com.na517.R.id.tv_right).performClick(); // 提交申请
        Activity reason = app.follow(fill, Duration.ofSeconds(1));
        // Submitting with nothing picked is refused with a toast and leaves the screen open for a
        // second try.
        reason.findViewById(R.id.btn_click).performClick();
        assertEquals("请填写其它原因信息，或选择其它选项", ShadowToast.getTextOfLatestToast());
        Car.find(reason.getWindow().getDecorView(), "赶时间见客户").performClick();
        reason.findViewById(R.id.btn_click).performClick();
        app.follow(reason);
        assertNotNull(Car.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "申请成功"));
        JSONObject applied = Store.list("approvals").getJSONObject(Store.list("approvals").size() - 1);
        // The approver's staff number, the reason, the route with the 23.4 estimate and the broken
        // rule's message are joined into one string for a single comparison.
        assertEquals("S001 赶时间见客户 天安门-北京南站 预估23.4元 单次不超过20元", applied.getString("approverStaffNo") + " "
                + applied.getString("applyreason") + " " + applied.getString("actualstandard") + " " + applied.getString("breakdetail"));
    }

    /**
     * A home set from the destinations' 回家 (a place searched) is kept by the server and offered first the
     * next time the picker opens; changed from its edit mark there, it is kept changed.
     */
    @Test
    public void aHomeSetInTheDestinationPickerIsOfferedTheNextTimeAndChanged() throws Exception {
        TravelMainActivity main = app.mainScreen();
        YCFillCarInfoActivity fill = (YCFillCarInfoActivity) Car.tap(app, main, R.id.home_by_car_button);
        SelectAddressActivity select = (SelectAddressActivity) Car.tap(app, fill, R.id.tv_select_end_address);
        // Picking 回家 in the destinations opens a search screen for the home instead of choosing a
        // place.
        Activity home = Car.pick(app, select, "回家");
        ((EditText) home.findViewById(R.id.et_search_content_select_address)).setText("中关村");
        app.follow(home);
        ((ListView) home.findViewById(R.id.lv_search_address_list)).getChildAt(0).findViewById(R.id.ll_address).performClick();
        app.follow(home);
        Car.back(app, home, select);
        // Finishing the picker and the form and following them empties the stack, so the second
        // pass opens fresh screens that must load the home from the Store.
        select.finish();
        fill.finish();
        app.follow(fill);

        fill = (YCFillCarInfoActivity) Car.tap(app, main, R.id.home_by_car_button);
        select = (SelectAddressActivity) Car.tap(app, fill, R.id.tv_select_end_address);
        ListView places = select.findViewById(R.id.lv_history_select_address);
        // The adapter's item 0 is the saved home itself, checked by its name and by the poitype it
        // was saved with, 10.
        PoiAddressModel first = (PoiAddressModel) places.getAdapter().getItem(0);
        assertEquals("中关村 10", first.getPoiname() + " " + first.getPoitype());
        places.getChildAt(0).findViewById(R.id.item_iv_select_address_edit_img).performClick();
        Car.pick(app, (SelectAddressActivity) Car.follow(app, select), "北京南站");
        // The home is looked up in carPois by its keyID, so the check sees the same record changed
        // and not a second home added.
        assertEquals("北京南站", Store.find("carPois", "keyID", first.getKeyid()).getString("poiAddress"));
    }

    /** Once the driver has arrived, cancelling costs the level's start fee: the order waits for it on its detail. */
    @Test
    public void cancellingOnceTheDriverHasArrivedCostsTheStartFee() throws Exception {
        Activity driver = Car.poll(app, callCar(new String[1]));
        Car.poll(app, driver);
        Car.tap(app, driver, R.id.ll_cancel_order);
        Car.answer(true); // 确认取消
        app.follow(driver);
        // A second dialog states the fee. Confirming it makes the cancellation, and the order's
        // detail opens for payment.
        Car.answer(true); // 取消本次订单将产生10.0的费用: 确认取消
        Activity detail = app.follow(driver);
        assertTrue(detail instanceof CarOrderDetailActivity);
        assertTrue(AppRule.texts(detail).contains("立即支付"));
        assertEquals("待支付 10.0", order().getString("saleorderstatusname") + " " + order().getDoubleValue("ordertotalprice"));
    }

    /** Pick-up by flight number: the seeded MU5101 lands at 首都国际机场 at 10:15; the car waits there for it. */
    @Test
    public void anAirportPickUpStartsAtTheFlightsArrivalAirport() throws Exception {
        YCFillCarInfoActivity fill = (YCFillCarInfoActivity) Car.tap(app, app.mainScreen(), R.id.home_by_car_button);
        Car.privateTrip(fill);
        fill.findViewById(R.id.rb_order_type_shuttle).performClick();
        Activity search = Car.tap(app, fill, R.id.tv_shuttle_from_select_start_address);
        ((EditText) search.findViewById(R.id.fight_num)).setText("mu5101");
        search.findViewById(R.id.fight_number_tip).performClick();
        Dialog day = ShadowDialog.getLatestDialog();
        // The dialog lists today and the next two days from android.text.format.Time, which gives 0 (1970) under
        // Robolectric: the days as the device would list them; the user picks tomorrow.
        Calendar midnight = Calendar.getInstance();
        // Calendar.set with six fields puts the clock at 00:00:00 of today; the list then adds
        // whole days of 86 400 000 ms for tomorrow and the day after.
        midnight.set(midnight.get(Calendar.YEAR), midnight.get(Calendar.MONTH), midnight.get(Calendar.DATE), 0, 0, 0);
        AppointmentPickView days = day.findViewById(R.id.ycf_fight_appointment_time);
        days.setData(Arrays.asList(midnight.getTimeInMillis(), midnight.getTimeInMillis() + 86400000L, midnight.getTimeInMillis() + 2 * 86400000L));
        // Index 1 of the three days is tomorrow, so the pick-up is dated 明天.
        days.setCurrent(1);
        day.findViewById(R.id.ycf_fight_confirm).performClick();
        app.follow(search);
        Car.back(app, search, fill);

        SelectAddressActivity select = (SelectAddressActivity) Car.tap(app, fill, R.id.tv_shuttle_from_select_end_address);
        Car.pick(app, select, "国贸大厦");
        Car.back(app, select, fill);
        GridView platforms = fill.findViewById(R.id.lv_platform_list);
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        Activity calling = Car.tap(app, fill, R.id.tv_start_travel);
        // The waiting screen gives a 10:25 start for the 10:15 landing, ten minutes after it.
        assertTrue(String.join(" ", AppRule.texts(calling)).contains("明天10:25出发"));
        assertEquals("预约接机 首都国际机场>国贸大厦", order().getString("ordertypename") + " " + order().getString("startname")
                + ">" + order().getString("destname"));
    }

    /** The history screen lists the user's latest routes from the server; 用车 on one fills both places. */
    @Test
    public void aRouteFromTheHistoryFillsBothPlaces() throws Exception {
        // The template holds the fields the history screen lists. fastjson accepts its single
        // quotes, and each %s takes a name, an address or a coordinate.
        String route = "{'userid':'U001','bookpersonname':'Li Ming','cityname':'北京市','startname':'%s','startaddress':'%s','startlat':%s,"
                + "'startlng':%s,'destname':'%s','destaddress':'%s','destlat':%s,'destlng':%s}";
        Store.list("carOrders").add(JSON.parseObject(String.format(route, "中关村", "中关村大街", 39.983424, 116.316833, "国贸大厦", "建国门外大街1号", 39.909104, 116.461841)));
        Store.list("carOrders").add(JSON.parseObject(String.format(route, "国贸大厦", "建国门外大街1号", 39.909104, 116.461841, "北京南站", "永外大街车站路12号", 39.865246, 116.378517)));
        YCFillCarInfoActivity fill = (YCFillCarInfoActivity) Car.tap(app, app.mainScreen(), R.id.home_by_car_button);
        Activity history = Car.tap(app, fill, R.id.btn_common_address);
        ListView routes = history.findViewById(com.na517.R.id.ll_content);
        routes.getChildAt(2).findViewById(R.id.ll_use_car).performClick(); // both routes are listed: 国贸大厦-北京南站 second
        app.follow(history);
        GridView platforms = fill.findViewById(R.id.lv_platform_list);
        // 8.6 km at the seeded 滴滴 经济型 rates
        assertEquals("国贸大厦>北京南站 约￥29", Car.text(fill, R.id.tv_select_start_address) + ">" + Car.text(fill, R.id.tv_select_end_address)
                + " " + ((TextView) platforms.getChildAt(0).findViewById(R.id.tv_estimate_price)).getText());
    }
}
