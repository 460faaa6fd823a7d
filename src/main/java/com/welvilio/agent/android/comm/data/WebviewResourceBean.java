/*
 * Holds one resource a web page loaded, bound by Gson from short keys into fields with the same
 * names. name and rt are strings and the other fourteen are doubles. The doubles keep fractional
 * milliseconds, unlike the long fields of the page-level timing beans. Any key the payload lacks
 * leaves its field at 0.0 or null.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * One resource a web page loaded, with its resource timing (ms from the page start).
 */
public class WebviewResourceBean {
    @SerializedName("name")
    public String name;

    @SerializedName("rt")
    public String rt;

    @SerializedName("st")
    public double st;

    @SerializedName("dr")
    public double dr;

    @SerializedName("fs")
    public double fs;

    @SerializedName("dls")
    public double dls;

    @SerializedName("dle")
    public double dle;

    @SerializedName("cs")
    public double cs;

    @SerializedName("ce")
    public double ce;

    @SerializedName("scs")
    public double scs;

    @SerializedName("reqs")
    public double reqs;

    @SerializedName("rsps")
    public double rsps;

    @SerializedName("rspe")
    public double rspe;

    @SerializedName("ts")
    public double ts;

    @SerializedName("ens")
    public double ens;

    @SerializedName("des")
    public double des;

    @Override
    public String toString() {
        return "WebviewResourceBean [name=" + name + ", rt=" + rt + ", st=" + st + ", dr=" + dr + ", fs=" + fs + ", dls=" + dls + ", dle=" + dle + ", cs=" + cs + ", ce=" + ce + ", scs=" + scs + ", reqs=" + reqs + ", rsps=" + rsps + ", rspe=" + rspe + ", ts=" + ts + ", ens=" + ens + ", des=" + des + "]";
    }
}
