package start;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.epectravel.epec.trip.R;
import com.lanvedor.activity.DialogActivity;
import com.lanvedor.activity.GuideActivity;
import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.TravelMainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's own start, from the launcher to the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class StartTest {

    @Rule
    public AppRule app = new AppRule();

    @Test
    public void firstLaunchShowsTheGuideThenTheLoginScreen() throws Exception {
        GuideActivity guide = (GuideActivity) app.launch();
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2);
        // The start button is checked on the last page (index 2), which is where passGuide taps
        // it.
        assertEquals(View.VISIBLE, guide.findViewById(R.id.vp_guide_start_btn).getVisibility());
        assertTrue(app.passGuide(guide) instanceof LoginDlgAct);
    }

    @Test
    public void theSeededUserLandsOnTheMainScreenWithItsTabsAndTheCompanyOnTheHomeTab() throws Exception {
        TravelMainActivity main = app.mainScreen();
        for (int tab : new int[] {R.id.home, R.id.address_book, R.id.reschedule, R.id.personal_information}) {
            assertTrue(main.findViewById(tab) instanceof RadioButton);
        }
        assertEquals(R.id.home, main.mRadioGroup.getCheckedRadioButtonId());
        assertEquals("Standin Travel Co", ((TextView) main.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aWrongPasswordStaysOnTheLoginScreenWithTheServersMessage() throws Exception {
        assertTrue(app.login(app.loginScreen(), AppRule.USER, "wrong") instanceof LoginDlgAct);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRelaunchAfterALoginGoesStraightToTheMainScreen() throws Exception {
        app.mainScreen();
        // The second launch runs in the same test, so whatever the first run kept of the login is
        // still there, and launch skips both the guide and the login.
        assertTrue(app.launch() instanceof TravelMainActivity);
    }

    /** The server ends the session; the next gateway call (the hotel search's TMC info) brings the login back. */
    @Test
    public void aSessionTheServerCallsExpiredBringsTheLoginScreenBack() throws Exception {
        TravelMainActivity main = app.mainScreen();
        // Flags every stored session expired in place; no request notices it until the hotel
        // button's gateway call.
        for (Object session : Store.list("sessions")) {
            ((JSONObject) session).put("expired", true);
        }
        main.findViewById(R.id.home_hotel_button).performClick();
        // follow returns the dialog the app opened for the expired session; tapping its single
        // button must lead back to the login screen.
        Activity dialog = app.follow(main);
        assertTrue(dialog instanceof DialogActivity);
        dialog.findViewById(com.na517.flight.R.id.tv_single_btn).performClick();
        assertTrue(app.follow(dialog) instanceof LoginDlgAct);
    }
}
