/*
 * Rewrites request URLs so their host is replaced by an IP from HttpDnsResolver, and logs and
 * reports how those requests went. resolve parses the host, and only when that host is non-empty
 * and isHttpDnsEnabled says yes does it ask the resolver and put the substituted URL into newUrl.
 * isHttpDnsEnabled returns false whenever both JVM proxy properties are set, and otherwise reads
 * the preference switch that setHttpDnsEnabled writes. Each static method first gives a Robust
 * PatchProxy the chance to handle the call and returns the patch's result if it does.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.BasePreference;

import java.io.IOException;
import java.net.URL;

public class HttpDns {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * httpdns使用log
     */
    public static void logApplySuccess(String url, String pageUrl) {
        if (PatchProxy.proxy(new Object[]{url, pageUrl}, null, changeQuickRedirect, true, 41633, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("dnslog 使用请求成功, url = " + url + ", pageUrl = " + pageUrl);
    }

    public static DnsResult resolve(String oldUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldUrl}, null, changeQuickRedirect, true, 41630, new Class[]{String.class}, DnsResult.class);
        if (result.isSupported) {
            return (DnsResult) result.result;
        }
        // The result starts with empty host and newUrl; newUrl stays empty when no substitution
        // happens, so callers must check it before using it.
        DnsResult dnsResult = new DnsResult(oldUrl);
        try {
            dnsResult.host = new URL(oldUrl).getHost();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String ipResult = "";
        if (!TextUtils.isEmpty(dnsResult.host) && isHttpDnsEnabled()) {
            ipResult = HttpDnsResolver.resolveHost(dnsResult.host);
            if (!TextUtils.isEmpty(ipResult)) {
                // Only the first match of the host is swapped for the IP, which normally falls in
                // the authority because it precedes the path, so scheme, port and path are kept.
                dnsResult.newUrl = dnsResult.oldUrl.replaceFirst(dnsResult.host, ipResult);
            }
        }
        // The switch is read again for this log line, and ipResult is still empty when the lookup
        // was skipped or returned nothing.
        Logger11.log("dnslog getRes look up解析结果：开关 = [" + isHttpDnsEnabled() + "], host = [" + dnsResult.host + "], ipResult = [" + ipResult + "]");
        return dnsResult;
    }

    public static void setHttpDnsEnabled(boolean isEnabled) {
        if (PatchProxy.proxy(new Object[]{isEnabled ? (byte) 1 : (byte) 0}, null, changeQuickRedirect, true, 41635, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("dnslog LiveHttpDns，设置开关 = " + isEnabled);
        // Stores the choice under HTTP_DNS_SWITCH, which isHttpDnsEnabled reads back when no proxy
        // is set.
        if (isEnabled) {
            PreferenceUtils.setBoolean(BasePreference.HTTP_DNS_SWITCH, true);
        } else {
            PreferenceUtils.setBoolean(BasePreference.HTTP_DNS_SWITCH, false);
        }
    }

    public static boolean isHttpDnsEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 41634, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // HTTP DNS stays off while a system HTTP proxy is configured
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        // Both properties must be non-null; a host without a port, or a port without a host,
        // leaves the switch in charge.
        if (proxyHost != null && proxyPort != null) {
            return false;
        }
        return PreferenceUtils.getBoolean(BasePreference.HTTP_DNS_SWITCH);
    }

    /**
     * httpdns使用log
     */
    public static void logApplyFailure(Exception e, String url, String pageUrl) {
        if (PatchProxy.proxy(new Object[]{e, url, pageUrl}, null, changeQuickRedirect, true, 41632, new Class[]{Exception.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("dnslog 使用dns请求失败，error = " + e + ", url = " + url + ", pageUrl = " + pageUrl);
        // Reports the failure as an LIVE_HTTP_DNS_APPLY_FAIL event with the error text, url and
        // pageUrl as key-value pairs.
        StatisticsBase.onNlogStatEvent("LIVE_HTTP_DNS_APPLY_FAIL", "error", e.toString(), "url", url, "pageUrl", pageUrl);
    }

    /**
     * Mutable holder for one resolution; callers read its public fields directly.
     */
    public static class DnsResult {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String host;
        public String newUrl;
        public String oldUrl;

        public DnsResult(String oldUrl) {
            this.host = "";
            this.newUrl = "";
            this.oldUrl = oldUrl;
        }

        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41638, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "DnsResult{oldUrl='" + this.oldUrl + '\'' + ", host='" + this.host + '\'' + ", newUrl='" + this.newUrl + '\'' + '}';
        }
    }
}
