/*
 * Robolectric tests of car orders seeded straight into the Store. trip adds one business trip in a
 * given status, and the test then reaches it in one of two ways: through login, where an unpaid
 * trip raises a dialog that leads to its detail and payment, or through the order list tabs into
 * its detail and its platform's hotline. The checks read the stored status and Robolectric's
 * record of the started dial intent.
 */
package com.lanvedor.activity.car;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.epectravel.epec.trip.R;
import com.lanvedor.dialog.Na517CarNotPayDialogActivity;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.tools.common.widget.DropDownListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Store;
import start.AppRule;
import start.StartApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car orders: the list and detail (its platform's hotline), an unpaid trip caught at the main screen, paid or put on the monthly bill. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class CarOrdersTest {

    @Rule
    public AppRule app = new AppRule();

    /** A business trip of the seeded user, 天安门 to 北京南站 with 王师傅, in the given state. */
    private static void trip(String id, int status, String statusName) {
        // fastjson reads the single-quoted fields. The fee list adds up to the stored total: 10 +
        // 10.4 + 2.6 = 23.0.
        JSONObject order = JSON.parseObject("{'saleorderid':'" + id + "','saleorderkeyid':'K" + id + "','userid':'U001',"
                + "'officetype':1,'ordertype':0,'ordertypename':'实时叫车','carlevelid':1,'carlevelname':'经济型','cityname':'北京',"
                + "'startname':'天安门','destname':'北京南站','platformid':1,'buyorderplatformid':1,'buyorderplatformname':'滴滴',"
                + "'drivername':'王师傅','drivercard':'京A12345','paycycletype':2,'ordertotalprice':23.0,"
                + "'listfee':[{'feename':'起步价','feemoney':10},{'feename':'里程费','feemoney':10.4},{'feename':'时长费','feemoney':2.6}]}");
        // The creation time, status and status name are set after parsing, so each call can give
        // its own state.
        order.put("saleordercreatetime", System.currentTimeMillis());
        order.put("saleorderstatus", status);
        order.put("saleorderstatusname", statusName);
        Store.list("carOrders").add(order);
    }

    @Test
    public void anUnpaidTripIsCaughtAtTheMainScreenAndGoesOnTheMonthlyBillOrToTheCashier() throws Exception {
        trip("YC1", 8, "待支付");
        // With a trip in status 8 stored, logging in raises the unpaid-trip dialog, which login
        // returns.
        Activity dialog = app.login(app.loginScreen(), AppRule.USER, AppRule.PASSWORD);
        assertTrue(dialog instanceof Na517CarNotPayDialogActivity);
        Activity detail = Car.tap(app, dialog, com.na517.R.id.btn_go_pay);
        assertTrue(detail instanceof CarOrderDetailActivity);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_re_pay).getVisibility());

        assertTrue(Car.tap(app, detail, R.id.btn_to_pay_by_personal) instanceof PayListActivity);
        // Opening the cashier for personal payment leaves the order as it was, still at status 8.
        assertEquals(8, Store.list("carOrders").getJSONObject(0).getIntValue("saleorderstatus"));

        detail.findViewById(R.id.btn_to_pay_by_company).performClick();
        app.follow(detail);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The company payment settles the order at once: a toast follows and the status becomes 9.
        assertEquals(9, Store.list("carOrders").getJSONObject(0).getIntValue("saleorderstatus"));
    }

    @Test
    public void theOrderListLeadsToAnOrdersDetailWhoseHotlineDials() throws Exception {
        trip("YC1", 9, "已完成");
        Activity main = app.mainScreen();
        Car.configure(app, main);
        Activity entry = Car.tap(app, main, R.id.orderlist_tx);
        CarOrderTabActivity tabs = (CarOrderTabActivity) Car.tap(app, entry, R.id.tv_car_order);
        ListView list = ((DropDownListView) tabs.findViewById(R.id.ddl_fresh)).getListView();
        assertEquals("已完成", Car.text(tabs, com.na517.flight.R.id.tv_travel_type));
        // The status text view is passed as the tapped row; getPositionForView finds the row that
        // holds it, so the click reaches the order's item.
        View row = tabs.findViewById(com.na517.flight.R.id.tv_travel_type); // the order's row, as shown
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity detail = app.follow(tabs);
        assertTrue(detail instanceof CarOrderDetailActivity);
        assertEquals("王师傅", Car.text(detail, R.id.tv_name));
        detail.findViewById(R.id.tv_coplain_call).performClick(); // 滴滴-客服热线
        // answer(false) takes the dialog's dial button. The ACTION_DIAL intent the app starts is
        // recorded by Robolectric and read back below.
        Car.answer(false);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:4000000001", dial.getAction() + " " + dial.getDataString());
    }
}
