/*
 * Plain data read from a page's JSON. Gson sets the private fields directly by reflection, which
 * is why there are getters but no setters or constructors. The fields carry no @SerializedName, so
 * under Gson's default naming the JSON keys must match the field names exactly, including case:
 * PD, RD and ED. Any key the script leaves out keeps Java's default value.
 */
package com.welvilio.agent.android.comm.data;

import java.util.List;

/**
 * What a web page's script reports (JSON read by Gson): PD its navigation timing, RD its resources,
 * ED its error entries (each a list of strings).
 */
public class ReceivedData {
    private PDBean PD;
    /**
     * A missing RD or ED key leaves the list null, not empty. The getters return these same list
     * objects, so callers must check for null, and any change made through a returned list changes
     * this object.
     */
    private List<RDBean> RD;
    private List<List<String>> ED;

    public PDBean getPD() {
        return PD;
    }

    public List<RDBean> getRD() {
        return RD;
    }

    public List<List<String>> getED() {
        return ED;
    }

    /**
     * Static, so Gson can create it without an enclosing ReceivedData. Every timing value is a
     * long. A fractional JSON number such as 12.5 makes Gson throw JsonSyntaxException while
     * parsing instead of dropping the fraction. An absent key reads as 0.
     */
    public static class PDBean {
        private long ns;
        private long fs;
        private long reqs;
        private long rsps;
        private long rspe;
        private long dcles;
        private long dclee;
        private long di;
        private long dc;
        private long dl;
        private long les;
        private long lee;
        private long ues;
        private long uee;
        private long cs;
        private long ce;
        private long dls;
        private long dle;
        private long rds;
        private long rde;
        private long scs;
        /**
         * The strings are null when their keys are absent, and jen, an int, stays 0.
         */
        private String pvid;
        private String url;
        private int jen;

        public long getNs() {
            return ns;
        }

        public long getFs() {
            return fs;
        }

        public long getReqs() {
            return reqs;
        }

        public long getRsps() {
            return rsps;
        }

        public long getRspe() {
            return rspe;
        }

        public long getDcles() {
            return dcles;
        }

        public long getDclee() {
            return dclee;
        }

        public long getDi() {
            return di;
        }

        public long getDc() {
            return dc;
        }

        public long getDl() {
            return dl;
        }

        public long getLes() {
            return les;
        }

        public long getLee() {
            return lee;
        }

        public long getUes() {
            return ues;
        }

        public long getUee() {
            return uee;
        }

        public long getCs() {
            return cs;
        }

        public long getCe() {
            return ce;
        }

        public long getDls() {
            return dls;
        }

        public long getDle() {
            return dle;
        }

        public long getRds() {
            return rds;
        }

        public long getRde() {
            return rde;
        }

        public long getScs() {
            return scs;
        }

        public String getPvid() {
            return pvid;
        }

        public String getUrl() {
            return url;
        }

        public int getJen() {
            return jen;
        }
    }

    /**
     * Static like PDBean, but every numeric field is a double, so a value such as 12.5 keeps its
     * fraction and an absent key reads as 0.0.
     */
    public static class RDBean {
        /**
         * name and rt are null when the script leaves them out.
         */
        private String name;
        private String rt;
        private double st;
        private double dr;
        private double fs;
        private double dls;
        private double dle;
        private double cs;
        private double ce;
        private double scs;
        private double reqs;
        private double rsps;
        private double rspe;
        private double ts;
        private double ens;
        private double des;

        public String getName() {
            return name;
        }

        public String getRt() {
            return rt;
        }

        public double getSt() {
            return st;
        }

        public double getDr() {
            return dr;
        }

        public double getFs() {
            return fs;
        }

        public double getDls() {
            return dls;
        }

        public double getDle() {
            return dle;
        }

        public double getCs() {
            return cs;
        }

        public double getCe() {
            return ce;
        }

        public double getScs() {
            return scs;
        }

        public double getReqs() {
            return reqs;
        }

        public double getRsps() {
            return rsps;
        }

        public double getRspe() {
            return rspe;
        }

        public double getTs() {
            return ts;
        }

        public double getEns() {
            return ens;
        }

        public double getDes() {
            return des;
        }
    }
}
