/*
 * Unlike the other records, each @SerializedName repeats its field name, so the JSON keys stay
 * fixed even if a Gson naming policy is set. line, col, num and flag are ints and time is a long,
 * all 0 when absent, and the strings are null when absent.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * A JavaScript error entry as a web page reports it.
 */
public class WebViewErrorBean {
    @SerializedName("pvid")
    public String pvid;

    @SerializedName("url")
    public String url;

    @SerializedName("msg")
    public String msg;

    @SerializedName("line")
    public int line;

    @SerializedName("col")
    public int col;

    @SerializedName("file")
    public String file;

    @SerializedName("num")
    public int num;

    @SerializedName("stack")
    public String stack;

    @SerializedName("flag")
    public int flag;

    @SerializedName("name")
    public String name;

    @SerializedName("time")
    public long time;

    @Override
    public String toString() {
        return "WebViewErrorBean [pvid=" + pvid + ", url=" + url + ", msg=" + msg + ", line=" + line + ", col=" + col + ", file=" + file + ", num=" + num + ", stack=" + stack + ", flag=" + flag + ", name=" + name + ", time=" + time + "]";
    }
}
