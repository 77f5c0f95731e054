package com.baidu.media;

import android.content.Context;
import android.text.TextUtils;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

/**
 * Warms the DNS cache for the DoH server that ReportHub configures: some time after start-up it
 * resolves the host of the DoH URL template, so the first DoH query does not wait for it. When the
 * system resolver cannot resolve it, the addresses configured for the DoH server (a ';'-separated
 * list) remain the way to reach it, and that is logged.
 */
public class DnsPreFetchManager {
    private final String dohUrlTemplate;
    private final String dohAddresses;
    private final Context context;

    public DnsPreFetchManager(String dohUrlTemplate, String dohAddresses, Context context) {
        this.dohUrlTemplate = dohUrlTemplate;
        this.dohAddresses = dohAddresses;
        this.context = context;
    }

    /** Resolves the DoH host on the network scheduler after delayMs milliseconds. */
    public void scheduleResolve(long delayMs) {
        final String host = hostOf(dohUrlTemplate);
        if (TextUtils.isEmpty(host)) {
            return;
        }
        BackgroundExecutors.getInstance().getScheduler().schedule(() -> resolve(host), Math.max(0, delayMs), TimeUnit.MILLISECONDS);
    }

    private void resolve(String host) {
        // Nothing to warm while offline; the next engine start schedules another try.
        if (context != null && !NetSucStats.isNetworkConnected(context)) {
            return;
        }
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            DebugLog4.log("DnsPreFetch " + host + " -> " + addresses.length + " address(es)");
        } catch (Throwable t) {
            DebugLog4.warn("DnsPreFetch " + host + " failed, configured addresses: " + dohAddresses);
        }
    }

    /** Host part of a URL or URL template such as "https://host/dns-query{?dns}". */
    static String hostOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        int start = url.indexOf("://");
        start = start >= 0 ? start + 3 : 0;
        int end = start;
        while (end < url.length() && "/:?{#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        return end > start ? url.substring(start, end) : null;
    }
}
