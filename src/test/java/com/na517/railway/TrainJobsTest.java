package com.na517.railway;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.epectravel.epec.trip.R;
import com.lanvedor.activity.TravelMainActivity;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.railway.activity.TrainPaySuccessActivity;
import com.na517.railway.activity.train.TrainTicketPayConfirmActivity;
import com.tools.common.model.BizType;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import standin.Store;
import start.AppRule;
import start.StartApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 17: the train module's jobs from the app's start. */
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

    /** The child screen has set its result and finished: the caller gets it, as Android delivers it. */
    private void back(Activity child, Activity caller) throws Exception {
        app.follow(child);
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        app.follow(caller, Duration.ofSeconds(1));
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

    /** Beijing to Shanghai Hongqiao tomorrow, the first train, the frequent traveller 王芳, submitted. */
    private Activity payScreen() throws Exception {
        Activity search = trainSearch();
        search.findViewById(R.id.search_train_ll_right).performClick();
        Activity city = app.follow(search);
        ((EditText) city.findViewById(R.id.et_search_city)).setText("上海虹桥");
        app.follow(city);
        shadowOf((ListView) city.findViewById(R.id.lv_search_result)).performItemClick(0);
        back(city, search);
        search.findViewById(R.id.searchBtn).performClick();
        Activity list = app.follow(search);
        shadowOf((ListView) list.findViewById(R.id.flightlist)).performItemClick(0);
        Activity order = app.follow(list);
        order.findViewById(R.id.tv_select_passengers).performClick();
        Activity picker = app.follow(order);
        ((GridView) picker.findViewById(R.id.gv_frequent_passenger)).getChildAt(0)
                .findViewById(R.id.cb_frequent_passenger_item).performClick();
        picker.findViewById(R.id.tv_passenger_submit).performClick();
        back(picker, order);
        order.findViewById(R.id.ly_confirm).performClick();
        return app.follow(order, Duration.ofSeconds(11)); // the order summary shows for 10 s
    }

    private static JSONObject lastOrder() {
        return Store.list("trainOrders").getJSONObject(Store.list("trainOrders").size() - 1);
    }

    /** Job 12: search, book a business-class seat for a colleague, paid on the company's monthly account. */
    @Test
    public void aTrainIsBookedAndTicketedOnTheCompanysMonthlyAccount() throws Exception {
        Activity pay = payScreen();
        assertTrue(pay instanceof TrainTicketPayConfirmActivity);
        assertEquals("G101 商务座 王芳 待支付", lastOrder().getString("trainCode") + " "
                + lastOrder().getJSONArray("passengerList").getJSONObject(0).getString("seatTypeName") + " "
                + lastOrder().getJSONArray("passengerList").getJSONObject(0).getString("userName") + " " + lastOrder().getString("statusName"));
        pay.findViewById(R.id.btn_enterpise_pay).performClick();
        confirmDialog();
        assertTrue(app.follow(pay) instanceof TrainPaySuccessActivity);
        assertEquals(3, lastOrder().getIntValue("status"));
    }
}
