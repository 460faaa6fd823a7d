package com.na517.railway;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.epectravel.epec.trip.R;
import com.lanvedor.activity.TravelMainActivity;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.na517.railway.activity.EApplySignActivity;
import com.na517.railway.activity.ETrainOrderConfirmActivity;
import com.na517.railway.activity.ETrainSelectSeatActivity;
import com.na517.railway.activity.ETrainSignSuccessActivity;
import com.na517.railway.activity.RTrainApplyActivity;
import com.na517.railway.activity.RTrainApplySuccessActivity;
import com.na517.railway.activity.TrainPaySuccessActivity;
import com.na517.railway.activity.train.TrainTicketPayConfirmActivity;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.model.BizType;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.DropDownListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import standin.Store;
import start.AppRule;
import start.StartApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The train module's jobs from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class TrainJobsTest {

    @Rule
    public AppRule app = new AppRule();

    private final TimeZone zone = TimeZone.getDefault();

    /** The device's clock in a zone where it is midday: train orders are taken from 06:00 to 23:00 only. */
    @Before
    public void midday() {
        int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (12 - hour + 36) % 24 - 12)));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    /** The child screen has set its result and finished: the caller gets it, as Android delivers it; where that leads. */
    private Activity back(Activity child, Activity caller) throws Exception {
        app.follow(child);
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return app.follow(caller, Duration.ofSeconds(1));
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
    }

    /** The home tab's train button, once the station file has come in (Beijing, where the device is, is the start). */
    private Activity trainSearch() throws Exception {
        TravelMainActivity main = app.mainScreen();
        app.idleUntil(() -> !new CityRealmHandle().getCities(BizType.TRAIN).isEmpty());
        main.findViewById(R.id.railway).performClick();
        return app.follow(main);
    }

    private Activity list, order;

    private Activity payScreen() throws Exception {
        return payScreen(0);
    }

    /**
     * Beijing to Shanghai Hongqiao tomorrow, the first train, the frequent traveller 王芳, the seat box tapped if one is
     * given, submitted; the pay screen once the seat is held.
     */
    private Activity payScreen(int seatBox) throws Exception {
        colleagueChosen(2); // 二等座, the standard
        if (seatBox != 0) {
            order.findViewById(R.id.rl_choose_seat).performClick();
            app.follow(order);
            View dialog = ((DialogFragment) ((FragmentActivity) order).getSupportFragmentManager().findFragmentByTag("choose_seat"))
                    .getDialog().getWindow().getDecorView();
            dialog.findViewById(seatBox).performClick();
            dialog.findViewById(R.id.tv_choose_seat_ok).performClick();
            app.follow(order);
        }
        return submit();
    }

    /** The arrival station picker opened from the search, 上海虹桥 found by its name and tapped: the picker. */
    private Activity arrivalPicked(Activity search) throws Exception {
        search.findViewById(R.id.search_train_ll_right).performClick();
        Activity city = app.follow(search);
        ((EditText) city.findViewById(R.id.et_search_city)).setText("上海虹桥");
        app.follow(city);
        shadowOf((ListView) city.findViewById(R.id.lv_search_result)).performItemClick(0);
        return city;
    }

    /** The booking of the first train's seat row {@code seat} with the frequent traveller 王芳 chosen: where her choice leads. */
    private Activity colleagueChosen(int seat) throws Exception {
        Activity search = trainSearch();
        Activity city = arrivalPicked(search);
        back(city, search);
        search.findViewById(R.id.searchBtn).performClick();
        list = app.follow(search);
        shadowOf((ListView) list.findViewById(R.id.flightlist)).performItemClick(0);
        order = app.follow(list);
        RecyclerView seats = (RecyclerView) order.findViewById(R.id.seattype_recyclerview);
        seats.scrollToPosition(seat);
        app.follow(order);
        seats.findViewHolderForAdapterPosition(seat).itemView.findViewById(R.id.tv_seat_info).performClick();
        order.findViewById(R.id.tv_select_passengers).performClick();
        Activity picker = app.follow(order);
        ((GridView) picker.findViewById(R.id.gv_frequent_passenger)).getChildAt(0)
                .findViewById(R.id.cb_frequent_passenger_item).performClick();
        picker.findViewById(R.id.tv_passenger_submit).performClick();
        return back(picker, order);
    }

    /** The booking submitted: the pay screen once the seat is held. */
    private Activity submit() throws Exception {
        order.findViewById(R.id.ly_confirm).performClick();
        Activity pay = app.follow(order, Duration.ofSeconds(11)); // the order summary shows for 10 s
        return app.follow(pay, Duration.ofSeconds(10)); // the hold's progress asks for the order at 49%
    }

    private static JSONObject lastOrder() {
        return Store.list("trainOrders").getJSONObject(Store.list("trainOrders").size() - 1);
    }

    /** Search, book a second-class seat for a colleague, paid on the company's monthly account. */
    @Test
    public void aTrainIsBookedAndTicketedOnTheCompanysMonthlyAccount() throws Exception {
        Activity pay = payScreen();
        assertTrue(pay instanceof TrainTicketPayConfirmActivity);
        assertEquals("G101 二等座 王芳 待支付", lastOrder().getString("trainCode") + " "
                + lastOrder().getJSONArray("passengerList").getJSONObject(0).getString("seatTypeName") + " "
                + lastOrder().getJSONArray("passengerList").getJSONObject(0).getString("userName") + " " + lastOrder().getString("statusName"));
        pay.findViewById(R.id.btn_enterpise_pay).performClick();
        confirmDialog();
        assertTrue(app.follow(pay) instanceof TrainPaySuccessActivity);
        assertEquals(3, lastOrder().getIntValue("status"));
    }

    /** The arrival station picker's letter bar (当前 历史 热门 B N S): a touch just inside the top of its last row, S, shows the S stations. */
    @Test
    public void aTouchOnTheStationLetterBarsLastRowShowsItsStations() throws Exception {
        Activity search = trainSearch();
        search.findViewById(R.id.search_train_ll_right).performClick();
        Activity city = app.follow(search);
        CharacterSideView letters = city.findViewById(R.id.citys_bladeview);
        letters.draw(new Canvas(Bitmap.createBitmap(letters.getWidth(), letters.getHeight(), Bitmap.Config.ARGB_8888))); // a frame, as the device draws
        float y = letters.getHeight() * 5 / 6f + 1; // just below the top of the sixth of six rows
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, letters.getWidth() / 2f, y, 0));
        letters.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, letters.getWidth() / 2f, y, 0));
        app.follow(city);
        View first = ((RecyclerView) city.findViewById(R.id.lv_city)).getChildAt(0);
        assertEquals("S", ((TextView) first.findViewById(R.id.tv_item_city_title)).getText().toString());
    }

    /** The arrival station picker: a station found by its name comes back to the search as a train city. */
    @Test
    public void aStationChosenInThePickerComesBackAsATrainCity() throws Exception {
        Activity city = arrivalPicked(trainSearch());
        app.follow(city);
        MiddleWareCity station = (MiddleWareCity) shadowOf(city).getResultIntent().getSerializableExtra("cityModel");
        assertEquals("上海虹桥 " + BizType.TRAIN.getType(), station.realmGet$chineseName() + " " + station.bizType);
    }

    /** A booking on a high-speed train: the window seat chosen on the booking screen is kept on the stored order. */
    @Test
    public void aSeatChosenOnTheBookingIsKeptOnTheOrder() throws Exception {
        payScreen(R.id.cb_seat_1f);
        assertEquals("1F", lastOrder().getString("a1"));
    }

    /** An executive picked from the user's department as the order's contact (his phone shown masked): the order keeps his name and real phone. */
    @Test
    public void anExecutiveChosenAsContactIsKeptOnTheOrder() throws Exception {
        Store.find("staff", "staffNo", "S001").put("isSeniorExecutive", 1);
        colleagueChosen(2);
        order.findViewById(R.id.iv_go_select_contacter).performClick();
        Activity picker = app.follow(order);
        ((ListView) picker.findViewById(R.id.lv_content)).getChildAt(0).performClick(); // Sales
        Activity staff = app.follow(picker);
        ListView groups = ((DropDownListView) staff.findViewById(R.id.lv_content)).getListView(); // the pull-down header, L, W
        ((ListView) groups.getChildAt(1).findViewById(R.id.lv_staff_list)).getChildAt(0).performClick(); // Li Ming
        staff.findViewById(R.id.tv_passenger_submit).performClick();
        app.follow(staff);
        shadowOf(order).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.follow(order);
        assertFalse(((EditText) order.findViewById(R.id.create_order_edit_tel)).getText().toString().contains("13800000001"));
        submit();
        assertEquals("LiMing 13800000001", lastOrder().getJSONObject("trainOrderExtend").getString("linkName") + " "
                + lastOrder().getJSONObject("trainOrderExtend").getString("linkPhone"));
    }

    /** The order summary shown on submit: its first line has faded in and its list's animator has finished. */
    @Test
    public void theOrderSummarysFirstLineFinishesFadingIn() throws Exception {
        colleagueChosen(2);
        order.findViewById(R.id.ly_confirm).performClick();
        app.follow(order, Duration.ofSeconds(1)); // the next line comes at 2.5 s
        RecyclerView lines = ShadowDialog.getLatestDialog().findViewById(R.id.rv_multi_animal);
        assertEquals(1, lines.getChildCount());
        assertFalse(lines.getItemAnimator().isRunning());
    }

    private static void positive(Activity screen) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof android.support.v4.app.DialogFragment && ((android.support.v4.app.DialogFragment) f).getDialog() != null) {
                ((android.support.v4.app.DialogFragment) f).getDialog().findViewById(R.id.right_btn).performClick();
            }
        }
    }

    /**
     * The unpaid order holds its seat: the list asked again (next day, then back) shows one second-class ticket
     * fewer; cancelled from the pay screen, the order is cancelled and the seat is back.
     */
    @Test
    public void aBookedSeatIsHeldUntilTheOrderIsCancelled() throws Exception {
        Activity pay = payScreen();
        assertTrue(AppRule.texts(list).contains("二等座15张"));
        assertTrue(listAgain().contains("二等座14张"));
        assertTrue(AppRule.texts(pay).containsAll(java.util.Arrays.asList("待支付", "取消订单")));
        pay.findViewById(R.id.view_title_right).performClick();
        confirmDialog();
        assertTrue(AppRule.texts(app.follow(pay)).contains("占座取消已提交"));
        assertEquals("已取消", lastOrder().getString("statusName"));
        assertTrue(listAgain().contains("二等座15张"));
    }

    private List<String> listAgain() throws Exception {
        list.findViewById(R.id.flight_list_aftday).performClick();
        app.follow(list);
        list.findViewById(R.id.flight_list_preday).performClick();
        app.follow(list);
        return AppRule.texts(list);
    }

    /** The seeded ticketed order from the train search's order list, its detail, a refund for its passenger. */
    @Test
    public void aTicketedOrderIsRefundedFromItsDetail() throws Exception {
        Activity search = trainSearch();
        search.findViewById(R.id.ll_train_order).performClick();
        Activity orders = app.follow(search);
        ListView rows = ((DropDownListView) orders.findViewById(R.id.rv_train_order_list)).getListView();
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        Activity detail = app.follow(orders);
        assertTrue(AppRule.texts(detail).contains("出票成功"));
        detail.findViewById(R.id.return_ticket).performClick();
        app.follow(detail);
        positive(detail); // 未取票: no paper ticket taken
        Activity refund = app.follow(detail);
        assertTrue(refund instanceof RTrainApplyActivity);
        assertTrue(((CheckBox) ((ListView) refund.findViewById(R.id.lv_refund_passenger_list)).getChildAt(0)
                .findViewById(R.id.cb_passenger_list_refund)).isChecked()); // its passenger comes checked
        refund.findViewById(R.id.ll_train_refund_reason).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason_1).performClick();
        refund.findViewById(R.id.btn_submit_application).performClick();
        confirmDialog();
        Activity done = app.follow(refund);
        assertTrue(done instanceof RTrainApplySuccessActivity);
        JSONObject stored = Store.list("trainRefunds").getJSONObject(0);
        assertEquals("T10001", stored.getString("orderID"));
        assertEquals(1, Store.find("trainOrders", "orderID", "T10001").getJSONArray("passengerList").getJSONObject(0).getIntValue("isRefund"));

        // the refund from the order list's refund tab: its detail (order type 3) with its order's passenger
        done.findViewById(R.id.btn_show_order_list).performClick();
        orders = app.follow(done);
        ((TabLayout) orders.findViewById(R.id.tl_my_order_status)).getTabAt(3).select();
        app.follow(orders);
        for (Fragment tab : ((FragmentActivity) orders).getSupportFragmentManager().getFragments()) {
            if (tab.getArguments().getInt("order_state") == 3) {
                rows = ((DropDownListView) tab.getView().findViewById(R.id.rv_train_order_list)).getListView();
            }
        }
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        List<String> shown = AppRule.texts(app.follow(orders));
        assertTrue(shown.containsAll(java.util.Arrays.asList("订单号：\t\tR10001", "退票中", "G101", "Li Ming")));
    }

    /**
     * A first-class seat is over the standard, whose high-speed seat rule needs approval: a reason is chosen
     * (none chosen is refused); the company's payment sends the order to the approver and it waits for approval.
     */
    @Test
    public void aSeatOverTheStandardIsSentForApprovalFromThePayScreen() throws Exception {
        Activity staff = colleagueChosen(1); // 一等座
        assertTrue(AppRule.texts(staff).contains("需审核预订"));
        staff.findViewById(R.id.tv_select_reason).performClick();
        Activity reasons = app.follow(staff);
        reasons.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择理由", ShadowToast.getTextOfLatestToast());
        shadowOf((ListView) reasons.findViewById(R.id.lv_reason_list)).performItemClick(0);
        reasons.findViewById(R.id.tv_sure).performClick();
        back(reasons, staff);
        assertTrue(staff.isFinishing());
        Activity pay = submit();
        pay.findViewById(R.id.btn_enterpise_pay).performClick();
        confirmDialog(); // 因王芳超标...: 确认提交
        app.follow(pay);
        assertEquals("超标申请提示 超标申请已成功提交，请至订单列表查看订单", dialogText(R.id.tv_flight_confirm_dialog_title) + " "
                + dialogText(R.id.tv_flight_confirm_dialog_content));
        assertEquals("一等座 审核中 二等座已售完", lastOrder().getJSONArray("passengerList").getJSONObject(0).getString("seatTypeName") + " "
                + lastOrder().getString("statusName") + " " + lastOrder().getJSONObject("application").getString("applyReason"));
        assertEquals("高铁座位条件,高铁座席,二等座，超标需审核\n", lastOrder().getJSONObject("application")
                .getJSONArray("trainOrderBreakDetails").getJSONObject(0).getString("actualStandard"));
    }

    /** The company's approval list quotes the cost centre and none is chosen: the booking goes on to pay, the quote left empty. */
    @Test
    @SuppressWarnings("unchecked")
    public void aSeatOverTheStandardGoesOnToPayWithNoCostCentreChosen() throws Exception {
        Store.find("overStandardTemplates", "keyId", "T21").put("contentTemplate", "成本中心：&{costCenter_costCenter_CostCenterName_now}");
        Activity staff = colleagueChosen(1); // 一等座
        staff.findViewById(R.id.tv_select_reason).performClick();
        Activity reasons = app.follow(staff);
        shadowOf((ListView) reasons.findViewById(R.id.lv_reason_list)).performItemClick(0);
        reasons.findViewById(R.id.tv_sure).performClick();
        back(reasons, staff);
        Activity pay = submit();
        assertEquals("成本中心：", ((List<CommonPassenger>) pay.getIntent().getSerializableExtra("FrequentFlyerModel")).get(0).overStandardListDetail);
    }

    /** The company has set no railway templates: the seat over the standard is described by the built-in one. */
    @Test
    public void aSeatOverTheStandardIsDescribedWhenTheCompanyHasNoTemplates() throws Exception {
        Store.list("overStandardTemplates").removeIf(row -> "2".equals(((JSONObject) row).getString("businessTypeID")));
        Activity staff = colleagueChosen(1); // 一等座
        assertTrue(AppRule.texts(staff).contains("•  未选择高铁或城际高铁座席，需审核预订"));
    }

    /** The colleague picked again when the travel standard can't be had: the chosen passengers are dropped and the list shows no one. */
    @Test
    public void aFailedStandardCheckLeavesNoPassengerShown() throws Exception {
        colleagueChosen(2);
        assertTrue(AppRule.texts(order).contains("王芳"));
        Store.find("travelStandards", "StandardType", 2).remove("StandardInfos"); // the server fails the standard's query
        order.findViewById(R.id.tv_select_passengers).performClick();
        Activity picker = app.follow(order);
        picker.findViewById(R.id.tv_passenger_submit).performClick(); // 王芳 still chosen
        back(picker, order);
        assertFalse(AppRule.texts(order).contains("王芳"));
    }

    /** A first-class seat on a bullet train is over the standard's bullet-train seat rule: the approval detail quotes that rule. */
    @Test
    @SuppressWarnings("unchecked")
    public void aBulletTrainSeatOverTheStandardIsDetailedByItsOwnRule() throws Exception {
        Store.find("trains", "trainNumber", "G101").put("trainNumber", "D101");
        Activity staff = colleagueChosen(1); // 一等座
        String detail = ((List<TSViolationModel>) staff.getIntent().getSerializableExtra("violationList")).get(0).overStandardDetailDetail;
        assertTrue(detail, detail.contains("根据标准：未选择高铁/动车座席，允许预订。"));
    }

    /** A 12306 account bound from the train search; a wrong password is refused with the server's message. */
    @Test
    public void a12306AccountIsBoundFromTheTrainSearchAndAWrongPasswordRefused() throws Exception {
        Activity search = trainSearch();
        search.findViewById(R.id.iv_login_12306).performClick();
        Activity login = app.follow(search);
        ((EditText) login.findViewById(R.id.et_username)).setText("liming12306");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login_12306).performClick();
        app.follow(login);
        assertEquals("12306账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.list("trainAccounts").isEmpty());
        ((EditText) login.findViewById(R.id.et_password)).setText("Rail1234");
        login.findViewById(R.id.btn_login_12306).performClick();
        app.follow(login);
        assertTrue(login.isFinishing());
        assertEquals("liming12306", Store.list("trainAccounts").getJSONObject(0).getString("userName"));
    }

    /** The seeded ticketed order sent without its extend object (no contact) still opens its detail. */
    @Test
    public void anOrderWithoutItsExtendOpensItsDetail() throws Exception {
        Store.find("trainOrders", "orderID", "T10001").remove("trainOrderExtend");
        Activity search = trainSearch();
        search.findViewById(R.id.ll_train_order).performClick();
        Activity orders = app.follow(search);
        ListView rows = ((DropDownListView) orders.findViewById(R.id.rv_train_order_list)).getListView();
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        assertTrue(AppRule.texts(app.follow(orders)).contains("出票成功"));
    }

    /** A user without train orders switches the order list to private trips: its loading dialog closes. */
    @Test
    public void anEmptyOrderListSwitchedToPrivateTripsClosesItsLoadingDialog() throws Exception {
        Store.list("trainOrders").clear();
        Activity search = trainSearch();
        search.findViewById(R.id.ll_train_order).performClick();
        Activity orders = app.follow(search);
        ((ViewGroup) orders.findViewById(R.id.btn_business_type_change)).getChildAt(1).performClick();
        app.follow(orders);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The seeded ticketed order changed to a first-class seat of its train, paid by the company. */
    @Test
    public void aTicketIsChangedFromItsOrderDetail() throws Exception {
        Activity search = trainSearch();
        search.findViewById(R.id.ll_train_order).performClick();
        Activity orders = app.follow(search);
        ListView rows = ((DropDownListView) orders.findViewById(R.id.rv_train_order_list)).getListView();
        rows.getChildAt(rows.getHeaderViewsCount()).performClick();
        Activity detail = app.follow(orders);
        detail.findViewById(R.id.endorse_ticket).performClick();
        app.follow(detail);
        positive(detail); // 未取票
        Activity apply = app.follow(detail);
        assertTrue(apply instanceof EApplySignActivity);
        apply.findViewById(R.id.ll_train_sign_reason).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_reason_1).performClick();
        apply.findViewById(R.id.btn_submit_application).performClick();
        Activity seats = app.follow(apply);
        assertTrue(seats instanceof ETrainSelectSeatActivity);
        shadowOf((ListView) seats.findViewById(R.id.lv_seat_type_list)).performItemClick(1); // 一等座
        Activity confirm = app.follow(seats);
        assertTrue(confirm instanceof ETrainOrderConfirmActivity);
        assertEquals("G10002 T10001 一等座 待支付", lastOrder().getString("orderID") + " " + lastOrder().getString("changedFromOrderID") + " "
                + lastOrder().getJSONArray("passengerList").getJSONObject(0).getString("seatTypeName") + " " + lastOrder().getString("statusName"));
        confirm.findViewById(R.id.btn_enterpise_pay).performClick();
        confirmDialog();
        assertTrue(app.follow(confirm) instanceof ETrainSignSuccessActivity);
        assertEquals(3, lastOrder().getIntValue("status"));
    }
}
