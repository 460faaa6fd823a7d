package com.na517.flight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.flight.FlightInternalJSInterface;
import com.lanvedor.activity.flight.InternalFlightOrderListActivity;
import com.na517.flight.activity.ApprovalActivity;
import com.na517.flight.activity.ContactWitchCorporateActivity;
import com.na517.flight.activity.FlightCreateOrderActivity;
import com.na517.flight.activity.FlightCreateOrderPersonalActivity;
import com.na517.flight.activity.FlightPayResultActivity;
import com.na517.flight.activity.REndorseDetailActivity;
import com.na517.flight.activity.RApplyEndorseResultActivity;
import com.na517.flight.activity.RApplyRefundSuccessActivity;
import com.na517.flight.activity.SelectApprovalActivity;
import com.na517.flight.activity.WhatIsPubPriActivity;
import com.na517.flight.activity.base.FlightOrderChangeDetailActivity;
import com.na517.flight.activity.base.FlightOrderRefundDetailActivity;
import com.na517.flight.activity.orderDetail.FlightCreateRoundOrderDetailActivity;
import com.na517.flight.activity.orderDetail.RefundDetailActivity;
import com.na517.flight.activity.orderDetail.TicketOutFlightOrderDetailActivity;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.fragment.dialog.FlightDatePickerDialog;
import com.na517.flight.share.FlightEndroseOrderActivity;
import com.na517.publiccomponent.applicationForm.activity.ApplyDetailsActivity;
import com.tools.common.widget.DropDownListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import standin.CashierHandler;
import standin.Store;
import start.AppRule;
import start.StartApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The flight module's jobs (the flow the app takes when the server turns its own flight screens off). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class FlightJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /** The server's controlThirdParty answer turns flightType off; the booker's name is one a ticket takes. */
    private TravelMainActivity mainScreen(String staffName) throws Exception {
        Store.find("thirdParty", "appID", "AirTicketNative").put("isForbidden", false);
        for (Object staff : Store.list("staff")) {
            if ("U001".equals(((JSONObject) staff).getString("userNo"))) {
                ((JSONObject) staff).put("staffName", staffName);
            }
        }
        return app.mainScreen();
    }

    /** From the home tab's flight button: Beijing (where the device is) to Shanghai, first flight, first cabin. */
    Activity orderScreen(String staffName) throws Exception {
        return orderScreen(staffName, false);
    }

    Activity orderScreen(String staffName, boolean personal) throws Exception {
        TravelMainActivity main = mainScreen(staffName);
        main.findViewById(com.epectravel.epec.trip.R.id.home_flight_search_button).performClick();
        Activity search = app.follow(main);
        if (personal) {
            ((RadioGroup) search.findViewById(R.id.btn_flight_business_type_change)).getChildAt(1).performClick();
        }
        pickCity(search, R.id.endCityButton, "上海");
        search.findViewById(R.id.btn_flight_search).performClick();
        Activity list = app.follow(search, Duration.ofSeconds(1));
        ((RecyclerView) list.findViewById(R.id.rv_flight_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        cabins = app.follow(list, Duration.ofSeconds(1));
        return bookCabin();
    }

    /** The cabin list orderScreen went through. */
    private Activity cabins;

    /** Books the first cabin of the cabin list: its order screen. */
    private Activity bookCabin() throws Exception {
        return bookCabin(0);
    }

    private Activity bookCabin(int row) throws Exception {
        ((ListView) cabins.findViewById(R.id.canbinlist_lv)).getChildAt(row).findViewById(R.id.order_layout).performClick();
        return app.follow(cabins, Duration.ofSeconds(1));
    }

    /** Taps a city field, types the name in the city picker and takes its first match back to the screen. */
    private void pickCity(Activity screen, int field, String name) throws Exception {
        screen.findViewById(field).performClick();
        Activity picker = app.follow(screen);
        ((EditText) picker.findViewById(R.id.et_search_city)).setText(name);
        app.follow(picker);
        shadowOf((ListView) picker.findViewById(R.id.lv_search_result)).performItemClick(0);
        shadowOf(screen).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.follow(screen);
    }

    private static JSONObject lastOrder() {
        return Store.list("flightOrders").getJSONObject(Store.list("flightOrders").size() - 1);
    }

    /** Beijing to Shanghai (MU5102) and back (MU5101), each leg's first cabin: the order screen. */
    private Activity roundTripOrderScreen() throws Exception {
        TravelMainActivity main = mainScreen("李明");
        main.findViewById(com.epectravel.epec.trip.R.id.home_flight_search_button).performClick();
        Activity search = app.follow(main);
        pickCity(search, R.id.endCityButton, "上海");
        search.findViewById(R.id.rb_round_trip_menu).performClick();
        search.findViewById(R.id.btn_flight_search).performClick();
        Activity screen = app.follow(search, Duration.ofSeconds(1));
        for (int leg = 0; leg < 2; leg++) { // the outbound flight's cabin, then the return flight's
            ((RecyclerView) screen.findViewById(R.id.rv_flight_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
            cabins = app.follow(screen, Duration.ofSeconds(1));
            screen = bookCabin();
        }
        return screen;
    }

    /** The company's payment chosen on a round trip's confirmation screen, confirmed once the summary of both legs is shown: the pay result. */
    private Activity roundTripConfirmed(Activity confirm) throws Exception {
        app.follow(confirm, Duration.ofSeconds(1)); // the summary of both legs, row by row
        confirmDialog(confirm);
        return app.follow(confirm, Duration.ofSeconds(1));
    }

    /** Taps a leg (R.id.rl_going, rl_return) of the list's newest row, a round trip: its detail screen. */
    private Activity leg(Activity list, int leg) throws Exception {
        ListView rows = ((DropDownListView) list.findViewById(R.id.flightorderlist_lv)).getListView();
        rows.getChildAt(1 - rows.getFirstVisiblePosition()).findViewById(leg).performClick(); // row 0 is the pull-down header
        return app.follow(list, Duration.ofSeconds(1));
    }

    /** A round trip paid by the company: both legs ticketed, one round-trip row whose return leg opens its detail. */
    @Test
    public void aRoundTripIsPaidByTheCompanyAndListedAsOneRow() throws Exception {
        Activity confirm = companyPays(roundTripOrderScreen());
        assertTrue(confirm instanceof FlightCreateRoundOrderDetailActivity);
        assertTrue(AppRule.texts(confirm).contains("1540.00")); // 790 out (with both legs' service fee), 750 back
        Activity result = roundTripConfirmed(confirm);
        assertTrue(result instanceof FlightPayResultActivity);
        JSONObject back = lastOrder(), out = Store.find("flightOrders", "orderId", back.getString("relaOrderId"));
        assertEquals("MU5102 已出票 MU5101 已出票", out.getString("flightNo") + " " + out.getString("stateName") + " "
                + back.getString("flightNo") + " " + back.getString("stateName"));
        result.findViewById(R.id.tv_pay_success_to_order_list).performClick();
        Activity list = app.follow(result, Duration.ofSeconds(1));
        assertTrue(AppRule.texts(list).containsAll(Arrays.asList("往返机票", "北京—上海", "上海—北京")));
        ListView rows = ((DropDownListView) list.findViewById(R.id.flightorderlist_lv)).getListView();
        assertEquals(3, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount()); // with the two seeded orders
        Activity detail = leg(list, R.id.rl_return);
        assertTrue(detail instanceof TicketOutFlightOrderDetailActivity);
        assertTrue(AppRule.texts(detail).contains("订单号: " + back.getString("orderId")));
    }

    /** A round trip's return leg refunded and its outbound leg changed: each stands in its leg's place and opens its own detail. */
    @Test
    public void aRoundTripsRefundedAndChangedLegsOpenTheirDetails() throws Exception {
        Activity result = roundTripConfirmed(companyPays(roundTripOrderScreen()));
        result.findViewById(R.id.tv_pay_success_to_order_list).performClick();
        Activity detail = leg(app.follow(result, Duration.ofSeconds(1)), R.id.rl_return);
        detail.findViewById(R.id.flight_order_detail_operator1).performClick();
        assertTrue(submittedForTheFirstReason(app.follow(detail, Duration.ofSeconds(1))) instanceof RApplyRefundSuccessActivity);
        Activity cabins = changeCabins(leg(orderList(), R.id.rl_going));
        ((ListView) cabins.findViewById(R.id.lv_flight_position_list)).getChildAt(0).findViewById(R.id.tv_order_submit).performClick();
        Activity apply = app.follow(cabins, Duration.ofSeconds(1));
        apply.findViewById(R.id.tv_apply_endorse).performClick();
        assertTrue(app.follow(apply, Duration.ofSeconds(1)) instanceof RApplyEndorseResultActivity);
        String refundId = Store.find("tripFlightOrders", "refundOf", lastOrder().getString("orderId")).getString("orderId");
        String changeId = Store.find("tripFlightOrders", "changeOf", lastOrder().getString("relaOrderId")).getString("orderId");
        Activity list = orderList();
        assertTrue(AppRule.texts(list).containsAll(Arrays.asList("往返机票", "改签成功", "退票中")));
        Activity refundDetail = leg(list, R.id.rl_return);
        assertTrue(refundDetail instanceof FlightOrderRefundDetailActivity);
        assertTrue(AppRule.texts(refundDetail).containsAll(Arrays.asList("订单号: " + refundId, "退票中", "680", "东方航空MU5101"))); // 750 less 10% of the fare
        Activity changeDetail = leg(list, R.id.rl_going);
        assertTrue(changeDetail instanceof FlightOrderChangeDetailActivity);
        assertTrue(AppRule.texts(changeDetail).containsAll(Arrays.asList("订单号: " + changeId, "改签成功", "东方航空MU5102", "票价¥700")));
    }

    /** A round trip's changed leg: its detail's share button opens the change's share screen; once the change has ended (16), 查看申请单 opens its approval. */
    @Test
    public void aChangedLegsDetailSharesTheChangeAndOpensItsApproval() throws Exception {
        Activity result = roundTripConfirmed(companyPays(roundTripOrderScreen()));
        result.findViewById(R.id.tv_pay_success_to_order_list).performClick();
        Activity cabins = changeCabins(leg(app.follow(result, Duration.ofSeconds(1)), R.id.rl_going));
        ((ListView) cabins.findViewById(R.id.lv_flight_position_list)).getChildAt(0).findViewById(R.id.tv_order_submit).performClick();
        Activity apply = app.follow(cabins, Duration.ofSeconds(1));
        apply.findViewById(R.id.tv_apply_endorse).performClick();
        app.follow(apply, Duration.ofSeconds(1));
        Activity detail = leg(orderList(), R.id.rl_going); // 改签成功 (4)
        detail.findViewById(R.id.view_right_btn).performClick();
        assertTrue(app.follow(detail) instanceof FlightEndroseOrderActivity);
        Store.find("tripFlightOrders", "changeOf", lastOrder().getString("relaOrderId")).getJSONObject("change").getJSONObject("Order")
                .fluentPut("OrderStatus", 16).put("ApplyOrderId", "AP0001");
        detail = leg(orderList(), R.id.rl_going);
        detail.findViewById(R.id.flight_order_detail_operator1).performClick();
        Activity page = app.follow(detail);
        assertTrue(page instanceof ApplyDetailsActivity);
        assertTrue(page.getIntent().getExtras().getString("Url").endsWith("&key=AP0001&sign=1&applicationStatus=0"));
    }

    /** The flight config file the main screen downloads: a company it lists searches single trips only. */
    @Test
    public void aCompanyTheConfigFileListsSearchesSingleTripsOnly() throws Exception {
        Store.find("companies", "companyNo", "20160425140834397257").put("hideFlightRoundTrip", true);
        TravelMainActivity main = mainScreen("李明");
        File config = new File(Environment.getExternalStorageDirectory(), "cacheFile/flightConfigFile.txt");
        app.idleUntil(() -> config.length() > 0); // the main screen's download
        main.findViewById(com.epectravel.epec.trip.R.id.home_flight_search_button).performClick();
        Activity search = app.follow(main);
        assertEquals(View.GONE, search.findViewById(R.id.rb_round_trip_menu).getVisibility());
    }

    /** Search, cabin, the company order, paid on the company's monthly account after the confirmation. */
    @Test
    public void aBusinessTripIsBookedAndSettledOnTheCompanysMonthlyAccount() throws Exception {
        Activity order = orderScreen("李明");
        assertTrue(order instanceof FlightCreateOrderActivity);
        order.findViewById(R.id.tv_create_order_generate_order).performClick();
        Activity confirm = app.follow(order, Duration.ofSeconds(1));
        assertEquals("MU5102 李明 待支付", lastOrder().getString("flightNo") + " " + lastOrder().getString("passengers")
                + " " + lastOrder().getString("stateName"));
        confirm.findViewById(R.id.flight_pay_frame_container).findViewById(R.id.tv_submit_pay_by_company).performClick();
        app.follow(confirm, Duration.ofSeconds(1));
        for (Fragment f : ((FragmentActivity) confirm).getSupportFragmentManager().getFragments()) {
            if (f instanceof FlightConfirmDialog) {
                ((FlightConfirmDialog) f).getDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
            }
        }
        assertTrue(app.follow(confirm, Duration.ofSeconds(1)) instanceof FlightPayResultActivity);
        assertEquals("已出票", lastOrder().getString("stateName"));
    }

    /** A colleague picked as second traveller; the booker keeps his ID card and both go into the order. */
    @Test
    public void aColleagueIsAddedAsSecondTraveller() throws Exception {
        Store.list("frequentTravelers").getJSONObject(1).getJSONObject("traveler").put("PassengerNameCh", "赵磊");
        Activity order = orderScreen("李明");
        order.findViewById(R.id.iv_flight_create_order_add_passenger).performClick();
        Activity picker = app.follow(order);
        ((GridView) picker.findViewById(R.id.gv_frequent_passenger)).getChildAt(0).findViewById(R.id.cb_frequent_passenger_item).performClick();
        picker.findViewById(R.id.tv_passenger_submit).performClick();
        app.follow(picker);
        shadowOf(order).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.follow(order, Duration.ofSeconds(1));
        assertTrue(AppRule.texts(order).contains("身份证")); // the booker's card as before
        order.findViewById(R.id.tv_create_order_generate_order).performClick();
        app.follow(order, Duration.ofSeconds(1));
        assertEquals("李明,赵磊 0", lastOrder().getString("passengers") + " "
                + lastOrder().getJSONArray("passagerlist").getJSONObject(0).getString("certificatetype"));
    }

    /** A traveller with only an English name is picked, then a second one; the picker takes both. */
    @Test
    public void aTravellerWithoutAChineseNameIsPickedBeforeAnother() throws Exception {
        JSONObject wang = Store.list("frequentTravelers").getJSONObject(0);
        wang.put("busiType", Store.list("frequentTravelers").getJSONObject(1).get("busiType"));
        wang.getJSONObject("traveler").fluentRemove("PassengerNameCh").put("PassengerNameEn", "Wang Fang");
        Activity order = orderScreen("李明");
        order.findViewById(R.id.iv_flight_create_order_add_passenger).performClick();
        Activity picker = app.follow(order);
        GridView frequent = picker.findViewById(R.id.gv_frequent_passenger);
        frequent.getChildAt(0).findViewById(R.id.cb_frequent_passenger_item).performClick();
        frequent.getChildAt(1).findViewById(R.id.cb_frequent_passenger_item).performClick();
        assertEquals("已选择3人", ((TextView) picker.findViewById(R.id.tv_passenger_sum)).getText().toString());
    }

    /** The company's own fields and its application number; each one it requires is asked for, then kept with the order. */
    @Test
    public void theCompanysFieldsAndApplicationNumberAreAskedForAndKeptWithTheOrder() throws Exception {
        Store.find("entFormConfigs", "fieldID", "F01").put("mustInsert", 1);
        Store.find("orderDetailPages", "keyID", "OD1").put("mustInsert", 1);
        Store.find("flightParams", "param", "CLYPG_XXGL_APPLYSWITCH").put("value", Arrays.asList("20160425140834397257"));
        Activity order = orderScreen("李明");
        int orders = Store.list("flightOrders").size();
        assertTrue(AppRule.texts(order).containsAll(Arrays.asList("申请单号", "项目编号", "出行事由", "费用类型", "请点击选择(选填)")));
        EditText number = order.findViewById(R.id.et_apply_num);
        assertEquals("请输入申请单号(必填)", number.getHint().toString());
        order.findViewById(R.id.tv_create_order_generate_order).performClick();
        assertEquals("必须输入申请单号", ShadowToast.getTextOfLatestToast());
        number.setText("SQ2035001");
        order.findViewById(R.id.tv_create_order_generate_order).performClick();
        assertEquals("请填写项目编号，如XM0001", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, Store.list("flightOrders").size());
        ListView fields = order.findViewById(R.id.main_view);
        ((EditText) fields.getChildAt(0).findViewById(R.id.sigleEditvalue)).setText("XM0001");
        order.findViewById(R.id.tv_create_order_generate_order).performClick();
        app.follow(order, Duration.ofSeconds(1));
        StringBuilder kept = new StringBuilder();
        for (Object field : lastOrder().getJSONArray("orderUserExtraInfoDetail")) {
            kept.append(((JSONObject) field).getString("showName")).append('=').append(((JSONObject) field).getString("busiValue")).append(' ');
        }
        assertEquals("申请单号=SQ2035001 项目编号=XM0001 出行事由= 费用类型= ", kept.toString());
    }

    /** A traveller opened from the order screen: the ID type picker confirmed as it opens takes its first type. */
    @Test
    public void theIdTypePickerConfirmedUnscrolledTakesItsFirstType() throws Exception {
        Activity order = orderScreen("李明");
        ((RecyclerView) order.findViewById(R.id.rv_create_order_selected_passenger)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity edit = app.follow(order);
        edit.findViewById(R.id.et_passenger_id_type).performClick();
        app.follow(edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_document_dialog_ok).performClick();
        assertEquals("身份证", ((TextView) edit.findViewById(R.id.et_passenger_id_type)).getText().toString());
    }

    /** A passenger name in letters must be written SURNAME/GIVEN: the order is refused before it reaches the server. */
    @Test
    public void aNameInLettersWithASpaceIsRefused() throws Exception {
        Activity order = orderScreen("Li Ming");
        int orders = Store.list("flightOrders").size();
        order.findViewById(R.id.tv_create_order_generate_order).performClick();
        app.follow(order);
        assertEquals("英文字母不能写在汉字前面", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, Store.list("flightOrders").size());
    }

    /** The module's order list, reached from the home tab's orders as the app does with flightType off. */
    Activity orderList() throws Exception {
        TravelMainActivity main = mainScreen("李明");
        main.findViewById(com.epectravel.epec.trip.R.id.orderlist_tx).performClick();
        Activity entry = app.follow(main);
        entry.findViewById(com.epectravel.epec.trip.R.id.tv_fly_order).performClick();
        return app.follow(entry, Duration.ofSeconds(1));
    }

    /** Opens the list's row (the newest order first) and returns its detail screen. */
    Activity detail(Activity list, int row) throws Exception {
        ListView rows = ((DropDownListView) list.findViewById(R.id.flightorderlist_lv)).getListView();
        rows.setSelection(row + 1);
        app.follow(list, Duration.ofMillis(500));
        rows.performItemClick(rows.getChildAt(row + 1 - rows.getFirstVisiblePosition()), row + 1, row + 1);
        return app.follow(list, Duration.ofSeconds(1));
    }

    /** The orders, an unpaid one opened and cancelled; the list pulled down shows it cancelled. */
    @Test
    public void anUnpaidOrderIsOpenedFromTheListAndCancelled() throws Exception {
        Activity list = orderList();
        assertTrue(AppRule.texts(list).containsAll(Arrays.asList("待支付", "上海—北京", "东方航空MU5101", "乘机人：Li Ming")));
        Activity detail = detail(list, 0);
        assertTrue(AppRule.texts(detail).contains("订单号: F2035060200002"));
        detail.findViewById(R.id.flight_order_detail_operator3).performClick();
        app.follow(detail);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已取消", pulledDown(list));
    }

    /** Pulls the order list down to refresh it; the state its first (newest) order shows. */
    private String pulledDown(Activity list) throws Exception {
        ListView rows = ((DropDownListView) list.findViewById(R.id.flightorderlist_lv)).getListView();
        rows.setSelection(0);
        app.follow(list);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50, action == MotionEvent.ACTION_DOWN ? 0 : 300, 0));
        }
        app.follow(list);
        return ((TextView) rows.getChildAt(1).findViewById(R.id.tv_orderstatus)).getText().toString();
    }

    /** An unpaid order paid from its detail by the person: the cashier is handed its amount (fare and taxes); unpaid until the cashier holds it paid, then ticketed. */
    @Test
    public void anUnpaidOrderIsPaidFromItsDetailAtTheCashier() throws Exception {
        Activity list = orderList();
        Activity detail = detail(list, 0);
        assertTrue(AppRule.texts(detail).containsAll(Arrays.asList("票价¥700", "机建¥50", "燃油¥0", "身份证")));
        detail.findViewById(R.id.flight_order_detail_operator2).performClick();
        detail.findViewById(R.id.tv_submit_pay_by_personal).performClick();
        Activity cashier = app.follow(detail, Duration.ofSeconds(1));
        assertTrue(AppRule.texts(cashier).contains("支付金额¥750"));
        assertEquals("750", Store.find("cashierOrders", "orderNo", "F2035060200002").getString("amount"));
        assertEquals("待支付", pulledDown(list));
        Store.setPaid("F2035060200002");
        assertEquals("已出票", pulledDown(list));
    }

    /** The company's monthly settlement lapsed (clearing type 99): the company's payment of an unpaid order, after the detail's notice, goes to the cashier. */
    @Test
    public void aCompanyPaymentWhoseSettlementLapsedIsMadeAtTheCashier() throws Exception {
        Store.list("flightClearing").getJSONObject(0).put("companyClearingType", 99);
        Activity detail = detail(orderList(), 0);
        detail.findViewById(R.id.flight_order_detail_operator2).performClick();
        detail.findViewById(R.id.tv_submit_pay_by_company).performClick();
        app.follow(detail);
        assertEquals("您所在企业月结合未开通，是否确认提交？", confirmDialog(detail));
        assertTrue(AppRule.texts(app.follow(detail, Duration.ofSeconds(1))).contains("支付金额¥750"));
        assertEquals("待支付", Store.find("flightOrders", "orderId", "F2035060200002").getString("stateName"));
    }

    /** A round trip left unpaid, its outbound leg paid together with the return leg by a company whose monthly settlement lapsed (99): the page that says so. */
    @Test
    public void anUnpaidRoundTripPaidTogetherWhoseSettlementLapsedOpensTheCorporatePage() throws Exception {
        roundTripOrderScreen().findViewById(R.id.tv_create_order_generate_order).performClick();
        Store.list("flightClearing").getJSONObject(0).put("companyClearingType", 99);
        Activity detail = leg(orderList(), R.id.rl_going);
        detail.findViewById(R.id.flight_order_detail_operator2).performClick();
        detail.findViewById(R.id.tv_submit_pay_by_company).performClick();
        app.follow(detail);
        confirmDialog(detail); // 您有关联订单…, paid together
        Activity page = app.follow(detail);
        assertEquals(ContactWitchCorporateActivity.EXPIRED, page instanceof ContactWitchCorporateActivity ? page.getIntent().getIntExtra("PayType", 0) : -1);
    }

    /** A private trip: the delivery address starts from the user's default one, a new one ticked 设为默认
     *  starts the next order; the insurance chosen adds its premium to the total; order and cashier carry it and
     *  the service fee. */
    @Test
    public void aPrivateTripCarriesTheChosenInsuranceAndTheServiceFee() throws Exception {
        Activity order = orderScreen("李明", true);
        order.findViewById(R.id.tv_delivery_address).performClick();
        Activity delivery = app.follow(order);
        assertTrue(AppRule.texts(delivery).containsAll(Arrays.asList("Li Ming", "13800000001", "北京市海淀区中关村大街27号")));
        // the area picker reads the provinces of province.json (on a thread of its own): 广东省, 深圳市, 南山区
        Thread.sleep(1000);
        delivery.findViewById(R.id.tv_delivery_address_select_address).performClick();
        for (int row : new int[] {1, 1, 1}) {
            app.follow(delivery);
            RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_province_list);
            rows.measure(0, 0); // the host lays out no dialog window
            rows.layout(0, 0, 1080, 1920);
            rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        assertEquals("广东省  深圳市  南山区", ((TextView) delivery.findViewById(R.id.et_delivery_address_area)).getText().toString());
        ((EditText) delivery.findViewById(R.id.et_delivery_address_address)).setText("科技园1号");
        ((CheckBox) delivery.findViewById(R.id.cb_delivery_address_set_as_default_address)).setChecked(true);
        delivery.findViewById(R.id.view_title_right).performClick();
        shadowOf(order).receiveResult(delivery.getIntent(), shadowOf(delivery).getResultCode(), shadowOf(delivery).getResultIntent());
        ((CheckBox) order.findViewById(R.id.cb_reimburse_switch)).setChecked(true); // the itinerary mailed
        TextView total = order.findViewById(R.id.tv_create_order_total_price);
        int before = Integer.parseInt(total.getText().toString());
        ((RecyclerView) order.findViewById(R.id.rv_flight_create_order_insurance_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(before + 30, Integer.parseInt(total.getText().toString()));
        order.findViewById(R.id.tv_create_order_generate_order).performClick();
        Activity cashier = app.follow(order, Duration.ofSeconds(1));
        assertTrue(AppRule.texts(cashier).containsAll(Arrays.asList("航空意外险", "服务费", "30.0")));
        assertEquals("航空意外险 30", lastOrder().getJSONArray("passagerlist").getJSONObject(0).getJSONArray("insuranceinfos")
                .getJSONObject(0).getString("productname") + " " + lastOrder().getString("serviceFee"));
        assertEquals("广东省  深圳市  南山区科技园1号", ((TextView) bookCabin().findViewById(R.id.tv_delivery_address)).getText().toString());
    }

    /** A private order whose itinerary is not mailed: the order is sent with the total shown, without the postage. */
    @Test
    public void aPrivateOrderNotMailedIsSentWithTheTotalShown() throws Exception {
        Activity order = orderScreen("李明", true);
        String total = ((TextView) order.findViewById(R.id.tv_create_order_total_price)).getText().toString();
        assertEquals(total, ((FlightCreateOrderPersonalActivity) order).getCreateOrderParameter().OrderPayMoney.stripTrailingZeros().toPlainString());
    }

    /** A private order with the insurance chosen opens from the list; its detail shows the insurance bought. */
    @Test
    public void anOrderWithInsuranceOpensFromTheList() throws Exception {
        Activity order = orderScreen("李明", true);
        ((RecyclerView) order.findViewById(R.id.rv_flight_create_order_insurance_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        order.findViewById(R.id.tv_create_order_generate_order).performClick();
        app.follow(order, Duration.ofSeconds(1));
        Activity detail = detail(orderList(), 0);
        assertTrue(AppRule.texts(detail).contains("航空意外险￥30.0/人×1"));
    }

    /** An insurance the server marks pre-checked (IsChecked 1) shows ticked and goes into the order untouched. */
    @Test
    public void aPreCheckedInsuranceGoesIntoTheOrder() throws Exception {
        Store.find("flightInsurances", "ProductID", "INS1").put("IsChecked", 1);
        Activity order = orderScreen("李明", true);
        order.findViewById(R.id.tv_create_order_generate_order).performClick();
        app.follow(order, Duration.ofSeconds(1));
        assertTrue(String.valueOf(lastOrder().getJSONArray("passagerlist").getJSONObject(0).get("insuranceinfos")).contains("航空意外险"));
    }

    /** Rule: the same flight booked again for the same traveller is stopped at its unpaid order; going on books another. */
    @Test
    public void aRepeatedBookingIsStoppedAtTheUnpaidOrderUnlessTheUserGoesOn() throws Exception {
        Activity order = orderScreen("李明", true);
        order.findViewById(R.id.tv_create_order_generate_order).performClick();
        app.follow(order, Duration.ofSeconds(1));
        int orders = Store.list("flightOrders").size();
        order = bookCabin();
        order.findViewById(R.id.tv_create_order_generate_order).performClick();
        app.follow(order);
        Dialog repeat = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) repeat.findViewById(R.id.tv_flight_confirm_dialog_content)).getText().toString()
                .contains("该航班已有待支付订单,请至订单列表进行支付或您可以选择继续预订"));
        assertEquals(orders, Store.list("flightOrders").size());
        repeat.findViewById(R.id.tv_flight_confirm_dialog_negative_button).performClick();
        app.follow(order, Duration.ofSeconds(1));
        assertEquals(orders + 1, Store.list("flightOrders").size());
    }

    /** Rule: the same flight booked again where the traveller's order of it is paid: 修改乘机人 gives the form back to change the travellers. */
    @Test
    public void aRepeatedBookingOfAPaidOrderGivesTheFormBackToChangeTheTravellers() throws Exception {
        Activity order = orderScreen("李明", true);
        order.findViewById(R.id.tv_create_order_generate_order).performClick();
        app.follow(order, Duration.ofSeconds(1));
        lastOrder().put("paid", true);
        order = bookCabin();
        order.findViewById(R.id.tv_create_order_generate_order).performClick();
        app.follow(order);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_negative_button).performClick(); // 修改乘机人
        app.follow(order);
        assertEquals(View.GONE, order.findViewById(R.id.global_view_gaussian_layer).getVisibility());
    }

    /** Error path: an order no longer pending (cancelled elsewhere) is refused at pay; its detail says why, no cashier. */
    @Test
    public void anOrderCancelledElsewhereIsNotPaid() throws Exception {
        Activity detail = detail(orderList(), 0);
        Store.find("flightOrders", "orderId", "F2035060200002").put("state", 4);
        detail.findViewById(R.id.flight_order_detail_operator2).performClick();
        detail.findViewById(R.id.tv_submit_pay_by_personal).performClick();
        assertEquals(detail, app.follow(detail, Duration.ofSeconds(1)));
        assertEquals("订单当前状态不能支付", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.find("cashierOrders", "orderNo", "F2035060200002") == null);
    }

    private static WebView page(Activity screen) {
        return screen.findViewById(com.epectravel.epec.trip.R.id.base_webview);
    }

    /** International flights are the TMC's page for the user; the page hands its order to the cashier. */
    @Test
    public void theInternationalFlightPageOpensForTheUserAndHandsItsOrderToTheCashier() throws Exception {
        TravelMainActivity main = mainScreen("李明");
        main.findViewById(com.epectravel.epec.trip.R.id.home_internation_flight_button).performClick();
        Activity screen = app.follow(main);
        assertTrue(shadowOf(page(screen)).getLastLoadedUrl().matches("http://mtrip\\.portal\\.example/inter/src/html/interTicket/"
                + "indexNew\\.html\\?sessionID=[^&]+&entNo=20160425140834397257&uk=.+"));
        FlightInternalJSInterface bridge = (FlightInternalJSInterface) shadowOf(page(screen)).getJavascriptInterface("FlightInternal");
        bridge.loadInternationCashier("", "{}");
        assertEquals("支付失败，缺少支付信息", ShadowToast.getTextOfLatestToast());
        bridge.loadInternationCashier(CashierHandler.payable("IF0001", "FLIGHT", "3200"), "{\"contactName\":\"李明\","
                + "\"voyageList\":[{\"voyageStr\":\"北京—东京\",\"voyageDescStr\":\"NH964\"}],\"passengerList\":[],"
                + "\"priceList\":[],\"insuranceList\":[],\"serviceFees\":[]}");
        Activity cashier = app.follow(screen);
        assertTrue(AppRule.texts(cashier).contains("北京—东京"));
    }

    /** The international orders are the TMC's order list page for the user's company. */
    @Test
    public void theInternationalOrdersOpenAsTheUsersOrderListPage() throws Exception {
        TravelMainActivity main = mainScreen("李明");
        main.findViewById(com.epectravel.epec.trip.R.id.orderlist_tx).performClick();
        Activity entry = app.follow(main);
        entry.findViewById(com.epectravel.epec.trip.R.id.tv_internal_fly_order).performClick();
        Activity screen = app.follow(entry);
        assertTrue(screen instanceof InternalFlightOrderListActivity);
        assertTrue(shadowOf(page(screen)).getLastLoadedUrl().matches(".*/interTicket/interOrderList\\.html\\?sessionID=[^&]+&entNo=20160425140834397257&uk=.+"));
    }

    /** On the refund screen: the first reason chosen, the refund submitted and confirmed; the screen it leads to. */
    private Activity submittedForTheFirstReason(Activity refund) throws Exception {
        refund.findViewById(R.id.tv_refund_reason_choice).performClick();
        app.follow(refund, Duration.ofMillis(500));
        ListView reasons = refund.findViewById(R.id.ll_refund_reason_choice_list);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        refund.findViewById(R.id.btn_refund_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        return app.follow(refund, Duration.ofSeconds(1));
    }

    /** A ticketed order's ticket refunded from its detail, for the reason chosen. */
    @Test
    public void aTicketIsRefundedFromTheTicketedOrdersDetail() throws Exception {
        Activity detail = detail(orderList(), 1);
        detail.findViewById(R.id.flight_order_detail_operator1).performClick();
        Activity refund = app.follow(detail, Duration.ofSeconds(1));
        refund.findViewById(R.id.btn_refund_submit).performClick();
        assertEquals("请选择退票理由后再提交", ShadowToast.getTextOfLatestToast());
        assertTrue(submittedForTheFirstReason(refund) instanceof RApplyRefundSuccessActivity);
        JSONObject refunded = Store.find("tripFlightOrders", "refundOf", "F2035060100001").getJSONObject("refund");
        // the seeded rule: 10% of the fare is kept (fare 1240, airport fee 50)
        assertEquals("1166", refunded.getJSONObject("ReverseOrderInfo").getString("RefundMoney"));
        // the refund is the list's newest order; its detail shows the money coming back and the reason chosen
        Activity refundDetail = detail(orderList(), 0);
        assertTrue(refundDetail instanceof RefundDetailActivity);
        assertTrue(AppRule.texts(refundDetail).containsAll(Arrays.asList("￥1166", "退票中", "行程改变")));
    }

    /** The return of the seeded ticketed order (in 2035, past the calendar's days) booked from its detail: the list's date picker opens, no day chosen. */
    @Test
    public void theDatePickerOfAListForADayPastItsRangeOpens() throws Exception {
        Activity detail = detail(orderList(), 1);
        detail.findViewById(R.id.flight_order_detail_operator3).performClick();
        Activity list = app.follow(detail, Duration.ofSeconds(1));
        list.findViewById(R.id.fl_flight_top_date_picker).performClick();
        app.follow(list);
        assertTrue(((FlightDatePickerDialog) ((FragmentActivity) list).getSupportFragmentManager().findFragmentByTag("choose_date_tag"))
                .getDialog().isShowing());
    }

    /** Tomorrow picked on the search's date picker, the screen left at once (for its page on 因公因私): the app goes on, the search takes tomorrow. */
    @Test
    public void aDayPickedJustBeforeTheSearchIsLeftIsTaken() throws Exception {
        TravelMainActivity main = mainScreen("李明");
        main.findViewById(com.epectravel.epec.trip.R.id.home_flight_search_button).performClick();
        Activity search = app.follow(main);
        search.findViewById(R.id.rl_departure_date).performClick();
        app.follow(search);
        RecyclerView days = ((FlightDatePickerDialog) ((FragmentActivity) search).getSupportFragmentManager().findFragmentByTag("dep_date"))
                .getDialog().findViewById(R.id.calendar_view_date_picker_dialog);
        days.measure(0, 0); // the host lays out no dialog window
        days.layout(0, 0, 1080, 1920);
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView day = days.getChildAt(i).findViewById(R.id.tv_day);
            if (day != null && "明天".equals(day.getText().toString())) {
                days.getChildAt(i).performClick();
            }
        }
        search.startActivity(new Intent(search, WhatIsPubPriActivity.class));
        app.follow(search, Duration.ofSeconds(1));
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("明天 " + new SimpleDateFormat("MM月dd日", Locale.CHINA).format(tomorrow.getTime()),
                ((TextView) search.findViewById(R.id.tv_set_off_date_week)).getText() + " " + ((TextView) search.findViewById(R.id.tv_set_off_date)).getText());
    }

    /** From a ticketed order's detail: the cabin list of a change of its ticket to the flight two days from now. */
    private Activity changeCabins(Activity detail) throws Exception {
        detail.findViewById(R.id.flight_order_detail_operator2).performClick();
        Activity endorse = app.follow(detail, Duration.ofSeconds(1));
        ListView passengers = endorse.findViewById(R.id.slv_passengers_list);
        ((CheckBox) passengers.getChildAt(0).findViewById(R.id.iv_checked)).setChecked(true);
        endorse.findViewById(R.id.tv_select_endorse_reason).performClick();
        ListView reasons = endorse.findViewById(R.id.slv_endorse_reason_list);
        reasons.performItemClick(reasons.getChildAt(0), 0, 0);
        endorse.findViewById(R.id.tv_select_endorse_date).performClick();
        Activity calendar = app.follow(endorse);
        RecyclerView days = calendar.findViewById(R.id.calendar_view);
        for (int i = 0; i < days.getChildCount(); i++) {
            TextView day = days.getChildAt(i).findViewById(R.id.tv_day);
            if (day != null && "后天".equals(day.getText().toString())) {
                days.getChildAt(i).performClick();
            }
        }
        shadowOf(endorse).receiveResult(calendar.getIntent(), shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        Activity flights = app.follow(endorse, Duration.ofSeconds(1));
        ListView rows = flights.findViewById(R.id.lv_flight_list);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        return app.follow(flights, Duration.ofSeconds(1));
    }

    /** A ticketed order's ticket changed to a flight two days from now; the module's result screen says so. */
    @Test
    public void aTicketIsChangedFromTheTicketedOrdersDetail() throws Exception {
        Activity cabins = changeCabins(detail(orderList(), 1));
        ((ListView) cabins.findViewById(R.id.lv_flight_position_list)).getChildAt(0).findViewById(R.id.tv_order_submit).performClick();
        Activity apply = app.follow(cabins, Duration.ofSeconds(1));
        apply.findViewById(R.id.tv_apply_endorse).performClick();
        Activity result = app.follow(apply, Duration.ofSeconds(1));
        assertTrue(result instanceof RApplyEndorseResultActivity);
        assertTrue(AppRule.texts(result).contains("改签申请已提交"));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        JSONObject change = Store.find("tripFlightOrders", "changeOf", "F2035060100001");
        assertEquals(new SimpleDateFormat("yyyy-MM-dd 18:00:00", Locale.CHINA).format(day.getTime()), change.getJSONObject("voyage").getString("DeptTime"));
        assertEquals("改签成功", change.getString("stateName")); // the cheaper cabin: no fee to pay
        Activity changeDetail = detail(orderList(), 0); // the change is the list's newest order
        assertTrue(changeDetail instanceof REndorseDetailActivity);
        assertTrue(AppRule.texts(changeDetail).containsAll(Arrays.asList("改签成功", "行程改变")));
    }

    /** From the order screen: the order created and, on its confirmation screen, the company's payment chosen. */
    private Activity companyPays(Activity order) throws Exception {
        order.findViewById(R.id.tv_create_order_generate_order).performClick();
        Activity confirm = app.follow(order, Duration.ofSeconds(1));
        confirm.findViewById(R.id.flight_pay_frame_container).findViewById(R.id.tv_submit_pay_by_company).performClick();
        app.follow(confirm, Duration.ofSeconds(1));
        return confirm;
    }

    /** Confirms the module's confirmation dialog (FlightConfirmDialog) the screen shows; its text. */
    private static String confirmDialog(Activity screen) {
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof FlightConfirmDialog) {
                Dialog dialog = ((FlightConfirmDialog) f).getDialog();
                dialog.findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
                return ((TextView) dialog.findViewById(R.id.tv_flight_confirm_dialog_content)).getText().toString();
            }
        }
        return null;
    }

    /** A booking over the travel standard where the company has it approved (需审核): the order is sent for approval and waits. */
    @Test
    public void anOrderOverTheStandardIsSentForApprovalAndWaits() throws Exception {
        Store.list("flightStandards").getJSONObject(0).put("controlType", 2);
        orderScreen("李明");
        Activity confirm = companyPays(bookCabin(1)); // Y at 1240, over the cap of 1000
        assertEquals("因李明需审核才能预订，提交订单后，我们将自动为您生成申请单，通过后, 自动企业支付并出票。", confirmDialog(confirm));
        Activity approvals = app.follow(confirm, Duration.ofSeconds(1));
        assertTrue(approvals instanceof ApprovalActivity);
        assertEquals("待审批 超出差标：经济舱最高1000元", lastOrder().getString("stateName") + " " + lastOrder().getString("overStandardDetail"));
        JSONObject approval = Store.find("approvals", "orderId", lastOrder().getString("orderId"));
        assertEquals("S001 S001 0", approval.getString("approverStaffNo") + " " + approval.getString("applicantStaffNo") + " " + approval.getString("state"));
    }

    /** A company without an approval path: no next approver, so the app asks the user to choose one; the order still waits for payment. */
    @Test
    public void withoutAnApprovalPathTheUserIsAskedForTheApprover() throws Exception {
        Store.list("flightStandards").getJSONObject(0).put("controlType", 2);
        Store.list("approvalPaths").clear();
        orderScreen("李明");
        Activity confirm = companyPays(bookCabin(1));
        confirmDialog(confirm);
        assertTrue(app.follow(confirm, Duration.ofSeconds(1)) instanceof SelectApprovalActivity);
        assertEquals("待支付", lastOrder().getString("stateName"));
    }

    /** The company wants an application before paying, submitted by the app: the application is sent for the order, which waits for it. */
    @Test
    public void anApplicationBeforePayingIsSubmittedForTheOrder() throws Exception {
        Store.list("flightStandards").getJSONObject(0).fluentPut("applyBeforePaying", 1).put("autoSubmitApply", 1);
        Activity confirm = companyPays(orderScreen("李明"));
        Dialog apply = ShadowDialog.getLatestDialog();
        assertEquals("因李明需申请单才能预订，请先提交申请单，申请通过后自动企业支付并出票。",
                ((TextView) apply.findViewById(R.id.tv_flight_confirm_dialog_content)).getText().toString());
        apply.findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick(); // 去提交
        Activity page = app.follow(confirm, Duration.ofSeconds(1));
        assertTrue(page instanceof ApplyDetailsActivity);
        JSONObject approval = Store.find("approvals", "orderId", lastOrder().getString("orderId"));
        assertTrue(page.getIntent().getExtras().getString("Url").endsWith("&key=" + approval.getString("approvalId") + "&sign=1&applicationStatus=0"));
        assertEquals("出差申请：李明 MU5102 待审批", approval.getString("title") + " " + lastOrder().getString("stateName"));
    }

    /** The same where the user fills the application in on the approval pages: the pages open signed in as the user. */
    @Test
    public void anApplicationBeforePayingIsFilledInOnTheApprovalPages() throws Exception {
        Store.list("flightStandards").getJSONObject(0).put("applyBeforePaying", 1);
        Activity confirm = companyPays(orderScreen("李明"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        Activity page = app.follow(confirm, Duration.ofSeconds(1));
        assertTrue(page instanceof ApplyDetailsActivity);
        String url = page.getIntent().getExtras().getString("Url");
        assertTrue(url.startsWith("https://approval.travel.example/approval/login/authSignLogin?authSign="
                + Store.find("authSigns", "userNo", "U001").getString("authSign") + "&params="));
        assertTrue(url.contains("\"outApplyID\":\"" + lastOrder().getString("orderId") + "\""));
    }

    /** On those approval pages the script asks the app's bridge for its version code: it gets the app's. */
    @Test
    public void theApprovalPagesGetTheAppsVersionCode() throws Exception {
        Store.list("flightStandards").getJSONObject(0).put("applyBeforePaying", 1);
        Activity confirm = companyPays(orderScreen("李明"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        Object bridge = shadowOf(page(app.follow(confirm, Duration.ofSeconds(1)))).getJavascriptInterface("WebApp");
        assertEquals(7150, bridge.getClass().getMethod("getVersionCode").invoke(bridge)); // as the page's script calls it
    }

    /** The company's year budget comes from travel applications: the business order takes its fare from the traveller's application. */
    @Test
    public void aBusinessOrderTakesItsFareFromTheTravellersApplicationBudget() throws Exception {
        Store.list("flightStandards").getJSONObject(0).put("yearBudget", 1);
        Activity order = orderScreen("李明");
        order.findViewById(R.id.tv_create_order_generate_order).performClick();
        app.follow(order, Duration.ofSeconds(1));
        JSONObject taken = Store.find("budgetOccupations", "orderId", lastOrder().getString("orderId"));
        assertEquals("APP001 1 750.0", taken.getString("applicationInfoID") + " " + taken.getString("businessCode") + " " + taken.getString("money"));
    }

    /** The year budget applies but the traveller has neither a travel application nor a cost centre to take it from: nothing is taken and the company pays. */
    @Test
    public void withNothingToTakeTheBudgetFromTheCompanyStillPays() throws Exception {
        Store.list("flightStandards").getJSONObject(0).put("yearBudget", 1);
        Store.list("applications").clear();
        Store.list("costCenters").clear();
        Activity confirm = companyPays(orderScreen("李明"));
        confirmDialog(confirm);
        assertTrue(app.follow(confirm, Duration.ofSeconds(1)) instanceof FlightPayResultActivity);
    }

    /** A change over the travel standard where the company has it approved: with a reason the change is sent for approval and waits for it. */
    @Test
    public void aChangeOverTheStandardIsSentForApprovalAndWaits() throws Exception {
        JSONObject price = Store.list("travelStandards").getJSONObject(0).getJSONArray("StandardInfos").getJSONObject(0)
                .getJSONArray("SubStandardInfoList").getJSONObject(0).getJSONArray("ConditionList").getJSONObject(0);
        price.fluentPut("ConditionValue", "1000").fluentPut("ControlTypeName", "不超过1000元").put("ControlType", 2); // over it needs approval
        Activity cabins = changeCabins(detail(orderList(), 1));
        ((ListView) cabins.findViewById(R.id.lv_flight_position_list)).getChildAt(1).findViewById(R.id.tv_order_submit).performClick();
        Activity staff = app.follow(cabins, Duration.ofSeconds(1)); // Y at 1240
        assertTrue(AppRule.texts(staff).containsAll(Arrays.asList("（当前出行共1人, 其中1人需审核）", "需审核预订")));
        staff.findViewById(R.id.tv_select_reason).performClick();
        Activity reasons = app.follow(staff);
        shadowOf((ListView) reasons.findViewById(R.id.lv_reason_list)).performItemClick(0);
        reasons.findViewById(R.id.tv_sure).performClick();
        app.follow(reasons);
        shadowOf(staff).receiveResult(reasons.getIntent(), shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        app.follow(staff);
        shadowOf(cabins).receiveResult(staff.getIntent(), shadowOf(staff).getResultCode(), shadowOf(staff).getResultIntent());
        Activity apply = app.follow(cabins, Duration.ofSeconds(1));
        apply.findViewById(R.id.tv_apply_endorse).performClick();
        assertTrue(AppRule.texts(app.follow(apply, Duration.ofSeconds(1))).contains("改签申请已提交"));
        JSONObject approval = Store.find("approvals", "orderId", "F2035060100001");
        assertEquals("S001 true 0", approval.getString("approverStaffNo") + " " + approval.getString("change") + " " + approval.getString("state"));
        JSONObject ticket = approval.getJSONArray("tickets").getJSONObject(0); // the reason chosen, with the ticket over it
        assertEquals("会议时间紧张 S001 781-20350601000010", approval.getString("reason") + " " + ticket.getString("StaffNo") + " " + ticket.getString("TicketNo"));
        assertEquals("审核中", Store.find("tripFlightOrders", "changeOf", "F2035060100001").getString("stateName"));
    }
}
