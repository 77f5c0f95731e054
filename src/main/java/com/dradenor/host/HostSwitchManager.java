/*
 * Rewrites outgoing request urls to other hosts from a host config, and fetches, caches and
 * persists that config. The config is a list of items, each a domain with path prefixes. It is
 * loaded lazily from preferences, replaced after a successful request-control call, and copied on
 * each read so registered processors can adjust the copy. The request-control url itself is
 * pointed at the config host, which falls back to one of two defaults by a whitelist check. That
 * url can also be resolved to an IP through the HTTPDNS service that init sets up.
 */
package com.dradenor.host;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.bdhttpdns.BDHttpDns;
import com.baidu.bdhttpdns.BDHttpDnsResult;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.media.ActionCallback2;
import com.baidu.media.ServiceFacade;
import com.baidu.media.NetRequestConfig;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.core.http.GsonBuilderFactory;
import com.baidu.homework.common.net.model.v1.AppReqCtrl;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HostSwitchManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set after the first init, so later calls skip DNS setup.
     */
    static volatile boolean inited = false;
    private static volatile String sConfigHost;
    /**
     * Cached host config; null until first read, then replaced whole rather than edited in place.
     */
    private static volatile List<AppReqCtrl.CfgItem> sHostConfigItems;
    private static List<IHostConfigProcessor> sHostConfigProcessors;
    /**
     * Guards sHostConfigProcessors, both when a processor is registered and during the processor
     * pass in getHostConfigItems.
     */
    private static final Object[] HOST_CONFIG_PROCESSOR_LOCK = new Object[0];

    public static void addHostConfigProcessor(IHostConfigProcessor iHostConfigProcessor) {
        // When the hot-patch proxy reports the call as supported, the patched code has already
        // run, so the method returns without running its own body; the same guard opens every
        // method here.
        if (PatchProxy.proxy(new Object[]{iHostConfigProcessor}, null, changeQuickRedirect, true, 51397, new Class[]{IHostConfigProcessor.class}, Void.TYPE).isSupported) {
            return;
        }
        synchronized (HOST_CONFIG_PROCESSOR_LOCK) {
            if (sHostConfigProcessors == null) {
                sHostConfigProcessors = new ArrayList();
            }
            // The list is created even for a null argument; nulls are not stored, and a processor
            // added twice runs twice.
            if (iHostConfigProcessor != null) {
                sHostConfigProcessors.add(iHostConfigProcessor);
            }
        }
    }

    private static void checkReadLocalMultiHost() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the persisted JSON only while nothing is cached. An empty value leaves the cache
        // null, and the next step stores an empty list, so preferences are not read again until a
        // refresh replaces the cache.
        if (sHostConfigItems == null) {
            String string = PreferenceUtils.getString(HostSwitchPreference.KEY_MULTI_HOSTS);
            if (!TextUtils.isEmpty(string)) {
                sHostConfigItems = (List) GsonBuilderFactory.createBuilder().fromJson(string, new TypeToken<List<AppReqCtrl.CfgItem>>() {
                }.getType());
            }
        }
        if (sHostConfigItems == null) {
            sHostConfigItems = new ArrayList();
        }
    }

    // The request-control endpoint goes to the config host; other urls are routed by the configured path patterns.
    public static String doRewriteUrl(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 51403, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // str must not be null. The host is swapped with replaceFirst on the quoted host text, so
        // dots in the host are not treated as regex. If parsing or replacement throws, for example
        // for a url without a host, the url falls through to pattern routing.
        if (str.contains("/pluto/app/reqctrl")) {
            try {
                return str.replaceFirst(Pattern.quote(Uri.parse(str).getHost()), Matcher.quoteReplacement(getConfigHost()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        List<AppReqCtrl.CfgItem> hostConfigItems = getHostConfigItems();
        if (hostConfigItems != null) {
            Uri uri = null;
            String str2;
            try {
                uri = Uri.parse(str);
                str2 = uri.getPath();
            } catch (Exception e) {
                e.printStackTrace();
                str2 = "";
            }
            if (uri != null && !TextUtils.isEmpty(str2)) {
                for (AppReqCtrl.CfgItem cfgItem : hostConfigItems) {
                    if (cfgItem != null && !TextUtils.isEmpty(cfgItem.domain)) {
                        List<String> list = cfgItem.patterns;
                        if (list != null) {
                            for (String next : list) {
                                if (!TextUtils.isEmpty(next) && str2.startsWith(next)) {
                                    try {
                                        str = str.replaceFirst(Pattern.quote(uri.getHost()), Matcher.quoteReplacement(cfgItem.domain));
                                        return str;
                                    } catch (Exception e4) {
                                        e4.printStackTrace();
                                        // Leaves only this item's patterns; the outer loop goes on
                                        // to the next item.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // With no match the url is returned unchanged.
        return str;
    }

    public static String getConfigHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51399, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A config host set through setConfigHost wins; null or empty falls back to the default
        // chosen by the whitelist check.
        if (!TextUtils.isEmpty(sConfigHost)) {
            return sConfigHost;
        }
        return !ServiceFacade.isHostWhitelisted() ? "test13.staging.example" : "config.service.example";
    }

    public static List<AppReqCtrl.CfgItem> getHostConfigItems() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51404, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        checkReadLocalMultiHost();
        // Each call returns a new list, so processors edit this copy and never the cached config;
        // they run in registration order while holding the lock.
        ArrayList arrayList = new ArrayList();
        List<AppReqCtrl.CfgItem> list = sHostConfigItems;
        if (list != null) {
            arrayList.addAll(list);
        }
        synchronized (HOST_CONFIG_PROCESSOR_LOCK) {
            List<IHostConfigProcessor> list2 = sHostConfigProcessors;
            if (list2 != null) {
                for (IHostConfigProcessor iHostConfigProcessor : list2) {
                    iHostConfigProcessor.processHostConfig(arrayList);
                }
            }
        }
        return arrayList;
    }

    public static NetRequestConfig.ConnectionSpec getUrlRewriter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51402, new Class[0], NetRequestConfig.ConnectionSpec.class);
        if (proxy.isSupported) {
            return (NetRequestConfig.ConnectionSpec) proxy.result;
        }
        // A new rewriter per call; it holds no state and defers to doRewriteUrl, so it always uses
        // the current config.
        return new NetRequestConfig.ConnectionSpec() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String rewriteUrl(String str) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 51412, new Class[]{String.class}, String.class);
                return proxy.isSupported ? (String) proxy.result : HostSwitchManager.doRewriteUrl(str);
            }
        };
    }

    public static void init(Context context, String str, String str2) {
        // Only the first call does any work.
        if (PatchProxy.proxy(new Object[]{context, str, str2}, null, changeQuickRedirect, true, 51395, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported || inited) {
            return;
        }
        // Starts with an empty pre-resolve list, so no host is resolved ahead of use.
        initBDHttpDns(context.getApplicationContext(), str, str2, new ArrayList<>());
        inited = true;
    }

    private static void initBDHttpDns(Context context, String str, String str2, ArrayList<String> arrayList) {
        if (PatchProxy.proxy(new Object[]{context, str, str2, arrayList}, null, changeQuickRedirect, true, 51407, new Class[]{Context.class, String.class, String.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        BDHttpDns dnsService = BDHttpDns.getService(context.getApplicationContext());
        dnsService.setLogEnable(false);
        // A rejected account id or secret is only logged, so the remaining options are still
        // applied.
        try {
            dnsService.setAccountID(str);
            dnsService.setSecret(str2);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        dnsService.setHttpsRequestEnable(true);
        dnsService.setNetworkSwitchPolicy(true, true);
        dnsService.setCachePolicy(BDHttpDns.CachePolicy.POLICY_TOLERANT);
        dnsService.setPreResolveHosts(arrayList);
    }

    public static boolean isUseHttpProxy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51401, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String property = System.getProperty("http.proxyHost");
        String property2 = System.getProperty("http.proxyPort");
        // True only when both the proxy host and the proxy port system properties are set.
        return (property == null || property2 == null) ? false : true;
    }

    public static void refreshHostConfig(Context context, int i) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(i)}, null, changeQuickRedirect, true, 51396, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        refreshHostConfig(context, i, null);
    }

    public static String resolveIp(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 51400, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only the request-control url is resolved, and not while a system HTTP proxy is set. The
        // first IPv4 address is returned; null is returned in every other case, including when
        // resolving throws or yields no address.
        if (str.contains("/pluto/app/reqctrl") && !isUseHttpProxy()) {
            try {
                String host = Uri.parse(str).getHost();
                BDHttpDnsResult dnsResult = BDHttpDns.getService(BaseAppManager.getApplication()).syncResolve(host, false);
                if (dnsResult != null) {
                    List ipList = dnsResult.getIpv4List();
                    if (ipList != null && !ipList.isEmpty()) {
                        return (String) ipList.get(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void setConfigHost(String str) {
        sConfigHost = str;
    }

    public static void refreshHostConfig(Context context, int i, final ActionCallback2 actionCallback2) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(i), actionCallback2}, null, changeQuickRedirect, true, 51398, new Class[]{Context.class, Integer.TYPE, ActionCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        // The callback runs after success and after failure alike, so callers can continue either
        // way; on failure the cached config is left as it was.
        Net.post(context.getApplicationContext(), AppReqCtrl.Input.buildInput(i), new Net.SuccessListener<AppReqCtrl>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(AppReqCtrl appReqCtrl) {
                if (PatchProxy.proxy(new Object[]{appReqCtrl}, this, changeQuickRedirect, false, 51409, new Class[]{AppReqCtrl.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Replaces and persists the config before the callback, so code in the callback
                // sees the new items.
                HostSwitchManager.refreshHostConfig(appReqCtrl.cfg);
                ActionCallback2 actionCallback22 = actionCallback2;
                if (actionCallback22 != null) {
                    actionCallback22.call();
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 51411, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                ActionCallback2 actionCallback22 = actionCallback2;
                if (actionCallback22 != null) {
                    actionCallback22.call();
                }
            }
        });
    }

    private static void refreshHostConfig(List<AppReqCtrl.CfgItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 51406, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cache is updated first and the JSON copy written after, so a restart reloads this
        // list through checkReadLocalMultiHost.
        sHostConfigItems = list;
        PreferenceUtils.setString(HostSwitchPreference.KEY_MULTI_HOSTS, GsonBuilderFactory.createBuilder().toJson(list));
    }
}
