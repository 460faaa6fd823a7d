/*
 * Holds a page's navigation timing as 21 long fields, each named exactly after its JSON key and
 * filled by Gson through the annotations. The key set is the same as
 * WebviewPerformanceTimingBean's, so one payload can be read into either type. The two classes
 * differ in field names and, by their class comments, in time base, so values moved from this
 * class to the other must be converted, not copied. A key missing from the payload leaves its
 * field at 0.
 */
package com.welvilio.agent.android.comm.data;

import com.google.gson.annotations.SerializedName;

/**
 * A web page's navigation timing marks (ms since the epoch), as the page reports them.
 */
public class WebviewPerformanceTiming {
    @SerializedName("ns")
    public long ns;

    @SerializedName("fs")
    public long fs;

    @SerializedName("reqs")
    public long reqs;

    @SerializedName("rsps")
    public long rsps;

    @SerializedName("rspe")
    public long rspe;

    @SerializedName("dcles")
    public long dcles;

    @SerializedName("dclee")
    public long dclee;

    @SerializedName("di")
    public long di;

    @SerializedName("dc")
    public long dc;

    @SerializedName("dl")
    public long dl;

    @SerializedName("les")
    public long les;

    @SerializedName("lee")
    public long lee;

    @SerializedName("ues")
    public long ues;

    @SerializedName("uee")
    public long uee;

    @SerializedName("cs")
    public long cs;

    @SerializedName("ce")
    public long ce;

    @SerializedName("dls")
    public long dls;

    @SerializedName("dle")
    public long dle;

    @SerializedName("rds")
    public long rds;

    @SerializedName("rde")
    public long rde;

    @SerializedName("scs")
    public long scs;

    @Override
    public String toString() {
        return "WebviewPerformanceTiming [ns=" + ns + ", fs=" + fs + ", reqs=" + reqs + ", rsps=" + rsps + ", rspe=" + rspe + ", dcles=" + dcles + ", dclee=" + dclee + ", di=" + di + ", dc=" + dc + ", dl=" + dl + ", les=" + les + ", lee=" + lee + ", ues=" + ues + ", uee=" + uee + ", cs=" + cs + ", ce=" + ce + ", dls=" + dls + ", dle=" + dle + ", rds=" + rds + ", rde=" + rde + ", scs=" + scs + "]";
    }
}
