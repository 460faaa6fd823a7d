/*
 * Moves WebView data from any calling thread onto one background handler thread. Each send method
 * wraps its data in a Message whose what code tells WebviewHandler what it holds: 0 a JS error
 * parcel, 1 a page data parcel, 2 a String array of data and name, 3 an error JSON string. The
 * handler exists only after attachCollector, so sends before the first attach are dropped, and the
 * handler reads the collector field at delivery time.
 */
package com.welvilio.agent.android.webview;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.welvilio.agent.android.util.AgentHandlerThread;

class WebviewDispatcher {
    WebviewCollector collector;
    private HandlerThread handlerThread = new AgentHandlerThread("webviewHandler");
    private Handler handler;

    public void detachCollector() {
        this.collector = null;
    }

    /**
     * A Thread can be started only once, so a later attach throws IllegalThreadStateException
     * here, which is caught. The new handler then reuses the running thread's looper.
     */
    public void attachCollector(WebviewCollector collector) {
        this.collector = collector;

        try {
            this.handlerThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.handler = new WebviewHandler(this, this.handlerThread.getLooper());
    }

    public void sendJsError(WebviewJsError webviewJsError) {
        if(this.handler != null) {
            Message message = Message.obtain(this.handler);
            message.what = 0;
            Bundle bundle = new Bundle();
            bundle.putParcelable("MetaJSError", webviewJsError);
            message.setData(bundle);
            this.handler.sendMessage(message);
        }
    }

    public void sendPage(WebviewPageData webviewPageData) {
        if(this.handler != null) {
            Message message = Message.obtain(this.handler);
            message.what = 1;
            Bundle bundle = new Bundle();
            bundle.putParcelable("MetaWebViewPage", webviewPageData);
            message.setData(bundle);
            this.handler.sendMessage(message);
        }
    }

    public void sendResourceData(String data, String webviewName) {
        if(this.handler != null) {
            Message message = Message.obtain();
            message.what = 2;
            message.obj = new String[]{data, webviewName};
            this.handler.sendMessage(message);
        }
    }

    public void sendJsonError(String json) {
        if(this.handler != null) {
            Message message = Message.obtain();
            message.what = 3;
            message.obj = json;
            this.handler.sendMessage(message);
        }
    }
}
