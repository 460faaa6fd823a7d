package com.lanvedor.login;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.epectravel.epec.trip.R;
import com.lanvedor.activity.FindPasswordSetPasswordAct;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.TravelMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.AppRule;
import start.StartApplication;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 10: log-in, registration and account security, from the app's start. */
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

    static void type(Activity screen, int id, String text) {
        ((LoginEditLayout) screen.findViewById(id)).getEditText().setText(text);
    }

    /** On the login screen's code tab: the phone, "get code", the code read from the SMS, login. */
    private Activity smsLogin(LoginDlgAct login, String phone, boolean rightCode) throws Exception {
        login.findViewById(R.id.radio_button2).performClick();
        type(login, R.id.cv_single_mobile, phone);
        login.findViewById(R.id.tv_get_code).performClick();
        app.follow(login);
        type(login, R.id.cv_single_code, rightCode ? sms(phone) : "000000".equals(sms(phone)) ? "111111" : "000000");
        login.findViewById(com.na517.flight.R.id.btn_login_12306).performClick();
        return app.follow(login);
    }

    @Test
    public void job2_smsCodeLoginThenSetAPasswordLandsOnTheMainScreen() throws Exception {
        Activity set = smsLogin(app.loginScreen(), "13800000001", true);
        assertTrue(set instanceof FindPasswordSetPasswordAct);
        ((EditText) set.findViewById(R.id.edit_password1)).setText("Newpass88");
        ((EditText) set.findViewById(R.id.edit_password2)).setText("Newpass88");
        set.findViewById(R.id.btn).performClick();
        assertTrue(app.follow(set) instanceof TravelMainActivity);
        assertEquals(1, Store.find("users", "userNo", "U001").getJSONArray("passwordForms").size());
    }

    @Test
    public void aWrongSmsCodeIsRefusedWithTheServersMessage() throws Exception {
        assertTrue(smsLogin(app.loginScreen(), "13800000001", false) instanceof LoginDlgAct);
        assertEquals("验证码错误或已失效", ShadowToast.getTextOfLatestToast());
    }
}
