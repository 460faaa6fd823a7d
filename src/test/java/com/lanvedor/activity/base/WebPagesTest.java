package com.lanvedor.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.epectravel.epec.trip.R;
import com.google.zxing.activity.CaptureActivity;
import com.lanvedor.activity.AgentCanManageHotelOrdersActivity;
import com.lanvedor.activity.OrderEntryActivity;
import com.lanvedor.activity.PCLoginActivity;
import com.lanvedor.activity.TravelApplicationFormActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.approval.ApprovalActivity;
import com.lanvedor.activity.message.MessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import standin.Store;
import start.AppRule;
import start.StartApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server's pages the app opens for the logged-in user, their bridges, the ads and the PC login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class WebPagesTest {

    @Rule
    public AppRule app = new AppRule();

    private static String loaded(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.base_webview)).getLastLoadedUrl();
    }

    private Activity tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return app.follow(screen);
    }

    @Test
    public void homeBadgesCountWhatIsUnreadAndItsButtonsOpenTheUsersPages() throws Exception {
        TravelMainActivity main = app.mainScreen();
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_circle)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_my_approval_circle)).getText().toString());

        Activity centre = tap(main, R.id.home_suggest_button);
        assertTrue(loaded(centre).matches("http://trip.portal.example/+serviceCenter/serviceCenter\\?tmcNO=TMC01&userNO=U001&version=.+"));
        centre.finish();

        Activity messages = tap(main, R.id.home_message_button);
        assertTrue(messages instanceof MessageActivity);
        assertTrue(loaded(messages).contains("messageCenter/messageList?sessionID="));
        assertTrue(loaded(messages).contains("&userNo=U001&uk="));
        assertEquals(View.GONE, main.findViewById(R.id.tv_circle).getVisibility());
        messages.finish();

        Activity approvals = tap(main, R.id.tv_approval);
        assertTrue(approvals instanceof ApprovalActivity);
        assertTrue(loaded(approvals).contains("approveIndex.html?sessionID="));
        // the page names itself through the bridge it is given
        Object bridge = shadowOf((WebView) approvals.findViewById(R.id.base_webview)).getJavascriptInterface("Approval");
        Method title = bridge.getClass().getMethod("isShowAppTitle", String.class);
        title.setAccessible(true);
        title.invoke(bridge, "我的审批");
        app.follow(approvals);
        assertTrue(AppRule.texts(approvals).contains("我的审批"));
    }

    @Test
    public void travelApplicationsOpenAtTheCompanysApprovalAddress() throws Exception {
        TravelMainActivity main = app.mainScreen();
        main.findViewById(R.id.personal_information).performClick();
        app.follow(main);
        Activity forms = tap(main, R.id.tv_my_travel_application_form);
        assertTrue(forms instanceof TravelApplicationFormActivity);
        assertTrue(loaded(forms).startsWith("http://h5.standin.test/approval/dist/html/myApply.html?sessionID="));
        assertTrue(loaded(forms).endsWith("&c=html_myApply"));
    }

    @Test
    public void anAgentSeesTheOrdersBookedForOthers() throws Exception {
        Store.find("staff", "staffNo", "S001").put("isAttnRole", 1);
        TravelMainActivity main = app.mainScreen();
        Activity orders = tap(main, R.id.orderlist_tx);
        assertTrue(orders instanceof OrderEntryActivity);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.ll_attnrole).getVisibility());
        Activity agent = tap(orders, R.id.tv_attnrole_hotel_order);
        assertTrue(agent instanceof AgentCanManageHotelOrdersActivity);
        assertTrue(loaded(agent).contains("AgentOrder"));
    }

    @Test
    public void theBannerShowsTheCompanysAdsAndATapOpensTheAdsPage() throws Exception {
        JSONObject ad = new JSONObject();
        ad.put("adsKey", "Adskey_1");
        ad.put("adContent", "http://img.standin.test/ad1.png");
        ad.put("adAction", "http://h5.standin.test/ad1.html");
        ad.put("adType", 1);
        Store.list("ads").add(ad);
        TravelMainActivity main = app.mainScreen();
        ViewPager pages = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenient_banner)).getChildAt(0);
        assertEquals(1, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        Activity page = app.follow(main);
        assertEquals("http://h5.standin.test/ad1.html", loaded(page));
    }

    @Test
    public void aScannedPcCodeLogsThePcInOnlyAfterTheUserConfirms() throws Exception {
        JSONObject token = new JSONObject();
        token.put("uniqueString", "PC42");
        token.put("state", 0);
        Store.list("pcTokens").add(token);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        TravelMainActivity main = app.mainScreen();

        scan(main, "http://127.0.0.1/token/api?BetterScan");
        assertEquals("无效二维码", ShadowToast.getTextOfLatestToast());

        Activity confirm = scan(main, "http://pc.standin.test/BetterScan/token?code=PC42&_=1700000000&v=1");
        assertTrue(confirm instanceof PCLoginActivity);
        assertEquals(1, token.getIntValue("state"));
        tap(confirm, R.id.ensureLoginBtn);
        assertEquals(2, token.getIntValue("state"));
        assertEquals("U001", token.getString("userNo"));
    }

    /** On the server's pages a link to another site opens in the browser, not in the page's view with its bridge. */
    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserNotInThePagesView() throws Exception {
        TravelMainActivity main = app.mainScreen();
        Activity centre = tap(main, R.id.home_suggest_button);
        assertNull(link(centre, R.id.base_webview, "http://trip.portal.example/serviceCenter/faq"));
        Intent browser = link(centre, R.id.base_webview, "http://elsewhere.example/");
        assertEquals("http://trip.portal.example/serviceCenter/faq", loaded(centre));
        assertEquals(Intent.ACTION_VIEW + " http://elsewhere.example/", browser.getAction() + " " + browser.getDataString());
    }

    /** The same for the service centre the hotel search links to. */
    @Test
    public void theHotelSearchsServiceCentreOpensALinkToAnotherSiteInTheBrowser() throws Exception {
        Activity search = tap(app.mainScreen(), R.id.home_hotel_button);
        Activity centre = tap(search, R.id.tv_tmc_service);
        assertTrue(centre instanceof WebviewActivity);
        WebView view = centre.findViewById(R.id.wb_currency_webview);
        String page = shadowOf(view).getLastLoadedUrl();
        assertTrue(page.startsWith("http://trip.portal.example/"));
        Intent browser = link(centre, R.id.wb_currency_webview, "http://elsewhere.example/");
        assertEquals(page, shadowOf(view).getLastLoadedUrl());
        assertEquals(Intent.ACTION_VIEW + " http://elsewhere.example/", browser.getAction() + " " + browser.getDataString());
    }

    /** A page's photo upload opens the camera once the user allows it, though the screen was made anew (the device turned) while he was asked. */
    @Test
    public void aPagesPhotoOpensTheCameraOnceAllowedThoughTheScreenTurnedWhileAsked() throws Exception {
        Activity centre = tap(app.mainScreen(), R.id.home_suggest_button);
        ((BaseWebViewActivity.WebApp) shadowOf((WebView) centre.findViewById(R.id.base_webview)).getJavascriptInterface("WebApp")).takePhoto();
        app.follow(centre);
        ShadowActivity.PermissionsRequest asked = shadowOf(centre).getLastRequestedPermission();
        centre = app.recreate(centre);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        centre.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED}); // the user's "allow"
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera == null ? null : camera.getAction());
    }

    /** The page's view asked to go to {@code url}, as by a tapped link; the screen the app then asked for, if any. */
    private static Intent link(Activity page, int id, String url) {
        WebView view = page.findViewById(id);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The scan button, and the camera reading {@code text}. */
    private Activity scan(TravelMainActivity main, String text) throws Exception {
        main.findViewById(R.id.home_scanning_button).performClick();
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), camera.getComponent().getClassName());
        camera.putExtra(CaptureActivity.EXTRA_TEXT, text);
        return app.follow(main);
    }
}
