/*
 * Caches per-IP reachability results in a single static map, used through a singleton. probeIps
 * passes each IP with no recorded result to IpProbe.probeHost, putResult stores results, and
 * firstValidIp picks the first IP in list order whose stored result is true. clear empties the
 * map, so the next probeIps call probes every IP again. Each method first lets PatchProxy.proxy
 * handle the call and returns its result when isSupported is true.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DnsCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A present key means the IP has been probed; true means usable, and false means probed and
     * rejected.
     */
    private static HashMap<String, Boolean> resultCache = new HashMap<>();
    private static DnsCache instance = new DnsCache();

    private DnsCache() {}

    private synchronized boolean isUsable(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 41625,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // isProbed is checked first because get returns null for an unknown host, and unboxing
        // that null in the && would throw a NullPointerException.
        return isProbed(host) && resultCache.get(host);
    }

    public static DnsCache getInstance() {
        return instance;
    }

    private synchronized boolean isProbed(String host) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 41624,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return resultCache.containsKey(host);
    }

    public synchronized void putResult(String host, boolean result) {
        if (PatchProxy.proxy(new Object[]{host, new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                41626, new Class[]{String.class, boolean.class}, void.class).isSupported) {
            return;
        }
        resultCache.put(host, result);
        Logger11.info("dnslog IpProbeInstance 添加内容 ip = [" + host + "], result = [" + result + "]");
        // The whole map is logged after every insert, so log output grows with the number of
        // cached hosts.
        for (Map.Entry s : resultCache.entrySet()) {
            Logger11.info("dnslog IpProbeInstance map内容 ip = [" + (String) s.getKey() + "], result = [" + s.getValue() + "]");
        }
    }

    /**
     * Not synchronized itself; each isProbed call takes the lock on its own.
     */
    public void probeIps(List<String> ips, int port) {
        if (PatchProxy.proxy(new Object[]{ips, new Integer(port)}, this, changeQuickRedirect, false, 41622,
                new Class[]{List.class, int.class}, void.class).isSupported) {
            return;
        }
        for (String ip : ips) {
            if (isProbed(ip)) {
                continue;
            } else {
                IpProbe.probeHost(ip, port);
            }
        }
    }

    public synchronized void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41627, new Class[0], void.class).isSupported) {
            return;
        }
        Logger11.info("dnslog IpProbeInstance 清空");
        resultCache.clear();
    }

    public String firstValidIp(List<String> ips) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ips}, this, changeQuickRedirect, false, 41623,
                new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        Logger11.info("dnslog IpProbeInstance判断的ipList = " + ips);
        // Null or empty input returns an empty string, but a non-empty list with no usable IP
        // returns null, so callers must handle both.
        if (ips == null || ips.size() == 0) {
            return "";
        }
        String validIp = null;
        for (String ip : ips) {
            if (isUsable(ip)) {
                validIp = ip;
                break;
            }
        }
        Logger11.info("dnslog IpProbeInstance返回有效ip = " + validIp);
        return validIp;
    }

}
