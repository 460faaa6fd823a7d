/*
 * Drives the app from its main screen through AppRule: it clicks buttons and takes each newly
 * started activity with app.follow. It then inspects the WebView that the hotel screens load,
 * through Robolectric's shadow. The JavaScript bridge object is called directly, the way page
 * script would call it. One test changes the server's stored settings before the app starts, so
 * the hotel button opens the web screen. The other reaches the hotel orders page through the order
 * entry screen. Both check the loaded URL and then call loadCashier on the bridge.
 */
package com.na517.hotel;

import android.app.Activity;
import android.webkit.WebView;

import com.epectravel.epec.trip.R;
import com.lanvedor.activity.OrderEntryActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.hotel.HotelActivity;
import com.lanvedor.activity.hotel.HotelJsInterface;
import com.lanvedor.activity.hotel.HotelOrderDetailActivity;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.CashierHandler;
import standin.Store;
import start.AppRule;
import start.StartApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company's hotel pages in the app's web shell, and the hotel orders page, with their bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class)
public class HotelWebTest {

    @Rule
    public AppRule app = new AppRule();

    private static WebView web(Activity page) {
        // Both hotel screens hold their page in the view with id base_webview.
        return page.findViewById(R.id.base_webview);
    }

    private static HotelJsInterface bridge(Activity page) {
        // The bridge is looked up under the name it was registered with on the WebView. The cast
        // assumes that name carries a HotelJsInterface.
        return (HotelJsInterface) shadowOf(web(page)).getJavascriptInterface("hotelAndroid");
    }

    /** The server turns the native hotel screens off (HotelNative forbidden): the hotel button opens the pages. */
    @Test
    public void theHotelPagesOpenAtTheCompanysAddressAndPayThroughTheCashier() throws Exception {
        // Changed in the server's store before mainScreen() starts the app, so the app sees the
        // hotel native screens as forbidden when it loads its settings.
        Store.find("thirdParty", "appID", "HotelNative").put("isForbidden", true);
        TravelMainActivity main = app.mainScreen();
        main.findViewById(R.id.home_hotel_button).performClick();
        // follow returns the activity that the given one started.
        Activity page = app.follow(main);
        assertTrue(page instanceof HotelActivity);
        // The expected prefix stops at sessionID=, so the session value itself is never compared.
        assertTrue(shadowOf(web(page)).getLastLoadedUrl().startsWith("http://h5.standin.test/hotel/index.html"
                + "?tmcNo=TMC01&entNo=20160425140834397257&staffNo=S001&userNo=U001&userName=Li Ming&sessionID="));

        // CashierHandler.payable builds the pay info the page would pass: an order number, a type
        // and the amount 360, which the cashier screen then shows.
        bridge(page).loadCashier(CashierHandler.payable("HO900001", "4", "360"));
        Activity cashier = app.follow(page);
        assertTrue(cashier instanceof PayListActivity);
        // texts collects the screen's visible strings, so the check is for the exact label with
        // the amount.
        assertTrue(AppRule.texts(cashier).contains("支付金额¥360"));
    }

    @Test
    public void theHotelOrdersPageLogsInToTheOrderListAndWithoutPayInfoPaysNothing() throws Exception {
        TravelMainActivity main = app.mainScreen();
        main.findViewById(R.id.orderlist_tx).performClick();
        Activity entry = app.follow(main);
        assertTrue(entry instanceof OrderEntryActivity);
        entry.findViewById(R.id.tv_hotel_order).performClick();
        Activity orders = app.follow(entry);
        assertTrue(orders instanceof HotelOrderDetailActivity);
        // The URL is checked at both ends because the session value sits in the middle. The order
        // list path travels as the url parameter at the end.
        assertTrue(shadowOf(web(orders)).getLastLoadedUrl().startsWith("http://h5.standin.test/appLogin/appCommonLogin?sessionID="));
        assertTrue(shadowOf(web(orders)).getLastLoadedUrl().endsWith("&url=/hotel/hotelOrderList/hotelOrderList"));

        // With empty pay info, follow hands back the same activity, so no cashier screen was
        // started; a toast is the only effect.
        bridge(orders).loadCashier("");
        assertEquals(orders, app.follow(orders));
        assertEquals("支付失败，缺少支付信息", ShadowToast.getTextOfLatestToast());
        // The bridge's back call finishes the hosting screen instead of navigating inside the
        // page.
        bridge(orders).back();
        assertTrue(orders.isFinishing());
    }
}
