/*
 * Runs on the dispatcher's handler thread and passes each message to the collector according to
 * its what code: 1 page timing, 0 JS error, 2 resource data, 3 error JSON. The collector is read
 * when the message is delivered, so anything handled after detachCollector is dropped.
 */
package com.welvilio.agent.android.webview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

final class WebviewHandler extends Handler {
    private WebviewDispatcher dispatcher;

    WebviewHandler(WebviewDispatcher dispatcher, Looper looper) {
        super(looper);
        this.dispatcher = dispatcher;
    }

    @Override
    public final void handleMessage(Message message) {
        if(message.what == 1) {
            WebviewPageData pageData = message.getData().getParcelable("MetaWebViewPage");
            if(this.dispatcher.collector != null) {
                this.dispatcher.collector.handlePageTiming(pageData);
            }
        } else if(message.what == 0) {
            WebviewJsError jsError = message.getData().getParcelable("MetaJSError");

            // Any Throwable from handling a JS error is swallowed, so the handler thread keeps
            // processing later messages.
            try {
                if(this.dispatcher.collector != null) {
                    this.dispatcher.collector.handleJsError(jsError);
                }
            } catch (Throwable t) {
                ;
            }
        } else if(message.what == 2) {
            String[] resourceData = (String[])message.obj;
            // Empty payloads are ignored before they reach the collector.
            if(!TextUtils.isEmpty(resourceData[0]) && this.dispatcher.collector != null) {
                this.dispatcher.collector.handleResourceData(resourceData);
            }
        } else if(message.what == 3) {
            String json = (String)message.obj;
            if(!TextUtils.isEmpty(json) && this.dispatcher.collector != null) {
                this.dispatcher.collector.handleJsErrorJson(json);
            }
        }

    }
}
