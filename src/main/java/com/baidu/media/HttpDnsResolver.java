/*
 * Resolves a host name to one IPv4 address string, first through the BDHttpDns service and then
 * through the system resolver when the service yields nothing usable. resolveHost hands the
 * service's answer to buildResult. buildResult filters that answer by its source, has DnsCache
 * probe the candidates and pick the first valid one, and otherwise falls back to resolveLocally.
 * Each path logs its choice and records a status code in ResolveResult, but only the address
 * leaves resolveHost.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.InetAddress;
import java.util.ArrayList;

public class HttpDnsResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String resolveHost(String host) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 41609, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // The service instance is fetched for the application context from AppContext2 on every
        // call, and false is passed as the second argument.
        com.baidu.bdhttpdns.BDHttpDnsResult result = com.baidu.bdhttpdns.BDHttpDns.getService(AppContext2.getApplication()).syncResolve(host, false);
        return buildResult(result, host).ip;
    }

    private static ResolveResult buildResult(com.baidu.bdhttpdns.BDHttpDnsResult result, String host) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{result, host}, null, changeQuickRedirect, true, 41610, new Class[]{com.baidu.bdhttpdns.BDHttpDnsResult.class, String.class}, ResolveResult.class);
        if (proxy.isSupported) {
            return (ResolveResult) proxy.result;
        }

        ResolveResult resolveResult = new ResolveResult();
        // Only STATUS_OK is examined. Any other status leaves status at 0, which triggers the
        // local fallback below.
        switch (result.getResolveStatus()) {
            case STATUS_OK:
                com.baidu.bdhttpdns.BDHttpDnsResult.ResolveType source = result.getResolveType();
                // Only these three sources are accepted. Any other source type, like an empty or
                // null IPv4 list, also leaves status at 0.
                if (source == com.baidu.bdhttpdns.BDHttpDnsResult.ResolveType.RESOLVE_FROM_DNS
                        || source == com.baidu.bdhttpdns.BDHttpDnsResult.ResolveType.RESOLVE_FROM_HTTPDNS_CACHE
                        || source == com.baidu.bdhttpdns.BDHttpDnsResult.ResolveType.RESOLVE_FROM_HTTPDNS_EXPIRED_CACHE) {
                    ArrayList<String> candidates = result.getIpv4List();
                    if (candidates != null && candidates.size() > 0) {
                        // DnsCache probes the whole list, with argument 1 where resolveLocally
                        // passes 2, before firstValidIp chooses among the same candidates.
                        DnsCache.getInstance().probeIps(candidates, 1);
                        String fastestIp = DnsCache.getInstance().firstValidIp(candidates);
                        if (TextUtils.isEmpty(fastestIp)) {
                            // Status codes: 2 means the service returned addresses but none was
                            // valid, 3 means a service address was used, and 1 means the service
                            // gave nothing.
                            resolveResult.ip = resolveLocally(host);
                            ChatLog2.log("dnslog BdHttpdnsService 百度ip均无效，通过本地解析，ip = " + resolveResult.ip);
                            resolveResult.status = 2;
                        } else {
                            resolveResult.ip = fastestIp;
                            ChatLog2.log("dnslog BdHttpdnsService 百度ip有效，ip = " + resolveResult.ip);
                            resolveResult.status = 3;
                        }
                    }
                }
                break;
            default:
                break;
        }

        // Status 0 means no branch above chose an address, for example a non-OK status or an empty
        // candidate list.
        if (resolveResult.status == 0) {
            resolveResult.ip = resolveLocally(host);
            ChatLog2.log("dnslog BdHttpdnsService 百度无结果，通过本地解析，ip = " + resolveResult.ip);
            resolveResult.status = 1;
        }

        return resolveResult;
    }

    private static String resolveLocally(String host) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 41611, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        try {
            // The system resolver's address is also handed to DnsCache for probing. Any exception
            // yields "" instead of null.
            InetAddress byName = InetAddress.getByName(host);
            if (byName != null) {
                ArrayList<String> dnsList = new ArrayList<>();
                dnsList.add(byName.getHostAddress());
                DnsCache.getInstance().probeIps(dnsList, 2);
                return byName.getHostAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Pairs the chosen address with a status code that defaults to 0. The private constructor
     * means only HttpDnsResolver creates it.
     */
    public static final class ResolveResult {
        String ip;
        int status;

        private ResolveResult() {
        }
    }
}
