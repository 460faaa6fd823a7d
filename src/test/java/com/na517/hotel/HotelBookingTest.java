package com.na517.hotel;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.Marker;
import com.epectravel.epec.trip.R;
import com.lanvedor.activity.TravelMainActivity;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.hotel.activity.HotelAddCreditcartActivity;
import com.na517.hotel.activity.HotelCollectionActivity;
import com.na517.hotel.activity.HotelCreateOrderActivity;
import com.na517.hotel.activity.HotelFillCreditCardInfoActivity;
import com.na517.hotel.activity.HotelListActivity;
import com.na517.hotel.activity.HotelOrderDetailActivity;
import com.na517.hotel.activity.HotelProductDetailActivity;
import com.na517.hotel.activity.HotelSearchConditionActivity;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.publiccomponent.dynamicGeneration.view.fragment.RenderPageFragment;
import com.tools.common.widget.DropDownListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import standin.Store;
import start.AppRule;
import start.StartApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the main screen's hotel button, search, pick a hotel and a room, book for a colleague, pay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class HotelBookingTest {

    @Rule
    public AppRule app = new AppRule();

    /** The main screen's hotel button: the hotel search screen. */
    static Activity hotelSearch(AppRule app) throws Exception {
        TravelMainActivity main = app.mainScreen();
        main.findViewById(R.id.home_hotel_button).performClick();
        return app.follow(main);
    }

    /** The main screen's hotel button, then the search screen's search: the list of the city's hotels. */
    public static Activity hotelList(AppRule app) throws Exception {
        Activity search = hotelSearch(app);
        assertTrue(search instanceof HotelSearchConditionActivity);
        search.findViewById(R.id.btn_hotel_search).performClick();
        return app.follow(search);
    }

    /** On the detail screen: the first room's first plan. */
    public static Activity bookFirstPlan(AppRule app, Activity detail) throws Exception {
        ExpandableListView rooms = detail.findViewById(R.id.elv_room_list);
        rooms.expandGroup(0);
        app.follow(detail);
        rooms.performItemClick(rooms.getChildAt(1), 1, rooms.getAdapter().getItemId(1));
        return app.follow(detail);
    }

    /** The list's third hotel, whose first plan needs a guarantee: that plan's order form. */
    private static Activity guaranteePlanOrderForm(AppRule app) throws Exception {
        Activity list = hotelList(app);
        RecyclerView hotels = list.findViewById(R.id.rv_hotel_list);
        hotels.scrollToPosition(2);
        app.follow(list);
        hotels.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ll_hotel_list_item).performClick();
        return bookFirstPlan(app, app.follow(list));
    }

    /** On the order form: the user's frequent guest (a colleague) from the picker, then submit; where it leads. */
    static Activity submitForColleague(AppRule app, Activity order) throws Exception {
        colleagueChosen(app, order);
        order.findViewById(R.id.tv_submit_order_hotel).performClick();
        return app.follow(order, Duration.ofSeconds(6));
    }

    /** On the order form: the user's frequent guest (a colleague) from the picker; where that leads. */
    private static Activity colleagueChosen(AppRule app, Activity order) throws Exception {
        order.findViewById(R.id.iv_add_occupancy).performClick();
        Activity picker = app.follow(order);
        ((GridView) picker.findViewById(R.id.gv_frequent_passenger)).getChildAt(0).findViewById(R.id.cb_frequent_passenger_item).performClick();
        picker.findViewById(R.id.tv_passenger_submit).performClick();
        return back(app, picker, order);
    }

    /** The child screen has set its result and finished: the caller gets it, as Android delivers it; where that leads. */
    private static Activity back(AppRule app, Activity child, Activity caller) throws Exception {
        app.follow(child);
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return app.follow(caller);
    }

    @Test
    public void searchPickAHotelAndARoomBookForAColleagueAndPayAtTheCashier() throws Exception {
        Activity list = hotelList(app);
        assertTrue(list instanceof HotelListActivity);
        assertTrue(AppRule.texts(list).contains("Standin 国贸大酒店"));
        list.findViewById(R.id.ll_hotel_list_item).performClick();
        Activity detail = app.follow(list);
        assertTrue(detail instanceof HotelProductDetailActivity);
        assertTrue(AppRule.texts(detail).contains("北京市朝阳区建国门外大街1号"));

        Activity order = bookFirstPlan(app, detail);
        assertTrue(order instanceof HotelCreateOrderActivity);
        Activity done = submitForColleague(app, order);

        // one night from today at the plan's rate (its weekend rate on Friday and Saturday nights)
        DayOfWeek night = LocalDate.now().getDayOfWeek();
        int price = night == DayOfWeek.FRIDAY || night == DayOfWeek.SATURDAY ? 480 : 420;
        JSONObject stored = (JSONObject) Store.list("hotelOrders").get(0);
        assertEquals(price, stored.getIntValue("price"));
        assertEquals("S003", stored.getJSONArray("guests").getJSONObject(0).getString("staffId"));
        assertTrue(done instanceof HotelOrderDetailActivity);
        assertTrue(AppRule.texts(done).contains(stored.getString("oId")));

        done.findViewById(R.id.tv_pay_quickly).performClick();
        Activity cashier = app.follow(done);
        assertTrue(cashier instanceof PayListActivity);
        assertTrue(AppRule.texts(cashier).contains("支付金额¥" + price));
        assertEquals(2, stored.getIntValue("state"));
    }

    /** The company's own fields and its application number on the order form; each one it requires is asked for,
     *  then the fields are kept with the order, the application number first. */
    @Test
    public void theCompanysFieldsAndApplicationNumberAreAskedForAndTheFieldsKeptWithTheOrder() throws Exception {
        Store.find("entFormConfigs", "fieldID", "H01").put("mustInsert", 1);
        Store.find("orderDetailPages", "keyID", "OD2").put("mustInsert", 1);
        Activity list = hotelList(app);
        list.findViewById(R.id.ll_hotel_list_item).performClick();
        Activity order = bookFirstPlan(app, app.follow(list));
        assertTrue(AppRule.texts(order).containsAll(java.util.Arrays.asList("申请单号", "项目编号", "费用类型", "同住部门")));
        submitForColleague(app, order);
        assertEquals("必须输入申请单号", ShadowToast.getTextOfLatestToast());
        ((EditText) order.findViewById(R.id.et_apply_num)).setText("SQ2035002");
        order.findViewById(R.id.tv_submit_order_hotel).performClick();
        assertEquals("请填写项目编号，如XM0001", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.list("hotelOrders").isEmpty());
        ListView fields = order.findViewById(R.id.main_view);
        ((EditText) fields.getChildAt(0).findViewById(R.id.sigleEditvalue)).setText("XM0002");
        order.findViewById(R.id.tv_submit_order_hotel).performClick();
        app.follow(order, Duration.ofSeconds(6));
        JSONArray extras = Store.list("hotelOrders").getJSONObject(0).getJSONArray("extras");
        assertEquals("申请单号 SQ2035002", extras.getJSONObject(0).getString("ShowName") + " " + extras.getJSONObject(0).getString("BusiValue"));
        assertEquals("项目编号 XM0002", extras.getJSONObject(1).getString("ShowName") + " " + extras.getJSONObject(1).getString("BusiValue"));
    }

    /** A field the company has turned off shows nothing in the row it is drawn into, not the field that row showed. */
    @Test
    public void aFieldTurnedOffShowsNothingInItsRow() throws Exception {
        Activity list = hotelList(app);
        list.findViewById(R.id.ll_hotel_list_item).performClick();
        HotelCreateOrderActivity order = (HotelCreateOrderActivity) bookFirstPlan(app, app.follow(list));
        RenderPageFragment form = (RenderPageFragment) order.getSupportFragmentManager().findFragmentById(R.id.dynamicAddView);
        form.getCurrentData().get(0).setIsEnabled(0);
        form.refreshView(form.getCurrentData(), true);
        app.follow(order);
        assertFalse(AppRule.texts(order).contains("项目编号"));
        assertTrue(AppRule.texts(order).contains("费用类型"));
    }

    /** The guest picker's department, Sales, lists both its colleagues; Wang Fang picked there is the order's guest. */
    @Test
    public void aColleagueIsPickedFromTheUsersDepartment() throws Exception {
        Activity list = hotelList(app);
        list.findViewById(R.id.ll_hotel_list_item).performClick();
        Activity order = bookFirstPlan(app, app.follow(list));
        order.findViewById(R.id.iv_add_occupancy).performClick();
        Activity picker = app.follow(order);
        ((ListView) picker.findViewById(R.id.lv_content)).getChildAt(0).performClick(); // Sales
        Activity staff = app.follow(picker);
        assertTrue(AppRule.texts(staff).containsAll(java.util.Arrays.asList("Li Ming", "Wang Fang")));
        ListView groups = ((DropDownListView) staff.findViewById(R.id.lv_content)).getListView(); // the pull-down header, L, W
        ((ListView) groups.getChildAt(2).findViewById(R.id.lv_staff_list)).getChildAt(0).performClick();
        staff.findViewById(R.id.tv_passenger_submit).performClick();
        app.follow(staff);
        shadowOf(order).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        app.follow(order);
        assertTrue(AppRule.texts(order).contains("Wang Fang"));
    }

    /** A key picked from the suggestions (a business area here) narrows the list to the hotels there. */
    @Test
    public void aKeyPickedFromTheSuggestionsNarrowsTheList() throws Exception {
        Activity search = hotelSearch(app);
        search.findViewById(R.id.rl_search_hotel_key).performClick();
        Activity keys = app.follow(search);
        ((EditText) keys.findViewById(R.id.et_input_key)).setText("中关村");
        app.follow(keys);
        RecyclerView found = keys.findViewById(R.id.rv_search_key_list);
        View area = null;
        for (int i = 0; i < found.getChildCount(); i++) {
            if (texts(found.getChildAt(i)).contains("中关村")) {
                area = found.getChildAt(i);
            }
        }
        area.performClick();
        app.follow(keys);
        shadowOf(search).receiveResult(keys.getIntent(), shadowOf(keys).getResultCode(), shadowOf(keys).getResultIntent());
        search.findViewById(R.id.btn_hotel_search).performClick();
        List<String> shown = AppRule.texts(app.follow(search));
        assertTrue(shown.contains("Standin 中关村快捷酒店"));
        assertFalse(shown.contains("Standin 国贸大酒店"));
    }

    /** A room with none left is refused at the pre-order check: its message, and the detail screen stays. */
    @Test
    public void aSoldOutRoomIsRefusedBeforeTheOrderForm() throws Exception {
        Activity list = hotelList(app);
        list.findViewById(R.id.ll_hotel_list_item).performClick();
        Activity detail = app.follow(list);
        ExpandableListView rooms = detail.findViewById(R.id.elv_room_list);
        rooms.expandGroup(1);
        app.follow(detail);
        int plan = rooms.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        rooms.performItemClick(rooms.getChildAt(plan), plan, 0);
        assertEquals(detail, app.follow(detail));
        assertEquals("房量不足，请选择其他房型", ShadowToast.getTextOfLatestToast());
        assertTrue(Store.list("hotelOrders").isEmpty());
    }

    /** A guarantee plan's order is guaranteed by credit card: the card is checked, the guarantee is not taken. */
    @Test
    public void aGuaranteeByCreditCardChecksTheCardAndIsNotTaken() throws Exception {
        Activity order = guaranteePlanOrderForm(app);
        Activity done = submitForColleague(app, order);
        done.findViewById(R.id.tv_pay_quickly).performClick();
        Activity card = app.follow(done);
        assertTrue(card instanceof HotelAddCreditcartActivity);

        ((EditText) card.findViewById(R.id.hotel_openacount_phonenum_tv)).setText("6258021234567890");
        card.findViewById(R.id.hotel_btn_go_pay).performClick();
        assertEquals(card, app.follow(card));
        assertEquals("信用卡号有误，请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) card.findViewById(R.id.hotel_openacount_phonenum_tv)).setText("6258021234567891");
        card.findViewById(R.id.hotel_btn_go_pay).performClick();
        Activity holder = app.follow(card);
        assertTrue(holder instanceof HotelFillCreditCardInfoActivity);
        ((EditText) holder.findViewById(R.id.edt_account_name)).setText("Zhao Lei");
        ((EditText) holder.findViewById(R.id.edt_id_num)).setText("110101199001011234");
        ((EditText) holder.findViewById(R.id.edt_date)).setText("08/30");
        ((EditText) holder.findViewById(R.id.edt_phone)).setText("13800000003");
        ((EditText) holder.findViewById(R.id.messageverify_edt)).setText("123");
        holder.findViewById(R.id.pay_btn).performClick();
        assertEquals(holder, app.follow(holder));
        assertEquals("信用卡担保未完成，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    /** Ten rooms picked on the order form are priced as ten rooms, not as the count's first digit. */
    @Test
    public void tenRoomsArePricedAsTen() throws Exception {
        JSONObject room = Store.find("hotels", "hId", "H1001").getJSONArray("rooms").getJSONObject(0);
        room.put("num", 12);
        room.getJSONArray("plans").getJSONObject(0).getJSONArray("channels").getJSONObject(0).put("num", 12);
        Activity list = hotelList(app);
        list.findViewById(R.id.ll_hotel_list_item).performClick();
        Activity order = bookFirstPlan(app, app.follow(list));
        TextView total = order.findViewById(R.id.tv_order_total_price);
        double oneRoom = Double.parseDouble(total.getText().toString().substring(1));
        roomsPicked(app, order, 10);
        assertEquals(10 * oneRoom, Double.parseDouble(total.getText().toString().substring(1)), 0.001);
    }

    /** On a channel-6 guarantee plan, picking five rooms only re-queries the guarantee: no order before submit. */
    @Test
    public void fiveRoomsOfAChannel6GuaranteePlanCreateNoOrderBeforeSubmit() throws Exception {
        JSONObject room = Store.find("hotels", "hId", "H1003").getJSONArray("rooms").getJSONObject(0);
        room.put("num", 6);
        room.getJSONArray("plans").getJSONObject(0).getJSONArray("channels").getJSONObject(0).fluentPut("cId", "6").put("num", 6);
        Activity order = guaranteePlanOrderForm(app);
        colleagueChosen(app, order);
        roomsPicked(app, order, 5);
        app.follow(order, Duration.ofSeconds(6));
        assertTrue(Store.list("hotelOrders").isEmpty());
    }

    /** On the order form: the room count's popup, then its entry for `rooms` rooms. */
    private static void roomsPicked(AppRule app, Activity order, int rooms) throws Exception {
        order.findViewById(R.id.tv_number_of_rooms).performClick();
        RecyclerView counts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dataList);
        counts.scrollToPosition(rooms - 1);
        app.follow(order);
        counts.findViewHolderForAdapterPosition(rooms - 1).itemView.performClick();
        app.follow(order);
    }

    /**
     * In Shanghai, whose standard needs approval above 600 a night, a room over it booked for a colleague (a
     * reason chosen), on a company that pays business stays monthly: the order detail's company payment asks first
     * (cancelled, nothing is sent), then sends the order for approval; it waits, and the application opens.
     */
    @Test
    public void aRoomOverAStandardThatNeedsApprovalIsSentForApproval() throws Exception {
        Store.find("hotelClearings", "comId", "20160425140834397257").put("staffT", 3);
        Activity search = hotelSearch(app);
        search.findViewById(R.id.rl_change_stay_city).performClick();
        Activity city = app.follow(search);
        ((EditText) city.findViewById(R.id.et_search_city)).setText("上海");
        app.follow(city);
        shadowOf((ListView) city.findViewById(R.id.lv_search_result)).performItemClick(0);
        back(app, city, search);
        search.findViewById(R.id.btn_hotel_search).performClick();
        Activity list = app.follow(search);
        list.findViewById(R.id.ll_hotel_list_item).performClick();
        Activity order = bookFirstPlan(app, app.follow(list));
        Activity staff = colleagueChosen(app, order);
        assertTrue(AppRule.texts(staff).contains("需审核预订"));
        staff.findViewById(R.id.tv_select_reason).performClick();
        Activity reasons = app.follow(staff);
        shadowOf((ListView) reasons.findViewById(R.id.lv_reason_list)).performItemClick(0);
        reasons.findViewById(R.id.tv_sure).performClick();
        back(app, reasons, staff);
        order.findViewById(R.id.tv_submit_order_hotel).performClick();
        Activity detail = app.follow(order, Duration.ofSeconds(6));
        JSONObject stored = Store.find("hotelOrders", "hName", "Standin 外滩酒店");

        detail.findViewById(R.id.tv_submit_pay_by_company).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_negative_button).performClick(); // 取消提交
        app.follow(detail);
        assertEquals(2, stored.getIntValue("state"));
        detail.findViewById(R.id.tv_submit_pay_by_company).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick(); // 确认提交
        Activity approval = app.follow(detail);
        assertEquals("1 AP" + stored.getString("oId"), stored.getIntValue("state") + " " + stored.getJSONObject("apply").getString("applyID"));
        assertTrue(shadowOf((WebView) approval.findViewById(R.id.base_webview)).getLastLoadedUrl().contains("&key=AP" + stored.getString("oId")));
    }

    /** The search screen's map, the list and the map again: the first card's hotel is the marked one. */
    @Test
    public void theMapShownAgainMarksTheFirstCardsHotel() throws Exception {
        Activity search = hotelSearch(app);
        search.findViewById(R.id.ib_map_search_hotel).performClick();
        Activity list = app.follow(search);
        for (int i = 0; i < 2; i++) { // list, map
            list.findViewById(R.id.iv_locate_position).performClick();
            app.follow(list);
        }
        MapView map = (MapView) ((ViewGroup) list.findViewById(R.id.mv_marker_list)).getChildAt(0);
        int marked = 0;
        for (Marker marker : map.getMap().getMapScreenMarkers()) {
            BitmapDescriptor icon = marker.getOptions().getIcon();
            TextView info = icon == null || icon.getView() == null ? null : icon.getView().findViewById(R.id.tv_hotel_info);
            if (info != null && info.getBackground() != null
                    && shadowOf(info.getBackground()).getCreatedFromResId() == R.drawable.map_promptwindow_bg) {
                marked++;
            }
        }
        assertEquals(1, marked);
    }

    /** A saved hotel tapped in the saved-hotels list (no screen of the app opens that list): its detail, for that hotel. */
    @Test
    public void aSavedHotelOpensItsDetail() throws Exception {
        TravelMainActivity main = app.mainScreen();
        main.startActivity(new Intent(main, HotelCollectionActivity.class));
        Activity saved = app.follow(main);
        saved.findViewById(R.id.ll_hotel_list_item).performClick();
        Activity detail = app.follow(saved);
        assertTrue(detail instanceof HotelProductDetailActivity);
        assertTrue(detail.getIntent().getSerializableExtra("hotel_list_item") instanceof HotelListInfoRes);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
