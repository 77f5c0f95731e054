/*
 * Static facade over HostRuleService and an HTTP DNS client. It sets up DNS once, starts host-rule
 * fetches, and builds service hosts and URLs by passing fixed host strings through the service's
 * rewrite, resolve and proxy mappings. Every static method except getUploadUrl and setDefaultHost
 * first calls PatchProxy.proxy. When that result reports isSupported, its value is returned or the
 * call ends, and the normal body is skipped. HostRuleService.isEnabled switches the SMT hosts
 * between the staging and service strings, and it also turns on the .cc form of the DNS host.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.HostRules;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class HostConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger LOGGER = new TaggedLogger("HostSwitch", true);
    private static String defaultHost = "www";
    /**
     * The listener is passed on to HostRuleService by requestHostRules, preload,
     * preloadWithListener and fetchHostRules; warmUp and prefetch pass null instead.
     */
    public interface ResultListener {
        void onSuccess();
        void onError(NetError error);
    }
    /**
     * Becomes true once init has configured HTTP DNS, after which further init calls do nothing.
     * Nothing in this class resets it.
     */
    static boolean initialized = false;
    public static String getBaseUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18720, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the fixed https host after it passes through HostRuleService.rewriteUrl, not the
        // literal string.
        return rewriteHost("https://zrtc.service.example");
    }
    private static void initHttpDns(Context appContext, String appId, String baseNode, ArrayList<String> preSolvedUrls) {
        if (PatchProxy.proxy(new Object[]{appContext, appId, baseNode, preSolvedUrls}, null, changeQuickRedirect, true, 18716, new Class[]{Context.class, String.class, String.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // 初始化 HttpDNS 服务, 配置账号信息、缓存策略和预解析域名
        com.baidu.bdhttpdns.BDHttpDns dns = com.baidu.bdhttpdns.BDHttpDns.getService(appContext.getApplicationContext());
        dns.setLogEnable(false);

        // An IllegalArgumentException from either setter is printed and setup carries on. The
        // HTTPS, network-switch, cache and pre-resolve settings are still applied.
        try {
            dns.setAccountID(appId);
            dns.setSecret(baseNode);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        dns.setHttpsRequestEnable(true);
        dns.setNetworkSwitchPolicy(true, true);

        dns.setCachePolicy(com.baidu.bdhttpdns.BDHttpDns.CachePolicy.POLICY_TOLERANT);

        // When called from init this list is always empty, so that path pre-resolves no hosts.
        dns.setPreResolveHosts(preSolvedUrls);
    }
    public static NetRequest2<?> requestHostRules(Activity context, String uid1, String uid2, ResultListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, uid1, uid2, listener}, null, changeQuickRedirect, true, 18710, new Class[]{Activity.class, String.class, String.class, ResultListener.class}, NetRequest2.class);
        if (proxy.isSupported) {
            return (NetRequest2) proxy.result;
        }
        // uid1 is not used; the uid comes from LiveCommonHelper. uid2 must be a decimal long, or
        // Long.parseLong throws NumberFormatException.
        return HostRuleService.INSTANCE.requestHostRules(context, HostRules.Input.buildInput(LiveCommonHelper.getInstance().getUid(), Long.parseLong(uid2)), listener);
    }
    public static void warmUp() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the application from BaseAppManager, no listener and no delay, so no Context is
        // needed from the caller.
        fetchHostRules(BaseAppManager.getApplication(), null, 0L);
    }
    public static void prefetch(Context context, String uid) {
        if (PatchProxy.proxy(new Object[]{context, uid}, null, changeQuickRedirect, true, 18707, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The uid argument is not passed on; this is the same fetch as warmUp but with the
        // caller's Context.
        fetchHostRules(context, null, 0L);
    }
    public static List<String> getHostList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18715, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        return HostRuleService.INSTANCE.getHostList();
    }

    public static String getSmtHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18717, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // isEnabled picks the staging SMT host, otherwise the service host; either one passes
        // through rewriteHost.
        if (HostRuleService.INSTANCE.isEnabled()) {
            return rewriteHost("smt-test.staging.example");
        } else {
            return rewriteHost("smt.service.example");
        }
    }
    public static String getDnsHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18721, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Same base URL as getCdnHost, but with a trailing .com turned into .cc when the service
        // is enabled.
        return toCcDomain(HostRuleService.INSTANCE.getBaseUrl());
    }

    public static String getCdnHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18719, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The base URL from HostRuleService is returned unchanged, unlike getDnsHost.
        return HostRuleService.INSTANCE.getBaseUrl();
    }

    private static String toCcDomain(String baseUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseUrl}, null, changeQuickRedirect, true, 18722, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // 开启时把结尾的 .com 换成 .cc
        if (HostRuleService.INSTANCE.isEnabled() && baseUrl != null && baseUrl.endsWith(".com")) {
            return baseUrl.substring(0, baseUrl.length() - 4) + ".cc";
        }
        return baseUrl;
    }

    public static String getSmtDomain() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18718, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The body matches getSmtHost, so both give the same host for the same state.
        if (HostRuleService.INSTANCE.isEnabled()) {
            return rewriteHost("smt-test.staging.example");
        } else {
            return rewriteHost("smt.service.example");
        }
    }
    public static String resolveHost(String baseUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseUrl}, null, changeQuickRedirect, true, 18713, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return HostRuleService.INSTANCE.resolveUrl(baseUrl);
    }

    public static String rewriteHost(String host) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 18714, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return HostRuleService.INSTANCE.rewriteUrl(host);
    }
    public static String getUploadUrl() {
        // Skips both the patch hook and rewriteHost, so this literal URL is returned whatever the
        // host rules are.
        return "https://smt-upload.service.example";
    }
    public static void preloadWithListener(Context context, String uid, String baseNode, ResultListener listener) {
        if (PatchProxy.proxy(new Object[]{context, uid, baseNode, listener}, null, changeQuickRedirect, true, 18709, new Class[]{Context.class, String.class, String.class, ResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // baseNode is parsed as the delay in milliseconds, so a non-numeric value throws
        // NumberFormatException before any fetch starts. The uid argument is not passed on.
        fetchHostRules(context, listener, Long.parseLong(baseNode));
    }
    public static void init(Context appContext, String appId, String baseNode) {
        // The body runs only when no patch handles the call; this is the same as the early-return
        // form used elsewhere.
        if (!PatchProxy.proxy(new Object[]{appContext, appId, baseNode}, null, changeQuickRedirect, true, 18705, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            if (!initialized) {
                ArrayList<String> preSolvedUrls = new ArrayList<>();
                // initialized is set only after setup returns, so if initHttpDns throws, the flag
                // stays false and a later init call tries again.
                initHttpDns(appContext.getApplicationContext(), appId, baseNode, preSolvedUrls);
                initialized = true;
            }
        }
    }

    public static void fetchHostRules(Context context, ResultListener listener, long delayMs) {
        if (PatchProxy.proxy(new Object[]{context, listener, new Long(delayMs)}, null, changeQuickRedirect, true, 18712, new Class[]{Context.class, ResultListener.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The single route into HostRuleService.fetchHostRules for warmUp, prefetch, preload and
        // preloadWithListener; only the Context, listener and delay differ between them.
        HostRuleService.INSTANCE.fetchHostRules(context, listener, delayMs);
    }
    public static String resolveDomain(String uid1) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{uid1}, null, changeQuickRedirect, true, 18706, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The argument goes unchanged to HostRuleService.toProxyUrl, and its mapping is returned.
        return HostRuleService.INSTANCE.toProxyUrl(uid1);
    }
    public static String getSmtUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18723, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (HostRuleService.INSTANCE.isEnabled()) {
            return "http://" + rewriteHost("smt-test.staging.example");
        } else {
            return "http://" + rewriteHost("smt.service.example");
        }
    }
    public static void preload(Context context, String uid, ResultListener listener) {
        if (PatchProxy.proxy(new Object[]{context, uid, listener}, null, changeQuickRedirect, true, 18708, new Class[]{Context.class, String.class, ResultListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Immediate fetch with the caller's listener; uid is not passed on.
        fetchHostRules(context, listener, 0L);
    }
    public static void setDefaultHost(String baseUrl) {
        defaultHost = baseUrl;
    }
}
