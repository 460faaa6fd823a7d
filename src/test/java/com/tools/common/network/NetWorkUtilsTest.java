/*
 * Drives an SMS-code request through LoginSendSMSPresent. The anonymous callback supplies the
 * request and records whichever comes back, the reply or the error. sendSms then waits on the
 * server until one of the two is set, and each test reads both fields.
 */
package com.tools.common.network;

import com.lanvedor.business.accountinformation.ILoginSendSMS;
import com.lanvedor.business.accountinformation.LoginSendSMSPresent;
import com.lanvedor.business.request.model.SendSMSTo;
import com.tools.common.BaseApplication;
import com.tools.common.network.exception.ErrorInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ServerRule;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The network layer through the app's SMS-code request, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetWorkUtilsTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Only the callbacks set these. JUnit makes a new instance for every test, so both start null
     * each time.
     */
    private String reply;
    private ErrorInfo error;

    private void sendSms(final String phone) throws Exception {
        new LoginSendSMSPresent(new ILoginSendSMS() {
            @Override
            public SendSMSTo sendSMSparam() {
                SendSMSTo to = new SendSMSTo();
                to.type = 6;
                to.phone = phone;
                return to;
            }

            @Override
            public void notifySmsCodeResult(String backMsg) {
                reply = backMsg;
            }

            @Override
            public void onSmsCodeError(ErrorInfo errorInfo) {
                error = errorInfo;
            }
        }).sendSMSBusiness(BaseApplication.getInstance());
        // Waits for either outcome, so a test can also assert that the other one stayed null.
        server.idleUntil(() -> reply != null || error != null);
    }

    @Test
    public void replyReachesOnSuccess() throws Exception {
        sendSms("13800000001");
        assertNull(error);
        assertEquals("true", reply);
        // The server kept a code record for the number, which shows the request reached it.
        assertNotNull(Store.find("smsCodes", "phone", "13800000001"));
    }

    @Test
    public void serverErrorReachesOnErrorWithItsMessage() throws Exception {
        sendSms("13900000000");
        assertNull(reply);
        // The server's message and code reach the ErrorInfo as the server sent them.
        assertEquals("该手机号未注册", error.getMessage());
        assertEquals(1001, error.getErrorCode());
    }
}
