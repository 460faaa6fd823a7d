/*
 * Receives calls from hotel web pages. back() closes the hosting screen, and loadCashier checks
 * the prepay string before handing it to Na517Pay, together with the share app key and the hotel
 * business type code.
 */
package com.lanvedor.activity.hotel;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lanvedor.config.Constants;
import com.na517.cashier.userinterface.Na517Pay;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * JavaScript bridge of the hotel web pages, reached by the page as window.hotelAndroid: closing the page and paying a
 * hotel order through the cashier. mContext must be an Activity, because back() finishes it.
 */
public class HotelJsInterface {

    private Context mContext;
    private WebView mWebView;

    public HotelJsInterface(Context context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    @JavascriptInterface
    public void back() {
        ((Activity) mContext).finish();
    }

    /**
     * Opens the cashier with the order's prepay info (k=v&amp;...). Without it the user only sees a toast.
     */
    @JavascriptInterface
    public void loadCashier(String payInfo) {
        if (StringUtils.isEmpty(payInfo)) {
            ToastUtils.showMessage("支付失败，缺少支付信息");
            return;
        }
        // The second argument is always null. BizType.HOTEL.getType() tells the cashier this is a
        // hotel order.
        Na517Pay.pay(mContext, null, payInfo, Constants.WEIXIN_APPKEY, BizType.HOTEL.getType());
    }
}
