package com.lanvedor.activity.flight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.epectravel.epec.trip.R;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.car.YCFillCarInfoActivity;
import com.lanvedor.business.car.PoiAddressModel;
import com.na517.business.standard.TravelPolicyTest;
import com.na517.business.standard.activity.TSViolateStaffListActivity;
import com.na517.cashier.util.Na517Resource;
import com.na517.publiccomponent.applicationForm.activity.ChooseApplyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.tools.common.widget.DropDownListView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import standin.Store;
import start.AppRule;
import start.StartApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's own flight screens (com.lanvedor.activity.flight), taken when the server turns flightType on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class TripFlightBookTest {

    @Rule
    public AppRule app = new AppRule();

    TravelMainActivity main;

    /** Logs in with the server's third-party answer turning the app's own flight screens on; opens the flight search. */
    Activity flightSearch() throws Exception {
        Store.find("thirdParty", "appID", "AirTicketNative").put("isForbidden", true);
        for (Object staff : Store.list("staff")) { // a name as tickets take it
            if ("U001".equals(((JSONObject) staff).getString("userNo"))) {
                ((JSONObject) staff).put("staffName", "李明");
            }
        }
        main = app.mainScreen();
        main.findViewById(R.id.home_flight_search_button).performClick();
        return app.follow(main);
    }

    /** Taps a city box, types the name in the city picker and taps the match; the picker's answer comes back. */
    void pickCity(Activity search, int box, String name) throws Exception {
        search.findViewById(box).performClick();
        Activity picker = app.follow(search);
        ((EditText) picker.findViewById(R.id.et_search_city)).setText(name);
        app.follow(picker);
        tapRow(picker, R.id.lv_search_result, 0);
        ShadowActivity answer = shadowOf(picker);
        shadowOf(search).receiveResult(new Intent(search, picker.getClass()), answer.getResultCode(), answer.getResultIntent());
        app.follow(search);
    }

    Activity tapRow(Activity screen, int listId, int row) throws Exception {
        ListView list = (ListView) screen.findViewById(listId);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        return app.follow(screen);
    }

    /** Search Shanghai to Beijing tomorrow, the first flight, its cabin {@code cabin}: the order screen. */
    Activity orderScreen(int cabin) throws Exception {
        return orderScreen(cabin, false);
    }

    /** The cabin list orderScreen went through. */
    Activity cabins;

    Activity orderScreen(int cabin, boolean personal) throws Exception {
        Activity search = flightSearch();
        if (personal) {
            ((ViewGroup) search.findViewById(R.id.btn_business_type_change)).getChildAt(1).performClick(); // 因私
        }
        pickCity(search, R.id.tv_dep_city, "上海");
        pickCity(search, R.id.tv_arr_city, "北京");
        search.findViewById(R.id.btn_search_flight).performClick();
        cabins = tapRow(app.follow(search), com.na517.flight.R.id.flightlist, 0);
        return bookCabin(cabin);
    }

    /** Books cabin {@code cabin} of the cabin list: its order screen. */
    Activity bookCabin(int cabin) throws Exception {
        ListView list = (ListView) cabins.findViewById(R.id.canbinlist_lv);
        list.getAdapter().getView(cabin, null, list).findViewById(R.id.order_layout).performClick();
        return app.follow(cabins);
    }

    /** Books the cheapest cabin and has the company pay it monthly: the pay result screen. */
    Activity bookAndPayMonthly() throws Exception {
        Activity order = orderScreen(0);
        order.findViewById(R.id.tv_submit_order).performClick();
        Activity confirm = app.follow(order);
        confirm.findViewById(R.id.tv_submit_pay_by_company).performClick();
        app.follow(confirm);
        ShadowDialog.getLatestDialog().findViewById(com.tools.R.id.tv_flight_confirm_dialog_positive_button).performClick();
        return app.follow(confirm, Duration.ofSeconds(3));
    }

    @Test
    public void searchBookAndPayMonthlyTicketsTheOrder() throws Exception {
        Activity result = bookAndPayMonthly();
        assertTrue(result instanceof PaySuccessResultActivity);
        JSONObject order = Store.list("tripFlightOrders").getJSONObject(0);
        assertEquals("MU5101", order.getJSONObject("voyage").getString("FlightNo"));
        assertEquals("已出票", order.getString("stateName"));
        assertEquals("李明", order.getJSONArray("tickets").getJSONObject(0).getString("name"));
    }

    /** A private order's delivery address starts from the user's default one; a new one ticked 设为默认 starts the next. */
    @Test
    public void aDeliveryAddressTickedDefaultStartsTheNextPrivateOrder() throws Exception {
        Activity order = orderScreen(0, true);
        assertEquals("北京市海淀区中关村大街27号", ((TextView) order.findViewById(R.id.tv_distribution_address)).getText().toString());
        ((CompoundButton) order.findViewById(R.id.switch_btn_need_itinerary)).setChecked(true); // the itinerary mailed
        order.findViewById(R.id.rl_distribute_way).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok_lanvedor).performClick();
        order.findViewById(R.id.rl_distribute_address).performClick();
        Activity input = app.follow(order);
        ((EditText) input.findViewById(R.id.edt_address)).setText("上海市浦东新区世纪大道100号");
        ((CheckBox) input.findViewById(R.id.cb_isDefault)).setChecked(true);
        input.findViewById(R.id.view_title_right).performClick();
        shadowOf(order).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        order.findViewById(R.id.tv_submit_order).performClick();
        app.follow(order, Duration.ofSeconds(1));
        assertEquals("上海市浦东新区世纪大道100号", ((TextView) bookCabin(0).findViewById(R.id.tv_distribution_address)).getText().toString());
    }

    /** From a screen's order button: the order entry, then the flight orders. */
    Activity flightOrders(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        Activity entry = app.follow(from);
        entry.findViewById(R.id.tv_fly_order).performClick();
        return app.follow(entry, Duration.ofSeconds(1));
    }

    /** Opens the list's newest order. */
    Activity newestOrder(Activity orders) throws Exception {
        ListView list = ((DropDownListView) orders.findViewById(R.id.flightorderlist_lv)).getListView();
        list.performItemClick(list.getChildAt(1), 1, 1); // row 0 is the pull-down header
        return app.follow(orders, Duration.ofSeconds(1));
    }

    /** From the pay result's order button: the flight orders, the first order's detail. */
    Activity orderDetail(Activity result) throws Exception {
        Activity orders = flightOrders(result, R.id.order_list);
        assertTrue(AppRule.texts(orders).containsAll(Arrays.asList("上海—北京", "乘机人：李明", "东方航空MU5101")));
        return newestOrder(orders);
    }

    @Test
    public void theBookedOrderIsListedAndDetailed() throws Exception {
        Activity detail = orderDetail(bookAndPayMonthly());
        assertTrue(detail instanceof FlightOrderDetailActivity);
        String orderId = Store.list("tripFlightOrders").getJSONObject(0).getString("orderId");
        assertTrue(AppRule.texts(detail).containsAll(Arrays.asList(orderId, "已出票", orderId + "-1", "110101198801011118")));
        // the departure airport's address (queryAddressInfo) brings 用车 and 导航; 用车 opens the car form to it
        assertTrue(AppRule.texts(detail).containsAll(Arrays.asList("用车", "导航")));
        detail.findViewById(R.id.ll_use_car).performClick();
        Activity car = app.follow(detail, Duration.ofSeconds(1));
        assertTrue(car instanceof YCFillCarInfoActivity);
        PoiAddressModel airport = (PoiAddressModel) car.getIntent().getSerializableExtra("arrivePoi");
        assertEquals("上海市 上海虹桥国际机场 虹桥路2550号", airport.getCityname() + " " + airport.getPoiname() + " " + airport.getPoiaddress());
        assertTrue(AppRule.texts(car).containsAll(Arrays.asList("滴滴", "马上叫车（因公）"))); // priced from where the user is
    }

    /** From an order's detail: its one ticket refunded for the first reason, after the confirmation; the screen it leads to. */
    Activity refund(Activity detail) throws Exception {
        detail.findViewById(R.id.apply_refund).performClick();
        Activity refund = app.follow(detail, Duration.ofSeconds(1));
        // the order's one refundable ticket comes chosen
        refund.findViewById(R.id.tv_refund_reason_choice).performClick();
        tapRow(refund, R.id.ll_refund_reason_choice_list, 0);
        refund.findViewById(R.id.btn_refund_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.tools.R.id.tv_flight_confirm_dialog_positive_button).performClick();
        return app.follow(refund, Duration.ofSeconds(1));
    }

    @Test
    public void aTicketedTicketIsRefunded() throws Exception {
        assertTrue(refund(orderDetail(bookAndPayMonthly())) instanceof RApplyRefundSuccessActivity);
        JSONObject refundOrder = Store.find("tripFlightOrders", "refundOf", Store.list("tripFlightOrders").getJSONObject(0).getString("orderId"));
        assertEquals("680", refundOrder.getJSONObject("refund").getJSONObject("ReverseOrderInfo").getString("RefundMoney")); // 750 less 10% of the fare
        assertEquals(10, Store.list("tripFlightOrders").getJSONObject(0).getJSONArray("tickets").getJSONObject(0).getIntValue("state"));
        // the refund is the newest order; its detail shows the money coming back and the reason
        Activity refundDetail = newestOrder(flightOrders(main, R.id.orderlist_tx));
        assertTrue(refundDetail instanceof RefundDetailActivity);
        assertTrue(AppRule.texts(refundDetail).containsAll(Arrays.asList("￥680", "退票中", "上海—北京", "李明", "行程改变")));
    }

    /** Taps the day {@code days} after today on the calendar screen; its answer goes back to {@code from}. */
    void pickDay(Activity from, Activity calendar, int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        RecyclerView.Adapter cells = ((RecyclerView) calendar.findViewById(R.id.calendar_view)).getAdapter();
        for (int i = 0; i < cells.getItemCount(); i++) {
            RecyclerView.ViewHolder cell = cells.createViewHolder(calendar.findViewById(R.id.calendar_view), cells.getItemViewType(i));
            cells.bindViewHolder(cell, i);
            if (cell.itemView.hasOnClickListeners() && ((TextView) cell.itemView).getText().toString().split("\n")[0]
                    .equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)))) {
                cell.itemView.performClick();
                break;
            }
        }
        shadowOf(from).receiveResult(calendar.getIntent(), shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
    }

    /** A booked and ticketed order's ticket to change, the day two days on picked: the flights of that day. */
    Activity changeFlightList() throws Exception {
        Activity detail = orderDetail(bookAndPayMonthly());
        detail.findViewById(R.id.apply_reschedule).performClick();
        Activity endorse = app.follow(detail, Duration.ofSeconds(1));
        ListView passengers = endorse.findViewById(R.id.slv_passengers_list);
        ((CheckBox) passengers.getChildAt(0).findViewById(R.id.iv_checked)).setChecked(true);
        endorse.findViewById(R.id.tv_select_endorse_reason).performClick();
        ListView reasons = endorse.findViewById(R.id.slv_endorse_reason_list);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        endorse.findViewById(R.id.tv_select_endorse_date).performClick();
        pickDay(endorse, app.follow(endorse), 2);
        return app.follow(endorse, Duration.ofSeconds(1));
    }

    /** A booked and ticketed order's ticket changed to the first flight two days on, its cabin {@code cabin}: the result screen. */
    Activity applyChange(int cabin) throws Exception {
        Activity cabins = tapRow(changeFlightList(), R.id.lv_flight_list, 0);
        ListView list = cabins.findViewById(R.id.lv_flight_position_list);
        list.getChildAt(cabin).findViewById(R.id.tv_order_submit).performClick();
        Activity apply = app.follow(cabins, Duration.ofSeconds(1));
        apply.findViewById(R.id.tv_apply_endorse).performClick();
        return app.follow(apply, Duration.ofSeconds(1));
    }

    @Test
    public void aTicketedTicketIsChangedToTheNextDaysFlight() throws Exception {
        Activity result = applyChange(0);
        assertTrue(result instanceof RApplyEndorseResultActivity);
        assertTrue(AppRule.texts(result).contains("改签申请已提交"));
        // the same fare a day later: no fee, so the change is done at once and is the newest order
        Activity change = newestOrder(flightOrders(main, R.id.orderlist_tx));
        assertTrue(change instanceof REndorseDetailActivity);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        String newDay = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()) + " ";
        assertTrue(AppRule.texts(change).containsAll(Arrays.asList("改签成功", "行程改变", "东方航空MU5101", "李明")));
        assertTrue(AppRule.texts(change).stream().anyMatch(t -> t.startsWith(newDay)));
        assertEquals(23, Store.list("tripFlightOrders").getJSONObject(0).getJSONArray("tickets").getJSONObject(0).getIntValue("state"));
    }

    /** Shanghai to Beijing tomorrow (MU5101) and back two days later (MU5102), each leg's cheapest cabin: the order screen. */
    Activity roundTripOrderScreen() throws Exception {
        Activity search = flightSearch();
        pickCity(search, R.id.tv_dep_city, "上海");
        pickCity(search, R.id.tv_arr_city, "北京");
        ((RadioGroup) search.findViewById(R.id.rg_voyage)).check(R.id.rb_round_trip);
        search.findViewById(R.id.btn_search_flight).performClick();
        Activity screen = app.follow(search);
        for (int leg = 0; leg < 2; leg++) { // the outbound flight's cabin, then the return flight's
            Activity cabins = tapRow(screen, com.na517.flight.R.id.flightlist, 0);
            ListView list = (ListView) cabins.findViewById(R.id.canbinlist_lv);
            list.getAdapter().getView(0, null, list).findViewById(R.id.order_layout).performClick();
            screen = app.follow(cabins, Duration.ofSeconds(1));
        }
        return screen;
    }

    /** A round trip paid monthly by the company: both legs ticketed, the credit left, one round-trip row whose return leg opens its detail. */
    @Test
    public void aRoundTripIsPaidByTheCompanyAndListedAsOneRow() throws Exception {
        Activity order = roundTripOrderScreen();
        order.findViewById(R.id.tv_submit_order).performClick();
        Activity confirm = app.follow(order, Duration.ofSeconds(1));
        assertTrue(AppRule.texts(confirm).contains("支付金额:￥1540.00")); // 790 out (with both legs' service fee), 750 back
        confirm.findViewById(R.id.tv_submit_pay_by_company).performClick();
        app.follow(confirm);
        ShadowDialog.getLatestDialog().findViewById(com.tools.R.id.tv_flight_confirm_dialog_positive_button).performClick();
        Activity result = app.follow(confirm, Duration.ofSeconds(3));
        assertTrue(result instanceof PaySuccessResultActivity);
        for (Object o : Store.list("tripFlightOrders")) {
            assertEquals("已出票", ((JSONObject) o).getString("stateName"));
        }
        // the credit panel: the seeded limit less both orders
        assertTrue(AppRule.texts(result).containsAll(Arrays.asList("可用额度：", "98460.0", "结算周期（天）：", "30")));
        Activity orders = flightOrders(result, R.id.order_list);
        ListView list = ((DropDownListView) orders.findViewById(R.id.flightorderlist_lv)).getListView();
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertTrue(AppRule.texts(orders).containsAll(Arrays.asList("往返机票", "上海—北京", "北京—上海", "东方航空MU5102")));
        list.getChildAt(1).findViewById(R.id.rl_return).performClick();
        Activity detail = app.follow(orders, Duration.ofSeconds(1));
        assertTrue(detail instanceof FlightOrderDetailActivity);
        String back = Store.list("tripFlightOrders").getJSONObject(1).getString("orderId");
        assertTrue(AppRule.texts(detail).containsAll(Arrays.asList(back, "已出票", back + "-1")));
    }

    /** An unpaid round trip's return leg, paid by the company from its detail together with the outbound leg. */
    @Test
    public void anUnpaidReturnLegIsPaidTogetherWithItsOutboundLeg() throws Exception {
        Activity order = roundTripOrderScreen();
        order.findViewById(R.id.tv_submit_order).performClick();
        app.follow(order, Duration.ofSeconds(1));
        Activity orders = flightOrders(main, R.id.orderlist_tx);
        ((DropDownListView) orders.findViewById(R.id.flightorderlist_lv)).getListView().getChildAt(1).findViewById(R.id.rl_return).performClick();
        Activity detail = app.follow(orders, Duration.ofSeconds(1));
        detail.findViewById(R.id.tv_submit_pay_by_company).performClick();
        for (String answer : new String[] {"是", "确认提交"}) { // 您有关联订单…尚未支付，是否一起支付？ then the company's confirmation
            app.follow(detail);
            TextView button = null;
            for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
                button = f instanceof DialogFragment && ((DialogFragment) f).getDialog().isShowing() ? ((DialogFragment) f).getDialog().findViewById(R.id.right_btn) : button;
            }
            assertEquals(answer, button.getText().toString());
            button.performClick();
        }
        assertTrue(app.follow(detail, Duration.ofSeconds(1)) instanceof PaySuccessResultActivity);
        for (Object o : Store.list("tripFlightOrders")) {
            assertEquals("已出票", ((JSONObject) o).getString("stateName"));
        }
    }

    /** A cashier view by its name (the cashier finds its own views so). */
    static View cashierView(Activity cashier, String id) {
        return cashier.getWindow().getDecorView().findViewById(Na517Resource.getIdByName(cashier, "id", id));
    }

    @Test
    public void aPendingOrderStaysUnpaidAtTheCashierAndIsPaidByTheCompanyFromItsDetail() throws Exception {
        Activity order = orderScreen(0);
        order.findViewById(R.id.tv_submit_order).performClick();
        app.follow(order);
        Activity detail = newestOrder(flightOrders(main, R.id.orderlist_tx));
        assertTrue(AppRule.texts(detail).containsAll(Arrays.asList("待支付", "支付金额:¥770.0")));
        // the traveller pays: the cashier takes the order, its balance payment answers unpaid
        detail.findViewById(R.id.tv_submit_pay_by_personal).performClick();
        Activity cashier = app.follow(detail, Duration.ofSeconds(1));
        assertTrue(AppRule.texts(cashier).containsAll(Arrays.asList("上海-北京", "支付金额¥770")));
        cashierView(cashier, "paylist_txt_pay").performClick();
        app.follow(cashier);
        cashierView(cashier, "suretopay").performClick();
        app.follow(cashier);
        for (String key : new String[] {"one", "three", "five", "seven", "nine", "zero"}) { // the seeded pay password 135790
            cashierView(cashier, "pay_keyboard_" + key).performClick();
        }
        app.follow(cashier, Duration.ofSeconds(1));
        DialogFragment message = (DialogFragment) ((FragmentActivity) cashier).getSupportFragmentManager().findFragmentByTag(" ");
        assertEquals("支付未完成，订单未支付", ((TextView) message.getDialog().findViewById(Na517Resource.getIdByName(cashier, "id", "content_text"))).getText().toString());
        // back at the orders the order still waits for payment; the company pays it from its detail
        detail = newestOrder(flightOrders(main, R.id.orderlist_tx));
        assertTrue(AppRule.texts(detail).contains("待支付"));
        detail.findViewById(R.id.tv_submit_pay_by_company).performClick();
        app.follow(detail);
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                TextView button = ((DialogFragment) f).getDialog().findViewById(R.id.right_btn);
                assertEquals("确认提交", button.getText().toString());
                button.performClick();
            }
        }
        assertTrue(app.follow(detail, Duration.ofSeconds(1)) instanceof PaySuccessResultActivity);
        assertEquals("已出票", Store.list("tripFlightOrders").getJSONObject(0).getString("stateName"));
    }

    /** A company whose monthly settlement has lapsed (clearing type 99): the company's payment from the order's detail opens the page that says so. */
    @Test
    public void aCompanyPaymentWhoseSettlementLapsedOpensTheCorporatePage() throws Exception {
        Activity order = orderScreen(0);
        order.findViewById(R.id.tv_submit_order).performClick();
        app.follow(order);
        Store.find("flightClearing", "companyNo", "20160425140834397257").put("companyClearingType", 99);
        Activity detail = newestOrder(flightOrders(main, R.id.orderlist_tx));
        detail.findViewById(R.id.tv_submit_pay_by_company).performClick();
        Activity page = app.follow(detail);
        assertTrue(page instanceof ContactWitchCorporateActivity);
        assertEquals(ContactWitchCorporateActivity.EXPIRED, page.getIntent().getIntExtra("PayType", 0));
    }

    /** A private (因私) order the traveller pays opens the cashier; the stored order still waits for payment. */
    @Test
    public void aPrivateOrderGoesToTheCashierAndStaysUnpaid() throws Exception {
        Activity order = orderScreen(0, true);
        assertTrue(order instanceof TripFlightCreateOrderPersonalActivity);
        order.findViewById(R.id.tv_submit_order).performClick();
        Activity cashier = app.follow(order, Duration.ofSeconds(1));
        assertTrue(AppRule.texts(cashier).containsAll(Arrays.asList("上海-北京", "支付金额¥780"))); // a private order's service fee is 30
        assertEquals("待支付", Store.list("tripFlightOrders").getJSONObject(0).getString("stateName"));
    }

    /** A private order's traveller picker: a new traveller added there is kept with the phone typed for him. */
    @Test
    public void aTravellerAddedForAPrivateOrderIsKeptWithHisPhone() throws Exception {
        Activity add = newTravellerTyped();
        add.findViewById(R.id.view_title_right).performClick();
        app.follow(add);
        JSONArray travellers = Store.list("frequentTravelers");
        JSONObject added = travellers.getJSONObject(travellers.size() - 1).getJSONObject("traveler");
        assertEquals("周杰 13900000002", added.getString("PassengerNameCh") + " " + added.getString("PassengerPhone"));
    }

    /** A new traveller saved while the device is offline: the user is told the save failed. */
    @Test
    public void aTravellerSavedOfflineTellsTheUserTheSaveFailed() throws Exception {
        Activity add = newTravellerTyped();
        shadowOf((ConnectivityManager) add.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        add.findViewById(R.id.view_title_right).performClick();
        app.follow(add);
        assertEquals("当前无网络连接，您可以去设置", ShadowToast.getTextOfLatestToast());
    }

    /** A private order's traveller picker, its add screen: 周杰, his ID card and phone typed. */
    private Activity newTravellerTyped() throws Exception {
        Activity order = orderScreen(0, true);
        order.findViewById(com.na517.flight.R.id.tv_select_passengers).performClick();
        Activity picker = app.follow(order);
        picker.findViewById(R.id.tv_invite).performClick();
        Activity add = app.follow(picker);
        ((EditText) add.findViewById(R.id.edt_name)).setText("周杰");
        add.findViewById(R.id.edt_id_type).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok_lanvedor).performClick(); // 身份证
        ((EditText) add.findViewById(R.id.edt_id_num)).setText("110101198801011230");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000002");
        return add;
    }

    /** From the order screen's traveller picker: the colleague Zhao Lei added; the screen the standard's check leads to. */
    Activity addColleague(Activity order) throws Exception {
        order.findViewById(com.na517.flight.R.id.tv_select_passengers).performClick();
        Activity picker = app.follow(order);
        ((GridView) picker.findViewById(R.id.gv_frequent_passenger)).getChildAt(0).findViewById(R.id.cb_frequent_passenger_item).performClick();
        picker.findViewById(R.id.tv_passenger_submit).performClick();
        app.follow(picker);
        shadowOf(order).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return app.follow(order, Duration.ofSeconds(2));
    }

    /** A cabin over the travel standard: the traveller chosen needs a reason, and the reason goes into the order. */
    @Test
    public void aCabinOverTheStandardIsBookedWithTheReasonChosen() throws Exception {
        JSONObject colleague = Store.list("frequentTravelers").getJSONObject(1).getJSONObject("traveler"); // his name and card as tickets take them
        colleague.fluentPut("PassengerNameCh", "赵磊").fluentPut("PassengerCertTypeID", 0).put("PassengerCertNum", "110101199001011237");
        Activity order = orderScreen(2); // first class at 2480: over the seeded standard (economy, 1500 at most)
        Activity staff = addColleague(order);
        assertTrue(staff instanceof TSViolateStaffListActivity);
        staff.findViewById(R.id.tv_select_reason).performClick();
        Activity reasons = app.follow(staff);
        ListView list = reasons.findViewById(R.id.lv_reason_list);
        shadowOf(list).performItemClick(0);
        String reason = ((TextView) list.getChildAt(0).findViewById(R.id.tv_reason)).getText().toString();
        reasons.findViewById(R.id.tv_sure).performClick();
        app.follow(reasons);
        shadowOf(staff).receiveResult(reasons.getIntent(), shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        app.follow(staff);
        order.findViewById(R.id.tv_submit_order).performClick();
        assertTrue(app.follow(order, Duration.ofSeconds(1)) instanceof FlightPayConfirmActivity);
        JSONObject ticket = Store.list("tripFlightOrders").getJSONObject(0).getJSONArray("tickets").getJSONObject(0);
        assertEquals("F", Store.list("tripFlightOrders").getJSONObject(0).getJSONObject("voyage").getString("Cabin"));
        assertEquals("赵磊 " + reason, ticket.getString("name") + " " + ticket.getString("overReason"));
    }

    /** The same flight booked again for the same two travellers within ten minutes: the app offers the first order, no second one is made. */
    @Test
    public void theSameFlightBookedAgainForTheSameTwoTravellersMakesNoSecondOrder() throws Exception {
        JSONObject colleague = Store.list("frequentTravelers").getJSONObject(1).getJSONObject("traveler"); // his name and card as tickets take them
        colleague.fluentPut("PassengerNameCh", "赵磊").fluentPut("PassengerCertTypeID", 0).put("PassengerCertNum", "110101199001011237");
        Activity order = orderScreen(0);
        addColleague(order);
        order.findViewById(R.id.tv_submit_order).performClick();
        assertTrue(app.follow(order, Duration.ofSeconds(1)) instanceof FlightPayConfirmActivity);
        assertEquals(2, Store.list("tripFlightOrders").getJSONObject(0).getJSONArray("tickets").size());
        Activity again = bookCabin(0);
        addColleague(again);
        again.findViewById(R.id.tv_submit_order).performClick();
        app.follow(again, Duration.ofSeconds(1));
        assertEquals(1, Store.list("tripFlightOrders").size());
    }

    /** The first flight's government fares (the company buys them, seeded ZFCG_COMPANYID): the first one's order screen. */
    Activity officialOrderScreen() throws Exception {
        Activity search = flightSearch();
        pickCity(search, R.id.tv_dep_city, "上海");
        pickCity(search, R.id.tv_arr_city, "北京");
        search.findViewById(R.id.btn_search_flight).performClick();
        Activity cabins = tapRow(app.follow(search), com.na517.flight.R.id.flightlist, 0);
        assertTrue(AppRule.texts(cabins).contains("公务舱位"));
        cabins.findViewById(R.id.tv_official).performClick();
        app.follow(cabins);
        ListView list = (ListView) cabins.findViewById(R.id.canbinlist_lv);
        list.getAdapter().getView(0, null, list).findViewById(R.id.order_layout).performClick();
        return app.follow(cabins);
    }

    /** From the order screen: the traveller opened, the bank of row {@code bank} chosen, the check tapped; the traveller's screen. */
    Activity checkTraveller(Activity order, int bank) throws Exception {
        Activity traveller = tapRow(order, com.na517.flight.R.id.list_view_passenger, 0);
        traveller.findViewById(com.na517.flight.R.id.ll_check_official).performClick();
        Activity banks = tapRow(app.follow(traveller), R.id.lv_content, bank);
        shadowOf(traveller).receiveResult(banks.getIntent(), shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        traveller.findViewById(com.na517.flight.R.id.tv_check_official).performClick();
        return app.follow(traveller);
    }

    /** The traveller's screen confirmed: its answer back on the order screen. */
    void confirmTraveller(Activity order, Activity traveller) throws Exception {
        traveller.findViewById(R.id.view_title_right).performClick();
        app.follow(traveller);
        shadowOf(order).receiveResult(traveller.getIntent(), shadowOf(traveller).getResultCode(), shadowOf(traveller).getResultIntent());
        app.follow(order);
    }

    /** A government fare: the traveller checked against the bank of his official card, the check kept, the order at that fare. */
    @Test
    public void aGovernmentFareIsBookedForATravellerCheckedAgainstHisBank() throws Exception {
        Activity order = officialOrderScreen();
        Activity traveller = checkTraveller(order, 0);
        assertTrue(AppRule.texts(traveller).contains("中国工商银行"));
        confirmTraveller(order, traveller);
        JSONObject check = Store.list("busiCardAuthentications").getJSONObject(0);
        assertEquals("S001 中国工商银行 上海市财政局", check.getString("staffID") + " " + check.getString("cardBankName") + " " + check.getString("budgetUnitName"));
        order.findViewById(R.id.tv_submit_order).performClick();
        assertTrue(app.follow(order, Duration.ofSeconds(1)) instanceof FlightPayConfirmActivity);
        JSONObject booked = Store.list("tripFlightOrders").getJSONObject(0);
        assertEquals("Y 1180", booked.getJSONObject("voyage").getString("Cabin") + " " + booked.getString("money")); // the fare 1110, tax 50, fee 20
    }

    /** A bank that holds no official card of the traveller: the check fails, nothing is kept, the order screen stops the booking. */
    @Test
    public void aTravellerCheckedAgainstTheWrongBankCannotBookTheGovernmentFare() throws Exception {
        Activity order = officialOrderScreen();
        Activity traveller = checkTraveller(order, 1);
        assertEquals("中国建设银行未查到李明的公务卡", ShadowToast.getTextOfLatestToast());
        confirmTraveller(order, traveller);
        assertTrue(Store.list("busiCardAuthentications").isEmpty());
        order.findViewById(R.id.tv_submit_order).performClick();
        app.follow(order);
        assertEquals("\"李明\"公务员校验失败,请点击乘机人信息，重新进行校验。",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_tip)).getText().toString());
        assertTrue(Store.list("tripFlightOrders").isEmpty());
    }

    /** The cabin's last seat taken while the order is filled in: the order is refused, the app says why, nothing is stored. */
    @Test
    public void aCabinSoldOutMeanwhileRefusesTheOrder() throws Exception {
        Activity order = orderScreen(0);
        for (Object cabin : Store.find("flights", "fn", "MU5101").getJSONArray("cbs")) {
            if ("V".equals(((JSONObject) cabin).getString("cc"))) {
                ((JSONObject) cabin).put("rsn", 0);
            }
        }
        order.findViewById(R.id.tv_submit_order).performClick();
        app.follow(order, Duration.ofSeconds(1));
        assertEquals("MU5101 V舱余票不足", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.list("tripFlightOrders").isEmpty());
    }

    /** A ticket whose refund is under way can't be changed: the change screen says no traveller is left to change. */
    @Test
    public void aTicketBeingRefundedIsNotOfferedForAChange() throws Exception {
        Activity detail = orderDetail(bookAndPayMonthly());
        refund(detail);
        detail.findViewById(R.id.apply_reschedule).performClick();
        Activity endorse = app.follow(detail, Duration.ofSeconds(1));
        assertTrue(endorse instanceof REndorseActivity);
        assertEquals("该订单已无可改签的乘机人", ShadowToast.getTextOfLatestToast());
    }

    /** The change's flights two days on, the previous day tapped twice: the flights of today. */
    @Test
    public void thePreviousDayButtonReachesTodaysFlights() throws Exception {
        Activity flights = changeFlightList();
        for (int tap = 0; tap < 2; tap++) {
            flights.findViewById(R.id.tv_flight_pre_day).performClick();
            app.follow(flights, Duration.ofSeconds(1));
        }
        String today = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(Calendar.getInstance().getTime());
        assertTrue(((TextView) flights.findViewById(R.id.tv_flight_select_date_tv)).getText().toString().startsWith(today));
    }

    /** A change to a dearer cabin waits for its fee; cancelled from its detail, the old ticket stays as it was. */
    @Test
    public void aChangeWithAFeeToPayIsCancelledFromItsDetail() throws Exception {
        assertTrue(applyChange(1) instanceof RApplyEndorseResultActivity); // economy at full fare: 540 more
        Activity change = newestOrder(flightOrders(main, R.id.orderlist_tx));
        assertTrue(AppRule.texts(change).containsAll(Arrays.asList("待支付", "￥540", "去支付", "取消改签")));
        change.findViewById(R.id.tv_cancelreschedule).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.tools.R.id.tv_flight_confirm_dialog_positive_button).performClick();
        app.follow(change, Duration.ofSeconds(1));
        assertEquals("取消改签成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已取消", Store.find("tripFlightOrders", "changeOf", Store.list("tripFlightOrders").getJSONObject(0).getString("orderId")).getString("stateName"));
        assertEquals(3, Store.list("tripFlightOrders").getJSONObject(0).getJSONArray("tickets").getJSONObject(0).getIntValue("state"));
    }

    /** The fee of a change to a dearer cabin paid by the company from the change's detail: the change is done. */
    @Test
    public void aChangeFeeIsPaidByTheCompanyFromTheChangesDetail() throws Exception {
        applyChange(1);
        Activity change = newestOrder(flightOrders(main, R.id.orderlist_tx));
        change.findViewById(R.id.tv_gopay).performClick();
        ListView ways = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog_listselect);
        shadowOf(ways).performItemClick(0); // 企业支付
        ShadowDialog.getLatestDialog().findViewById(com.tools.R.id.tv_flight_confirm_dialog_positive_button).performClick();
        assertTrue(app.follow(change, Duration.ofSeconds(1)) instanceof PaySuccessResultActivity);
        assertEquals("改签成功", Store.find("tripFlightOrders", "changeOf", Store.list("tripFlightOrders").getJSONObject(0).getString("orderId")).getString("stateName"));
        assertEquals(23, Store.list("tripFlightOrders").getJSONObject(0).getJSONArray("tickets").getJSONObject(0).getIntValue("state"));
    }

    /**
     * The company's flight standard asks for a travel application (6) whose budget bounds each booking (72, over it
     * needs approval) and which the year budget is taken from (71).
     */
    static void applicationBudgetStandard() {
        JSONArray conditions = Store.list("travelStandards").getJSONObject(0).getJSONArray("StandardInfos").getJSONObject(0)
                .getJSONArray("SubStandardInfoList").getJSONObject(0).getJSONArray("ConditionList");
        String[][] added = {{"6", "出差申请单", "1"}, {"71", "年度预算", "1"}, {"72", "申请单金额限制", "2"}};
        for (String[] c : added) {
            conditions.add(new JSONObject().fluentPut("ConditionType", Integer.valueOf(c[0])).fluentPut("ConditionName", c[1])
                    .fluentPut("ConditionValue", "1").fluentPut("ControlType", Integer.valueOf(c[2])));
        }
    }

    /** Under that standard the booker's application has enough left; the order paid takes its fare (750) from it. */
    @Test
    public void aBusinessOrderTakesItsFareFromTheTravellersApplicationBudget() throws Exception {
        applicationBudgetStandard();
        bookAndPayMonthly();
        JSONObject taken = Store.find("budgetOccupations", "applicationInfoID", "APP001");
        assertEquals(Store.list("tripFlightOrders").getJSONObject(0).getString("orderId") + " 750.0", taken.getString("orderId") + " " + taken.getString("money"));
    }

    /** A colleague whose application has less left (500) than the fare (750): the booking is over the standard and needs approval. */
    @Test
    public void aTravellerWhoseApplicationHasTooLittleLeftIsOverTheStandard() throws Exception {
        applicationBudgetStandard();
        Store.list("applications").add(JSON.parseObject("{companyID:'20160425140834397257',applicantID:'S003',applicationInfoID:'APP003',"
                + "mainAppInfoID:'APP003',journeySite:'上海-北京',beginDate:'2020-01-01 00:00:00',endDate:'2035-12-31 23:59:59'}"));
        Store.list("applicationBudgets").add(JSON.parseObject("{companyID:'20160425140834397257',applicationInfoID:'APP003',businessCode:'1',budget:500}"));
        Activity staff = addColleague(orderScreen(0));
        assertTrue(staff instanceof TSViolateStaffListActivity);
        assertTrue(AppRule.texts(staff).containsAll(Arrays.asList("（当前出行共2人, 其中1人需审核）", "Zhao Lei")));
        assertTrue(AppRule.texts(staff).stream().anyMatch(t -> t.contains("申请单预算超标，需审核预订")));
    }

    /**
     * The company opens travel applications to bookings; its flight standard asks for one in a sub standard before
     * the price's, which lists none: the colleague's two applications are offered to choose from.
     */
    @Test
    public void theApplicationsOfAnEarlierSubStandardAreOffered() throws Exception {
        Store.list("unifiedParams").add(JSON.parseObject("{id:'CLYPG_XXGL_APPLYSWITCH',values:['20160425140834397257']}"));
        JSONArray subs = Store.list("travelStandards").getJSONObject(0).getJSONArray("StandardInfos").getJSONObject(0)
                .getJSONArray("SubStandardInfoList");
        subs.getJSONObject(0).put("ApplyList", new JSONArray());
        subs.add(0, JSON.parseObject("{StandardEffectType:1,IsLimit:1,ConditionList:[{ConditionType:6,ConditionName:'出差申请单',ConditionValue:'1',ControlType:1}]}"));
        TravelPolicyTest.zhaoLeisApplications();
        Activity choose = addColleague(orderScreen(0));
        assertTrue(choose instanceof ChooseApplyActivity);
        assertTrue(AppRule.texts(choose).containsAll(Arrays.asList("Zhao Lei", "Trip APP002")));
        assertEquals(2, ((ExpandableListView) choose.findViewById(R.id.elv_apply_list)).getExpandableListAdapter().getChildrenCount(0));
    }

    /** With travel applications open to bookings and the seeded flight standard, which asks for none: a colleague is taken into a round trip. */
    @Test
    public void aColleagueIsTakenWhenTheStandardAsksForNoApplication() throws Exception {
        Store.list("unifiedParams").add(JSON.parseObject("{id:'CLYPG_XXGL_APPLYSWITCH',values:['20160425140834397257']}"));
        JSONObject colleague = Store.list("frequentTravelers").getJSONObject(1).getJSONObject("traveler"); // his name and card as tickets take them
        colleague.fluentPut("PassengerNameCh", "赵磊").fluentPut("PassengerCertTypeID", 0).put("PassengerCertNum", "110101199001011237");
        Activity order = roundTripOrderScreen();
        addColleague(order);
        order.findViewById(R.id.tv_submit_order).performClick();
        assertTrue(app.follow(order, Duration.ofSeconds(1)) instanceof FlightPayConfirmActivity);
        assertEquals(2, Store.list("tripFlightOrders").getJSONObject(1).getJSONArray("tickets").size());
    }
}
