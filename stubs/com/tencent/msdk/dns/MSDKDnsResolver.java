// Stand-in for Tencent HTTPDNS (com.tencent.msdk.dns.MSDKDnsResolver): there is no HTTPDNS server here, so it resolves
// nothing and answers "", which makes the app's OkHttpDns use the system DNS.
package com.tencent.msdk.dns;

public class MSDKDnsResolver {
    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public String getAddrByName(String domain) {
        return "";
    }
}
