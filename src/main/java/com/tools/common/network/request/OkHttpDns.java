/*
 * Resolves hostnames for OkHttp. It tries the HTTPDNS resolver first and falls back to the system
 * resolver when HTTPDNS is switched off, returns nothing, or gives an answer that cannot be turned
 * into addresses. getInstance creates one shared instance lazily.
 */
package com.tools.common.network.request;

import com.tencent.msdk.dns.MSDKDnsResolver;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * HTTPDNS 获取IP地址localDns服务
 */
public class OkHttpDns implements Dns {

    private static final Dns SYSTEM = Dns.SYSTEM;

    private static OkHttpDns instance = null;

    private MSDKDnsResolver mSdkDnsResolver = MSDKDnsResolver.getInstance();

    private OkHttpDns() {
    }

    public static OkHttpDns getInstance() {
        if (instance == null) {
            instance = new OkHttpDns();
        }
        return instance;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {

        // HTTPDNS is used only while the stored dnsStatus flag is false, which is also its
        // default, so a true value forces system DNS.
        boolean isUseDns = new SPUtils(BaseApplication.getInstance()).getValue("dnsStatus",false);
        if(!isUseDns){
            // 通过HTTPDNS解析域名，失败时回退到系统DNS
            String addressIp = mSdkDnsResolver.getAddrByName(hostname);
            if (StringUtils.isNullOrEmpty(addressIp)) {
                return SYSTEM.lookup(hostname);
            }else{
                List<InetAddress> mInetAddressList;
                try{
                    // If the resolver's string cannot be turned into addresses, an HTTP_DNS_FAIL
                    // analytics event is logged and the system resolver answers instead.
                    mInetAddressList = Arrays.asList(InetAddress.getAllByName(addressIp));
                }catch (UnknownHostException e){
                    MobclickAgent.onEvent(BaseApplication.getInstance(),"HTTP_DNS_FAIL");
                    return SYSTEM.lookup(hostname);
                }

                if(mInetAddressList == null || mInetAddressList.isEmpty()){
                    MobclickAgent.onEvent(BaseApplication.getInstance(),"HTTP_DNS_FAIL");
                    return SYSTEM.lookup(hostname);
                }else{
                    return mInetAddressList;
                }
            }
        }else{
            return SYSTEM.lookup(hostname);
        }
    }
}
