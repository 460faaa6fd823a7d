package com.na517.flight;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.na517.costcenter.fragment.CCConfigCostCenterFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.Store;
import start.AppRule;
import start.StartApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared booking components as the flight order screen uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class BookingComponentsTest {

    @Rule
    public AppRule app = new AppRule();

    private Activity orderScreen() throws Exception {
        FlightJobsTest flight = new FlightJobsTest();
        flight.app = app;
        return flight.orderScreen("李明");
    }

    /** A colleague from the company's people chosen as a second traveller; the order is for two. */
    @Test
    public void aColleagueIsChosenAsASecondTraveller() throws Exception {
        Activity order = orderScreen();
        order.findViewById(R.id.iv_flight_create_order_add_passenger).performClick();
        Activity select = app.follow(order, Duration.ofSeconds(1));
        assertTrue(AppRule.texts(select).contains("已选择1人"));
        tap(select.getWindow().getDecorView(), "Zhao Lei");
        app.follow(select);
        assertTrue(AppRule.texts(select).contains("已选择2人"));
        tap(select.getWindow().getDecorView(), "确定");
        shadowOf(order).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        app.follow(order, Duration.ofSeconds(1));
        assertTrue(AppRule.texts(order).contains("成人2人  儿童、婴儿不可预订"));
        assertTrue(AppRule.texts(order).contains("1420"));
    }

    /** The cost centre's budget checked at the server when the order is submitted; over budget, no order. */
    @Test
    public void anOrderOverTheCostCentresBudgetIsRefused() throws Exception {
        Store.find("costCenters", "costCenterID", "CC01").put("used", 9800);
        Activity order = orderScreen();
        assertTrue(AppRule.texts(order).contains("Sales Dept"));
        int orders = Store.list("flightOrders").size();
        order.findViewById(R.id.tv_create_order_generate_order).performClick();
        app.follow(order, Duration.ofSeconds(1));
        assertEquals("Sales Dept预算不足，剩余200.0元", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, Store.list("flightOrders").size());
    }

    /** A secret trip (the first answer of its question, 是): the cost centre is looked up by its name, not picked from the company's list. */
    @Test
    public void aSecretTripLooksTheCostCentreUpByName() throws Exception {
        Activity order = orderScreen();
        for (Fragment f : ((FragmentActivity) order).getSupportFragmentManager().getFragments()) {
            if (f instanceof CCConfigCostCenterFragment) {
                ((CCConfigCostCenterFragment) f).select(0);
                f.getView().findViewById(R.id.cost_center_name).performClick();
            }
        }
        assertSame(order, app.follow(order));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.content_cost_center_name));
    }

    /** A cost centre picked for an outside traveller's row, after another row's picker was left: it goes to his row. */
    @Test
    public void anOutsideTravellersCostCentreGoesToHisRow() throws Exception {
        Store.list("costCenterSettings").getJSONObject(0).fluentPut("costIsApportion", 1).put("enableCostExternalContact", 1);
        Store.list("frequentTravelers").getJSONObject(1).getJSONObject("traveler").fluentPut("isOuterContact", 1).put("outerId", "O1");
        Activity order = orderScreen();
        ViewGroup rows = order.findViewById(R.id.cost_center_lv_content);
        rows.findViewById(R.id.add_cost_center).performClick();
        app.follow(order);
        rows.getChildAt(1).findViewById(R.id.cost_center_name).performClick(); // the second row's picker, left without a pick
        app.follow(order).finish();
        order.findViewById(R.id.iv_flight_create_order_add_passenger).performClick();
        Activity select = app.follow(order, Duration.ofSeconds(1));
        tap(select.getWindow().getDecorView(), "Zhao Lei"); // now an outside contact: one row for the order
        tap(select.getWindow().getDecorView(), "确定");
        shadowOf(order).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        app.follow(order, Duration.ofSeconds(1));
        rows.findViewById(R.id.cost_center_name).performClick();
        Activity picker = app.follow(order, Duration.ofSeconds(1));
        assertTrue(AppRule.texts(picker).contains("Engineering Dept")); // the outside contact's list, not the earlier picker's
        tap(picker.getWindow().getDecorView(), "Sales Dept");
        app.follow(picker);
        CCConfigCostCenterFragment costCentre = (CCConfigCostCenterFragment) ((FragmentActivity) order).getSupportFragmentManager().findFragmentById(R.id.cost_center_fragment_layout);
        assertEquals("Sales Dept", costCentre.getCostModelLists().get(0).costCenterName);
    }

    /** Taps the row (or the clickable view) that shows {@code text}. */
    private static boolean tap(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int position = list.getPositionForView(v);
                    return list.performItemClick(v, position, list.getItemIdAtPosition(position));
                }
                if (v.hasOnClickListeners()) {
                    return v.performClick();
                }
            }
            return false;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
