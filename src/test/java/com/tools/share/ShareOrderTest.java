package com.tools.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tools.common.BaseApplication;
import com.tools.share.activity.BusinessShareOrderActivity;
import com.tools.share.model.InQueryOrderShareParam;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.ServerRule;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 54: an order shared from its order screen: the share data, a choice toggled, the channel, the SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ShareOrderTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void shareTrainOrderBySms() throws Exception {
        Activity orderScreen = Robolectric.buildActivity(Activity.class).setup().get();
        InQueryOrderShareParam request = new InQueryOrderShareParam();
        request.dataId = "T10001";
        request.templateId = "YH_CLXT_DDFX_HCP_YCP_LINK2";
        BusinessShareOrderActivity.entryShareOrder(orderScreen, request);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<BusinessShareOrderActivity> controller = Robolectric.buildActivity(BusinessShareOrderActivity.class, intent).setup();
        BusinessShareOrderActivity share = controller.get();
        TextView content = share.findViewById(com.tools.R.id.tv_share_content);
        server.idleUntil(() -> content.getText().length() > 0);
        assertEquals("【G101】北京南-上海虹桥 2035-06-01 07:00:00 Li Ming", content.getText().toString());

        GridView choices = share.findViewById(com.tools.R.id.gv_content_list);
        choices.performItemClick(null, 4, 4); // 含票号
        assertEquals("【G101】北京南-上海虹桥 2035-06-01 07:00:00 Li Ming【E10001】", content.getText().toString());

        server.idleUntil(() -> channel(share, "短信") != null);
        channel(share, "短信").performClick();
        server.idleUntil(() -> Store.list("shares").size() == 1);
        server.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").matches("火车票行程分享 http://127\\.0\\.0\\.1:\\d+/shareAPI/s/SH10001"));
        assertEquals("【G101】北京南-上海虹桥 2035-06-01 07:00:00 Li Ming【E10001】", Store.list("shares").getJSONObject(0).getString("text"));
        controller.pause().stop().destroy();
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
