package com.tools.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.epectravel.epec.trip.R;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.share.RailwayForwardOrderActivity;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.tools.common.model.BizType;
import com.tools.common.network.OkHttpUtils;
import com.tools.share.config.ShareConfig;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import okhttp3.Dispatcher;
import standin.Store;
import start.AppRule;
import start.StartApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seeded ticketed train order shared from the order list: its text (with the weather at both stations), a choice toggled, the SMS channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class ShareOrderTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void aTrainOrderIsSharedBySmsFromTheOrderList() throws Exception {
        Activity share = shareScreen();
        assertTrue(share instanceof RailwayForwardOrderActivity);
        TextView content = share.findViewById(R.id.tv_share_content);
        assertEquals("【企业商旅】火车票已出票:06月01日07:00【北京南-上海虹桥】G101次，取票号E10001，Li Ming 0508F二等座。出发车站晴，18~28℃，到达车站多云，22~30℃。祝您旅途愉快！",
                content.getText().toString());

        GridView choices = share.findViewById(R.id.gv_content_list);
        choices.performItemClick(choices.getChildAt(0), 0, 0); // 证件号
        channel(share, "短信").performClick();
        app.idleUntil(() -> Store.list("shares").size() == 1);
        assertEquals("06月01日07:00【北京南-上海虹桥】G101次，取票号E10001，Li Ming【二代身份证110101198801011118】 0508F二等座。出发车站晴，18~28℃，到达车站多云，22~30℃。",
                Store.list("shares").getJSONObject(0).getString("text"));
        app.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").matches("火车票行程分享 http://127\\.0\\.0\\.1:\\d+/shareAPI/s/SH10001"));
    }

    /** The user leaves the share screen as its channel list comes in: the list, handed over after the screen has gone, is dropped. */
    @Test
    public void aChannelListComingAfterTheShareScreenHasGoneIsDropped() throws Exception {
        trainOrders().findViewById(R.id.tv_order_list_train_share).performClick();
        ActivityController<RailwayForwardOrderActivity> share = Robolectric.buildActivity(RailwayForwardOrderActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start().resume(); // its panel asks for the channels
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        while (calls.runningCallsCount() + calls.queuedCallsCount() > 0) { // till the replies wait on the main thread
            Thread.sleep(10);
        }
        share.get().onBackPressed();
        share.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** An order to 济南西, where G101 calls but which the station file lacks, is shared all the same. */
    @Test
    public void anOrderToAStationTheStationFileLacksIsShared() throws Exception {
        Store.list("trainOrders").getJSONObject(0).put("arriveStation", "济南西");
        Activity share = shareScreen();
        assertTrue(((TextView) share.findViewById(R.id.tv_share_content)).getText().toString().contains("【北京南-济南西】G101次"));
    }

    /** With QQ sharing hidden on a device without QQ: the QQ channel is left off, WeChat and SMS stay. */
    @Test
    public void hidingQQWithoutItsAppLeavesTheOtherChannels() throws Exception {
        ShareConfig.isHideQQChannel = true;
        try {
            Activity share = shareScreen();
            assertNull(channel(share, "QQ"));
            assertNotNull(channel(share, "短信"));
            assertNotNull(channel(share, "微信"));
        } finally {
            ShareConfig.isHideQQChannel = false;
        }
    }

    /** The main screen's order list, its train orders, the first order's share button: the share screen. */
    private Activity shareScreen() throws Exception {
        Activity orders = trainOrders();
        orders.findViewById(R.id.tv_order_list_train_share).performClick();
        return app.follow(orders);
    }

    /** The main screen's order list, its train orders. */
    private Activity trainOrders() throws Exception {
        TravelMainActivity main = app.mainScreen();
        app.idleUntil(() -> !new CityRealmHandle().getCities(BizType.TRAIN).isEmpty()); // the station file
        main.findViewById(R.id.orderlist_tx).performClick();
        Activity entry = app.follow(main);
        entry.findViewById(R.id.tv_railway_order).performClick();
        return app.follow(entry);
    }

    /** The share panel's item labelled `name` (its clickable container), once a frame has laid the panel out. */
    private static View channel(Activity activity, String name) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return find(activity.getWindow().getDecorView(), name);
    }

    private static View find(View root, String name) {
        if (root instanceof TextView && name.equals(((TextView) root).getText().toString())) {
            return (View) root.getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
