/*
 * Runs a booking's payment through the cashier screens. openCashier calls Na517Pay.pay from a
 * plain activity, starts the PayListActivity it asked for and waits for the balance answer.
 * Helpers then click views found by resource name, type the pay password on the on-screen keyboard
 * and start each next screen from the last intent the app fired. Every started screen's controller
 * is kept in screens so closeScreens can tear them down after each test. Server answers are waited
 * for with server.idleUntil, while idle only drains the main looper. Store holds orders, accounts
 * and sms codes, so tests set the paid state and read the codes sent.
 */
package com.na517.cashier;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSONArray;
import com.alipay.sdk.app.PayTask;
import com.na517.cashier.androidmobelcashiersdk.AddBankCardActivity;
import com.na517.cashier.androidmobelcashiersdk.BankCardPayActivity;
import com.na517.cashier.androidmobelcashiersdk.FirstTimeBankCardPayActivity;
import com.na517.cashier.androidmobelcashiersdk.ForgetPasswordActivity;
import com.na517.cashier.androidmobelcashiersdk.NewPasswordActivity;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.na517.cashier.androidmobelcashiersdk.PaySuccessActivity;
import com.na517.cashier.androidmobelcashiersdk.PhoneNumConfirmActivity;
import com.na517.cashier.androidmobelcashiersdk.UnionPayWebviewActivity;
import com.na517.cashier.userinterface.Na517Pay;
import com.na517.cashier.util.Na517Resource;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.view.ConfirmDialog;
import com.na517.lanvedor.ypk.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CashierHandler;
import standin.ServerRule;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A booking's pay call through the cashier's screens, against the stand-in cashier. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CashierPayTest {

    /**
     * Order number put into the prepay info; the UnionPay page is later searched for it.
     */
    private static final String ORDER = "F2024000001";

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Controllers of every screen started through start, in the order they were started.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Closes the screens, so their agent hooks (started, stopped) are balanced for later tests. */
    @After
    public void closeScreens() {
        // Walks backwards, so the latest screen is closed first.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume, so it is showing before the
        // test touches it.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Na517Pay.pay as a booking screen calls it; the cashier once its pay types and balance are in. */
    private PayListActivity openCashier(int bizType) throws Exception {
        Activity booking = Robolectric.buildActivity(Activity.class).setup().get();
        // pay only fires an intent; the cashier is started by hand from the intent read back from
        // the application.
        Na517Pay.pay(booking, null, CashierHandler.prepayInfo(ORDER), "WECHAT_APP_ID", bizType);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PayListActivity cashier = start(PayListActivity.class, intent);
        // The cashier is not ready until its balance query has set mBalanceResult.
        server.idleUntil(() -> cashier.mBalanceResult != null);
        return cashier;
    }

    private static View view(Activity activity, String id) {
        // Resolves the id from its name at run time, so helpers take names such as
        // "pay_keyboard_one"; the search starts at the window's decor view.
        return activity.getWindow().getDecorView().findViewById(Na517Resource.getIdByName(activity, "id", id));
    }

    private static void typePassword(Activity activity, String password) {
        // Index i holds the name of digit i's key; the key for 6 is named "sex".
        String[] keys = {"zero", "one", "two", "three", "four", "five", "sex", "seven", "eight", "nine"};
        for (char digit : password.toCharArray()) {
            // digit - '0' turns '7' into 7, giving "pay_keyboard_seven"; a non-digit character
            // would index outside the array.
            view(activity, "pay_keyboard_" + keys[digit - '0']).performClick();
        }
    }

    /** The text of the message dialog the cashier shows (tag " "). */
    private static String message(PayListActivity cashier) {
        // The cashier's message dialog is a fragment tagged with a single space; before it shows,
        // the lookup gives null.
        DialogFragment dialog = (DialogFragment) cashier.getSupportFragmentManager().findFragmentByTag(" ");
        return ((TextView) dialog.getDialog().findViewById(Na517Resource.getIdByName(cashier, "id", "content_text")))
                .getText().toString();
    }

    @Test
    public void balancePaymentAnswersUnpaidUntilTheOrderIsPaid() throws Exception {
        PayListActivity cashier = openCashier(BizType.FLIGHT.getType());
        assertEquals(View.VISIBLE, view(cashier, "paylist_yu_e").getVisibility());
        // The 860.00 amount comes from CashierHandler.prepayInfo for ORDER.
        assertEquals("支付金额¥860.00", ((TextView) view(cashier, "paylist_txt_acount")).getText().toString());

        toPasswordKeyboard(cashier);
        typePassword(cashier, "135790");
        // A refused payment answers with the message dialog, not a toast, so the wait is for the
        // fragment.
        server.idleUntil(() -> cashier.getSupportFragmentManager().findFragmentByTag(" ") != null);
        assertEquals("支付未完成，订单未支付", message(cashier));

        // Marking the order paid in Store makes the same password end in success.
        Store.setPaid(ORDER);
        toPasswordKeyboard(cashier);
        typePassword(cashier, "135790");
        server.idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Store.isPaid(ORDER));
    }

    @Test
    public void aDeletedDigitOfThePayPasswordIsTheLastOneTyped() throws Exception {
        PayListActivity cashier = openCashier(BizType.FLIGHT.getType());
        toPasswordKeyboard(cashier);
        typePassword(cashier, "1351");
        view(cashier, "pay_keyboard_del").performClick();
        // Typing 1351, deleting the last 1, then 790 must send 135790 and get the same answer as
        // typing it straight.
        typePassword(cashier, "790");
        server.idleUntil(() -> cashier.getSupportFragmentManager().findFragmentByTag(" ") != null);
        assertEquals("支付未完成，订单未支付", message(cashier));
    }

    @Test
    public void aKeyTappedAfterTheSixthDigitSendsNoSecondPayment() throws Exception {
        PayListActivity cashier = openCashier(BizType.FLIGHT.getType());
        Store.setPaid(ORDER);
        toPasswordKeyboard(cashier);
        // The seventh digit is tapped after the sixth has already sent the payment.
        typePassword(cashier, "1357900");
        server.idleUntil(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        // A real wait gives a second payment's answer, if any, time to arrive before the looper is
        // drained.
        Thread.sleep(1000); // time for a second answer to come
        idle();
        // One toast means only one payment answer came back.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Starts the screen the app asked for last. */
    private Activity next(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checking the intent's class first makes a wrong screen fail here rather than at a later
        // lookup.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Balance pay: the pay button, then 确认支付, up to the password keyboard. */
    private static void toPasswordKeyboard(PayListActivity cashier) {
        view(cashier, "paylist_txt_pay").performClick();
        idle();
        view(cashier, "suretopay").performClick();
        // Each click's next step runs on the main looper, so idle is needed before the next view
        // exists.
        idle();
    }

    /** Bank card pay: the cashier once its bound cards are listed. */
    private PayListActivity bankCards() throws Exception {
        PayListActivity cashier = openCashier(BizType.FLIGHT.getType());
        // Bank card is chosen before the pay button is pressed.
        view(cashier, "paylist_bank").performClick();
        view(cashier, "paylist_txt_pay").performClick();
        idle();
        ViewGroup cards = (ViewGroup) view(cashier, "cashierpaybalance_ll");
        // Card rows are added only when the bound-card list answers.
        server.idleUntil(() -> cards.getChildCount() > 0);
        return cashier;
    }

    private static void idle() {
        // Runs only the main looper's queued tasks; server answers need server.idleUntil.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String lastCode(String phone) {
        JSONArray codes = Store.list("smsCodes");
        // Scans newest first, so the latest code sent to a phone wins; null if none was sent.
        for (int i = codes.size() - 1; i >= 0; i--) {
            if (phone.equals(codes.getJSONObject(i).getString("phone"))) {
                return codes.getJSONObject(i).getString("code");
            }
        }
        return null;
    }

    @Test
    public void boundCardPaysWithTheSmsCodeSentToItsPhone() throws Exception {
        PayListActivity cashier = bankCards();
        ViewGroup cards = (ViewGroup) view(cashier, "cashierpaybalance_ll");
        cards.getChildAt(0).performClick();
        Activity card = next(BankCardPayActivity.class);
        assertEquals("尾号3446储蓄卡", ((TextView) view(card, "tv_bank_card_num")).getText().toString());

        view(card, "getveriftcode").performClick();
        // The code is known only once the server has stored it in smsCodes.
        server.idleUntil(() -> lastCode("13800000001") != null);
        // Lets the screen handle the send answer before the code is typed.
        idle();
        ((EditText) view(card, "messageverify_edt")).setText(lastCode("13800000001"));
        view(card, "pay_btn").performClick();
        // The order is not paid, so card pay answers unpaid too, here as a toast.
        server.idleUntil(() -> "支付未完成，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newCardOfABankWithoutQuickPayGoesToTheUnionPayPage() throws Exception {
        PayListActivity cashier = openCashier(BizType.FLIGHT.getType());
        view(cashier, "paylist_bank").performClick();
        view(cashier, "paylist_txt_pay").performClick();
        idle();
        view(cashier, "ly_add_card").performClick();
        Activity add = next(AddBankCardActivity.class);
        ((EditText) view(add, "openacount_phonenum_tv")).setText("6214830001234567894");
        view(add, "btn_go_pay").performClick();
        // The bank lookup answers asynchronously, so the wait is for the next screen to be
        // started.
        server.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity first = next(FirstTimeBankCardPayActivity.class);
        // The bank name shown is the one the card number belongs to.
        assertEquals("招商银行", ((TextView) view(first, "tv_bank_name")).getText().toString());

        ((EditText) view(first, "edt_account_name")).setText("李明");
        ((EditText) view(first, "edt_id_num")).setText("110101198801011230");
        ((EditText) view(first, "edt_phone")).setText("13800000001");
        view(first, "getveriftcode").performClick();
        server.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // Sending the code raises a ConfirmDialog; tv_right confirms it, and the app then opens
        // the UnionPay page.
        ShadowDialog.getLatestDialog().findViewById(Na517Resource.getIdByName(first, "id", "tv_right")).performClick();
        server.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity union = next(UnionPayWebviewActivity.class);
        String page = shadowOf((WebView) view(union, "webView")).getLastLoadDataWithBaseURL().data;
        // The page is the assertion message, so a failure shows what was loaded.
        assertTrue(page, page.contains(ORDER) && page.contains("6214830001234567894"));
    }

    @Test
    public void digitsDeletedFromANewCardNumberLeaveItRegrouped() throws Exception {
        PayListActivity cashier = bankCards();
        view(cashier, "ly_add_card").performClick();
        Activity add = next(AddBankCardActivity.class);
        EditText card = (EditText) view(add, "openacount_phonenum_tv");
        // Appending one digit at a time lets the field regroup after each character.
        for (char digit : "6214830001234567894".toCharArray()) {
            card.append(String.valueOf(digit));
        }
        // 19 digits grouped in fours: 4+4+4+4+3.
        assertEquals("6214 8300 0123 4567 894", card.getText().toString());
        // Deleting characters 1 to 3 of "6214 8300…" removes "214", leaving 16 digits
        // 6830001234567894, regrouped into four fours.
        card.getText().delete(1, 4);
        assertEquals("6830 0012 3456 7894", card.getText().toString());
    }

    @Test
    public void forgottenPayPasswordIsResetWithTheSmsCodeAndLoginPassword() throws Exception {
        PayListActivity cashier = openCashier(BizType.FLIGHT.getType());
        toPasswordKeyboard(cashier);
        view(cashier, "wangji").performClick();
        Activity forget = next(ForgetPasswordActivity.class);
        view(forget, "forgetpassword_rl").performClick();
        Activity confirm = next(PhoneNumConfirmActivity.class);
        view(confirm, "getveriftcode").performClick();
        server.idleUntil(() -> lastCode("13800000001") != null);
        ((EditText) view(confirm, "messageverify_edt")).setText(lastCode("13800000001"));
        ((EditText) view(confirm, "loginpassword_edt")).setText("Trip1234");
        // button1 sends the sms code and the login password.
        view(confirm, "button1").performClick();
        server.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity newPassword = next(NewPasswordActivity.class);
        EditText field = (EditText) view(newPassword, "newpassword");
        field.setText("246810");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The new password is entered twice, a second apart; the second entry completes setting
        // it.
        field.setText("246810");
        server.idleUntil(() -> "设置密码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The account's payPwd in Store is the password typed.
        assertEquals("246810", Store.find("cashierAccounts", "accountId", "PA001").getString("payPwd"));
    }

    @Test
    public void alipayAndWeChatPayThroughTheirAppsAndAnswerUnpaid() throws Exception {
        PayListActivity cashier = openCashier(BizType.FLIGHT.getType());
        view(cashier, "paylist_alipay").performClick();
        view(cashier, "paylist_txt_pay").performClick();
        server.idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The first Alipay attempt failed; answerPaidOnce makes only the next Alipay call report
        // paid.
        PayTask.answerPaidOnce();
        view(cashier, "paylist_txt_pay").performClick();
        server.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // A paid Alipay answer leads to PaySuccessActivity.
        next(PaySuccessActivity.class);

        assertEquals(View.VISIBLE, view(cashier, "paylist_weixing").getVisibility());
        view(cashier, "paylist_weixing").performClick();
        view(cashier, "paylist_txt_pay").performClick();
        server.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // WeChat's answer comes back through WXPayEntryActivity, which reports a cancel.
        next(WXPayEntryActivity.class);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        // isWxPaySuccess is a static flag on PayListActivity, so it stays false after the cancel.
        assertFalse(PayListActivity.isWxPaySuccess);
    }
}
