package com.lanvedor.login;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.epectravel.epec.trip.R;
import com.lanvedor.activity.ChangeSafePswActivity;
import com.lanvedor.activity.ChoiseCompanyActivity;
import com.lanvedor.activity.CompanyStaffOpenAccountActivity;
import com.lanvedor.activity.FindPasswordSetPasswordAct;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.SafePasswordManageActivity;
import com.lanvedor.activity.SafePswLoginActivity;
import com.lanvedor.activity.SecurityCenterActivity;
import com.lanvedor.activity.SetSafePasswordActivity;
import com.lanvedor.activity.SmsCodeLoginAct;
import com.lanvedor.activity.SmsSendCodeActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.UnionLoginBindPhoneNumberActivity;
import com.lanvedor.activity.UnionLoginListActivity;
import com.lanvedor.utils.RsaUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.AppRule;
import start.StartApplication;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log-in, registration and account security, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class LoginJobsTest {

    @Rule
    public AppRule app = new AppRule();

    /** The last SMS code the server sent to the phone, as the user reads it. */
    static String sms(String phone) {
        String code = null;
        for (Object o : Store.list("smsCodes")) {
            if (phone.equals(((JSONObject) o).getString("phone"))) {
                code = ((JSONObject) o).getString("code");
            }
        }
        return code;
    }

    static JSONObject user(String userNo) {
        return Store.find("users", "userNo", userNo);
    }

    static void type(Activity screen, int id, String text) {
        if (screen.findViewById(id) instanceof LoginEditLayout) {
            ((LoginEditLayout) screen.findViewById(id)).getEditText().setText(text);
        } else {
            ((EditText) screen.findViewById(id)).setText(text);
        }
    }

    private Activity tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return app.follow(screen);
    }

    /** On a phone-and-code screen: the phone, "get code", then the code read from the SMS (or a wrong one). */
    private void phoneAndCode(Activity screen, int phoneField, int sendButton, int codeField, String phone, boolean right)
            throws Exception {
        type(screen, phoneField, phone);
        tap(screen, sendButton);
        type(screen, codeField, right ? sms(phone) : "000000".equals(sms(phone)) ? "111111" : "000000");
    }

    private Activity smsLogin(LoginDlgAct login, String phone, boolean right) throws Exception {
        login.findViewById(R.id.radio_button2).performClick();
        phoneAndCode(login, R.id.cv_single_mobile, R.id.tv_get_code, R.id.cv_single_code, phone, right);
        return tap(login, com.na517.flight.R.id.btn_login_12306);
    }

    /** A set-password screen: the password twice, then its button. */
    private Activity setPassword(Activity screen, String password) throws Exception {
        type(screen, R.id.edit_password1, password);
        type(screen, R.id.edit_password2, password);
        return tap(screen, R.id.btn);
    }

    /** Main screen, the "me" tab, Settings. */
    private Activity settings() throws Exception {
        TravelMainActivity main = app.mainScreen();
        main.findViewById(R.id.personal_information).performClick();
        app.follow(main);
        return tap(main, R.id.ll_setting);
    }

    private Activity keyIn(Activity pad, String digits) throws Exception {
        int[] keys = {R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_forth, R.id.btn_five,
                R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};
        for (char c : digits.toCharArray()) {
            pad.findViewById(keys[c - '0']).performClick();
        }
        return app.follow(pad);
    }

    /** The safe password at the gate, then (the user is staff of two companies) the first company. */
    private Activity passGate(Activity gate, String digits) throws Exception {
        Activity choose = keyIn(gate, digits);
        assertTrue(choose instanceof ChoiseCompanyActivity);
        ListView companies = choose.findViewById(R.id.lv);
        companies.getAdapter().getView(0, null, companies).findViewById(R.id.company_name).performClick();
        return app.follow(choose);
    }

    @Test
    public void staffWhoseAccountIsNotOpenedOpenItAndLandOnTheMainScreen() throws Exception {
        Activity open = app.login(app.loginScreen(), "zhaolei", "Open1234");
        assertTrue(open instanceof CompanyStaffOpenAccountActivity);
        assertEquals("Zhao Lei", ((TextView) open.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(tap(open, R.id.btn_ok) instanceof TravelMainActivity);
        assertTrue(user("U003").getBooleanValue("opened"));
    }

    @Test
    public void aUserWithASafePasswordPassesTheSafePasswordScreen() throws Exception {
        user("U001").put("securityPassword", "246810");
        Activity gate = app.login(app.loginScreen(), AppRule.USER, AppRule.PASSWORD);
        assertTrue(gate instanceof SafePswLoginActivity);
        assertTrue(passGate(gate, "246810") instanceof TravelMainActivity);
    }

    @Test
    public void aWrongSafePasswordAtTheGateCountsDownTheChancesThenAsksToLogInAgain() throws Exception {
        user("U001").put("securityPassword", "246810");
        Activity gate = keyIn(app.login(app.loginScreen(), AppRule.USER, AppRule.PASSWORD), "111111");
        assertTrue(gate instanceof SafePswLoginActivity);
        assertEquals("密码不正确，5次重试后将重新登录", ((TextView) gate.findViewById(R.id.tv_warn)).getText().toString());
        keyIn(gate, "111111111111111111111111111111"); // the sixth wrong one: log in again, the lock screen off
        ShadowDialog.getLatestDialog().findViewById(com.tools.R.id.tv_flight_confirm_dialog_positive_button).performClick();
        assertTrue(app.follow(gate) instanceof LoginDlgAct);
        assertEquals("0000", user("U001").getString("secuPassApplScen"));
    }

    @Test
    public void smsCodeLoginThenSetAPasswordLandsOnTheMainScreen() throws Exception {
        Activity set = smsLogin(app.loginScreen(), "13800000001", true);
        assertTrue(set instanceof FindPasswordSetPasswordAct);
        assertTrue(setPassword(set, "Newpass88") instanceof TravelMainActivity);
        assertEquals(1, user("U001").getJSONArray("passwordForms").size());
    }

    @Test
    public void aWrongSmsCodeIsRefusedWithTheServersMessage() throws Exception {
        assertTrue(smsLogin(app.loginScreen(), "13800000001", false) instanceof LoginDlgAct);
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFirstWeChatLoginBindsAPhoneThenSettingsUnbindsAndBindsItAgain() throws Exception {
        LoginDlgAct login = app.loginScreen();
        RecyclerView icons = login.findViewById(R.id.recycler_view_union_login);
        icons.getChildAt(0).findViewById(R.id.iv_union_logon).performClick(); // WeChat (QQ is not installed)
        Activity bind = app.follow(login);
        assertTrue(bind instanceof UnionLoginBindPhoneNumberActivity);
        phoneAndCode(bind, R.id.edit_phone_num, R.id.send_sms_code, R.id.edit_sms_code_num, "13800000001", true);
        TravelMainActivity main = (TravelMainActivity) tap(bind, com.na517.flight.R.id.btn_login_12306);
        assertEquals("U001", Store.find("shareBindings", "thirdType", 3).getString("userNo"));
        main.findViewById(R.id.personal_information).performClick();
        app.follow(main);
        Activity list = tap(tap(main, R.id.ll_setting), R.id.layout_union_login);
        assertTrue(list instanceof UnionLoginListActivity);
        ListView rows = list.findViewById(com.na517.flight.R.id.list_view);
        assertEquals(1, rows.getAdapter().getCount()); // WeChat, bound
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(com.tools.R.id.tv_flight_confirm_dialog_positive_button).performClick();
        app.follow(list);
        assertEquals(null, Store.find("shareBindings", "thirdType", 3));
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0); // bind it again from the list
        app.follow(list);
        assertEquals("U001", Store.find("shareBindings", "thirdType", 3).getString("userNo"));
    }

    @Test
    public void findTheLoginPasswordBySmsSetsANewOne() throws Exception {
        LoginDlgAct login = app.loginScreen();
        Activity find = tap(login, R.id.tv_find_password);
        assertTrue(find instanceof SmsCodeLoginAct);
        phoneAndCode(find, R.id.edit_phone_num, R.id.send_sms_code, R.id.edit_sms_code_num, "13800000001", true);
        Activity set = tap(find, R.id.btn);
        assertTrue(set instanceof FindPasswordSetPasswordAct);
        setPassword(set, "Found2024x");
        assertTrue(set.isFinishing());
        assertTrue(app.login(login, AppRule.USER, AppRule.PASSWORD) instanceof LoginDlgAct); // the old one no more
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerAStaffPhoneThenSetAPasswordAndLandOnTheMainScreen() throws Exception {
        Activity reg = tap(app.loginScreen(), R.id.tv_register);
        phoneAndCode(reg, R.id.edit_phone_num, R.id.send_sms_code, R.id.edit_sms_code_num, "13800000002", true);
        Activity set = tap(reg, R.id.btn);
        assertTrue(set instanceof FindPasswordSetPasswordAct);
        TravelMainActivity main = (TravelMainActivity) setPassword(set, "Wang2024x");
        assertEquals("Standin Travel Co", ((TextView) main.findViewById(R.id.title)).getText().toString());
        assertEquals(Store.find("users", "phone", "13800000002").getString("userNo"),
                Store.find("staff", "staffNo", "S002").getString("userNo"));
    }

    @Test
    public void aRegisteredPhoneGetsNoRegistrationCode() throws Exception {
        Activity reg = tap(app.loginScreen(), R.id.tv_register);
        type(reg, R.id.edit_phone_num, "13800000001");
        tap(reg, R.id.send_sms_code);
        assertEquals(null, sms("13800000001"));
    }

    @Test
    public void changeTheLoginPasswordThenLogInWithTheNewOne() throws Exception {
        Activity modify = tap(tap(settings(), com.na517.flight.R.id.tv_security_center), R.id.modifi_login_password_rl);
        type(modify, R.id.oldsafepsw_edt, AppRule.PASSWORD);
        type(modify, R.id.newsafepsw_edt, "Better2024x");
        type(modify, R.id.insurenewsafepsw_edt, "Better2024x");
        Activity login = tap(modify, R.id.insure2changesafepsw);
        assertTrue(login instanceof LoginDlgAct);
        assertTrue(app.login((LoginDlgAct) login, AppRule.USER, "Better2024x") instanceof TravelMainActivity);
    }

    @Test
    public void aWrongOldLoginPasswordChangesNothing() throws Exception {
        Activity modify = tap(tap(settings(), com.na517.flight.R.id.tv_security_center), R.id.modifi_login_password_rl);
        type(modify, R.id.oldsafepsw_edt, "Wrong1234");
        type(modify, R.id.newsafepsw_edt, "Better2024x");
        type(modify, R.id.insurenewsafepsw_edt, "Better2024x");
        tap(modify, R.id.insure2changesafepsw);
        assertEquals("修改登录密码失败", ShadowToast.getTextOfLatestToast());
        assertFalse(user("U001").containsKey("passwordForms"));
    }

    @Test
    public void bindAnotherPhoneAfterCheckingTheCurrentOne() throws Exception {
        Activity check = tap(tap(settings(), com.na517.flight.R.id.tv_security_center), R.id.testingnum_phone_rl);
        assertTrue(check instanceof SmsSendCodeActivity);
        tap(check, R.id.send_sms_code);
        type(check, R.id.edit_sms_code_num, sms("13800000001"));
        Activity bind = tap(check, R.id.btn);
        assertTrue(bind instanceof SmsCodeLoginAct);
        phoneAndCode(bind, R.id.edit_phone_num, R.id.send_sms_code, R.id.edit_sms_code_num, "13900000009", true);
        tap(bind, R.id.btn);
        assertEquals("13900000009", user("U001").getString("phone"));
    }

    @Test
    public void setThenChangeTheSafePasswordAndTheGateAsksForIt() throws Exception {
        Activity manage = tap(tap(settings(), com.na517.flight.R.id.tv_security_center), R.id.safety_password_manage_rl);
        assertTrue(manage instanceof SafePasswordManageActivity);
        manage.findViewById(R.id.switch_img).performClick();
        type(manage, R.id.inputloginpassword_edt, AppRule.PASSWORD);
        Activity set = tap(manage, R.id.nextstep_btn);
        assertTrue(set instanceof SetSafePasswordActivity);
        type(set, R.id.myedit, "135790");
        set.findViewById(R.id.nextStepAndSave_Btn).performClick();
        type(set, R.id.myedit, "135790");
        tap(set, R.id.nextStepAndSave_Btn);
        Activity change = tap(manage, R.id.changesafepsw_rl);
        assertTrue(change instanceof ChangeSafePswActivity);
        type(change, R.id.oldsafepsw_edt, "135790");
        type(change, R.id.newsafepsw_edt, "975310");
        type(change, R.id.insurenewsafepsw_edt, "975310");
        tap(change, R.id.insure2changesafepsw);
        assertEquals("修改安全密码成功！", ShadowToast.getTextOfLatestToast());
        Activity gate = app.launch(); // the next start, with the login kept
        assertTrue(gate instanceof SafePswLoginActivity);
        assertTrue(passGate(gate, "975310") instanceof TravelMainActivity);
    }

    @Test
    public void forgetTheSafePasswordSetsANewOneBySms() throws Exception {
        user("U001").put("securityPassword", "246810");
        TravelMainActivity main = (TravelMainActivity) passGate(app.login(app.loginScreen(), AppRule.USER, AppRule.PASSWORD), "246810");
        main.findViewById(R.id.personal_information).performClick();
        app.follow(main);
        Activity manage = tap(tap(tap(main, R.id.ll_setting), com.na517.flight.R.id.tv_security_center), R.id.safety_password_manage_rl);
        Activity check = tap(manage, R.id.forgetsafepsw_rl);
        tap(check, R.id.send_sms_code);
        type(check, R.id.edit_sms_code_num, sms("13800000001"));
        Activity set = tap(check, R.id.btn);
        assertTrue(set instanceof ChangeSafePswActivity);
        type(set, R.id.newsafepsw_edt, "112233");
        type(set, R.id.insurenewsafepsw_edt, "112233");
        tap(set, R.id.insure2changesafepsw);
        assertEquals("设置安全密码成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLoginKeyEncryptsAPasswordWithRandomPadding() {
        String once = RsaUtils.RSAEncode("Pass1234".getBytes());
        assertEquals(128, once.length());
        assertFalse(once.equals(RsaUtils.RSAEncode("Pass1234".getBytes())));
    }
}
