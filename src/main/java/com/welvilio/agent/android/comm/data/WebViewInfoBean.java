/*
 * Gson keys are pvid, url, wn, wpt, wr, we and jen. The timing is a nested
 * WebviewPerformanceTiming, and the resource and error lists nest one object per entry. jen is an
 * int, as in ReceivedData.PDBean.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One web page view: its timing, resources and errors.
 */
public class WebViewInfoBean {
    @SerializedName("pvid")
    public String pvid;

    @SerializedName("url")
    public String url;

    @SerializedName("wn")
    public String wn;

    @SerializedName("wpt")
    public WebviewPerformanceTiming wpt;

    @SerializedName("wr")
    public List<WebviewResourceBean> wr;

    @SerializedName("we")
    public List<WebViewErrorBean> we;

    @SerializedName("jen")
    public int jen;

    @Override
    public String toString() {
        return "WebViewInfoBean [pvid=" + pvid + ", url=" + url + ", wn=" + wn + ", wpt=" + wpt + ", wr=" + wr + ", we=" + we + ", jen=" + jen + "]";
    }
}
