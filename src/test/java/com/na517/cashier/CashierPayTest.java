package com.na517.cashier;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.cashier.userinterface.Na517Pay;
import com.na517.cashier.util.Na517Resource;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.CashierHandler;
import standin.ServerRule;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 50: a booking's pay call through the cashier's screens, against the stand-in cashier. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CashierPayTest {

    private static final String ORDER = "F2024000001";

    @Rule
    public ServerRule server = new ServerRule();

    private ActivityController<PayListActivity> cashier;

    /** Closes the cashier, so its screens' agent hooks (started, stopped) are balanced for later tests. */
    @After
    public void closeCashier() {
        if (cashier != null) {
            cashier.pause().stop().destroy();
        }
    }

    /** Na517Pay.pay as a booking screen calls it; the cashier once its pay types and balance are in. */
    private PayListActivity openCashier(int bizType) throws Exception {
        Activity booking = Robolectric.buildActivity(Activity.class).setup().get();
        Na517Pay.pay(booking, null, CashierHandler.prepayInfo(ORDER), "WECHAT_APP_ID", bizType);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        cashier = Robolectric.buildActivity(PayListActivity.class, intent).setup();
        server.idleUntil(() -> cashier.get().mBalanceResult != null);
        return cashier.get();
    }

    private static View view(Activity activity, String id) {
        return activity.getWindow().getDecorView().findViewById(Na517Resource.getIdByName(activity, "id", id));
    }

    private static void typePassword(Activity activity, String password) {
        String[] keys = {"zero", "one", "two", "three", "four", "five", "sex", "seven", "eight", "nine"};
        for (char digit : password.toCharArray()) {
            view(activity, "pay_keyboard_" + keys[digit - '0']).performClick();
        }
    }

    /** The text of the message dialog the cashier shows (tag " "). */
    private static String message(PayListActivity cashier) {
        DialogFragment dialog = (DialogFragment) cashier.getSupportFragmentManager().findFragmentByTag(" ");
        return ((TextView) dialog.getDialog().findViewById(Na517Resource.getIdByName(cashier, "id", "content_text")))
                .getText().toString();
    }

    @Test
    public void balancePaymentAnswersUnpaidUntilTheOrderIsPaid() throws Exception {
        PayListActivity cashier = openCashier(BizType.FLIGHT.getType());
        assertEquals(View.VISIBLE, view(cashier, "paylist_yu_e").getVisibility());
        assertEquals("支付金额¥860.00", ((TextView) view(cashier, "paylist_txt_acount")).getText().toString());

        view(cashier, "paylist_txt_pay").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view(cashier, "suretopay").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        typePassword(cashier, "135790");
        server.idleUntil(() -> cashier.getSupportFragmentManager().findFragmentByTag(" ") != null);
        assertEquals("支付未完成，订单未支付", message(cashier));

        Store.setPaid(ORDER);
        view(cashier, "paylist_txt_pay").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        view(cashier, "suretopay").performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        typePassword(cashier, "135790");
        server.idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Store.isPaid(ORDER));
    }
}
