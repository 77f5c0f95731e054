/*
 * Gives static access to a RequestEnvironment for network requests: headers, hosts, device id,
 * cookies, proxy, SSL, signing, decoding and error and timing reports. Most methods first pass
 * their arguments and types to PatchProxy.proxy. When the result isSupported, its value is
 * returned, or for void methods the body is skipped. Otherwise the call goes to the environment
 * from getService, which caches BaseAppManager.getUser on first use unless setService set one.
 * getSign, getRandomKey and isInitialized use BaseUtilService instead.
 */
package com.baidu.media;

import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.core.HWRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.service.BaseUtilService;

import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public class ServiceFacade {
    /**
     * Handle passed to every PatchProxy.proxy call; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Environment shared by all methods; filled lazily by getService or replaced through
     * setService.
     */
    private static RequestEnvironment service;

    public static Map<String, String> getHeaders() {
        // When a patch takes the call, its result is returned as the header map and the
        // environment is not touched.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5265, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        return getService().getHeaders();
    }

    /**
     * Returns the environment's getUserAgent.
     */
    public static String getAppVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5258, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getService().getUserAgent();
    }

    public static void appendInputBase(InputBase inputBase, ArrayList<String> arrayList, StringBuilder sb) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The environment's appendParams runs only when no patch handled the call.
        if (!PatchProxy.proxy(new Object[]{inputBase, arrayList, sb}, (Object) null, changeQuickRedirect2, true, 5247, new Class[]{InputBase.class, ArrayList.class, StringBuilder.class}, Void.TYPE).isSupported) {
            getService().appendParams(inputBase, arrayList, sb);
        }
    }

    public static void reportError(InputBase inputBase, ErrorCode errorCode) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // Forwards to the environment's onInputError unless a patch handled the call.
        if (!PatchProxy.proxy(new Object[]{inputBase, errorCode}, (Object) null, changeQuickRedirect2, true, 5255, new Class[]{InputBase.class, ErrorCode.class}, Void.TYPE).isSupported) {
            getService().onInputError(inputBase, errorCode);
        }
    }

    public static NetRequestConfig.ConnectionSpec getNetConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5241, new Class[0], NetRequestConfig.ConnectionSpec.class);
        if (proxy.isSupported) {
            return (NetRequestConfig.ConnectionSpec) proxy.result;
        }
        // Returns the environment's getConnectionSpec.
        return getService().getConnectionSpec();
    }

    public static HttpClientConfig getRequestInterceptor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5240, new Class[0], HttpClientConfig.class);
        if (proxy.isSupported) {
            return (HttpClientConfig) proxy.result;
        }
        // Returns the environment's getClientConfig.
        return getService().getClientConfig();
    }

    public static String getDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5244, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getService().getDeviceId();
    }

    public static String decrypt(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, (Object) null, changeQuickRedirect, true, 5251, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the environment's decryptString of text.
        return getService().decryptString(text);
    }

    /**
     * The host of a request's pid (its __pid): the environment's sign(pid), the String form of the
     * environment's method of this name (the generic encrypt is the RC4 one, reached by decrypt).
     */
    public static String encrypt(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, (Object) null, changeQuickRedirect, true, 5239, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getService().sign(text);
    }

    public static <T> T processObject(T obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, (Object) null, changeQuickRedirect, true, 5250, new Class[]{Object.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        // Same as transform with false: the environment's process(obj, false).
        return getService().process(obj, false);
    }

    public static String getSecretKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5259, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getService().getSecret();
    }

    public static void collectTypeNames(Type type, List<String> list) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{type, list}, (Object) null, changeQuickRedirect2, true, 5256, new Class[]{Type.class, List.class}, Void.TYPE).isSupported) {
            // The environment's collectFields adds to list.
            getService().collectFields(type, list);
        }
    }

    /**
     * Returns the environment's getHost; getHost5 and isHostWhitelisted read it through here, so a
     * patch on this method reaches them too.
     */
    public static String getHost4() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5238, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return getService().getHost();
    }

    /** The common host, the same one getHost4 returns. */
    public static String getHost5() {
        return getHost4();
    }

    /** The host for the given pid, as the environment's sign(pid) resolves it. */
    public static String getEncryptHost(String pid) {
        // Calls the environment directly, without the patch check, so no patch can replace this
        // result.
        return getService().sign(pid);
    }

    /** The host for the given pid, as the environment's sign(pid) resolves it. */
    public static String getHost(String pid) {
        // The same call as getEncryptHost, also outside the patch check.
        return getService().sign(pid);
    }

    /**
     * Replaces the environment for all later calls. Passing null makes the next call fetch it from
     * BaseAppManager again.
     */
    public static void setService(RequestEnvironment requestEnvironment) {
        service = requestEnvironment;
    }

    public static String buildSign(NetRequest2 netRequest, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{netRequest, str}, (Object) null, changeQuickRedirect, true, 5261, new Class[]{NetRequest2.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns the environment's buildUrl for the request and str.
        return getService().buildUrl(netRequest, str);
    }

    public static String getSign(List<String> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, (Object) null, changeQuickRedirect, true, 5262, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The sign comes from BaseUtilService, so setService has no effect on it.
        return BaseUtilService.getSService().getSignFromBaseUtil(list);
    }

    public static <T> T transform(T t, boolean z) {
        // The boolean goes into the argument array as a Byte of 1 or 0, while its declared type
        // stays boolean.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t, new Byte(z ? (byte) 1 : 0)}, (Object) null, changeQuickRedirect, true, 5253, new Class[]{Object.class, Boolean.TYPE}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        return getService().process(t, z);
    }

    public static SSLSocketFactory getSslSocketFactory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5242, new Class[0], SSLSocketFactory.class);
        if (proxy.isSupported) {
            return (SSLSocketFactory) proxy.result;
        }
        return getService().getSslSocketFactory();
    }

    public static void appendRequest(InputBase inputBase, HWRequest<?> request) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{inputBase, request}, (Object) null, changeQuickRedirect2, true, 5248, new Class[]{InputBase.class, HWRequest.class}, Void.TYPE).isSupported) {
            // Forwards to the environment's fillCommonInput unless a patch handled the call.
            getService().fillCommonInput(inputBase, request);
        }
    }

    /**
     * Fetches from BaseAppManager on first use unless one was already set. A patched result
     * bypasses the cached field entirely.
     */
    private static RequestEnvironment getService() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5266, new Class[0], RequestEnvironment.class);
        if (proxy.isSupported) {
            return (RequestEnvironment) proxy.result;
        }
        if (service == null) {
            service = com.baidu.homework.base.BaseAppManager.getUser();
        }
        return service;
    }

    public static String getRandomKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5264, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Comes from BaseUtilService, like getSign.
        return BaseUtilService.getSService().getRandomKeyFromBaseUtil();
    }

    public static void setSessionId(String str) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{str}, (Object) null, changeQuickRedirect2, true, 5257, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Passes str to the environment's setHost.
            getService().setHost(str);
        }
    }

    public static boolean isInitialized() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5263, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True when BaseUtilService reports that its init succeeded; the environment is not
        // consulted.
        return BaseUtilService.getSService().isBaseUtilInitSuccess();
    }

    public static Map<String, String> getCookies() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5245, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // Returns the environment's getParams map.
        return getService().getParams();
    }

    public static void reportStat(String str, int i, long j, long j2) {
        Object[] objArr = {str, new Integer(i), new Long(j), new Long(j2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect2;
        // z drops to false when a patch handled the call, and reportTiming runs only while z is
        // true.
        boolean z = true;
        if (PatchProxy.proxy(objArr, (Object) null, changeQuickRedirect3, true, 5249, new Class[]{String.class, Integer.TYPE, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            z = false;
        }
        if (z) {
            getService().reportTiming(str, i, j, j2);
        }
    }

    public static Proxy getProxy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5243, new Class[0], Proxy.class);
        if (proxy.isSupported) {
            return (Proxy) proxy.result;
        }
        return getService().getProxy();
    }

    public static void reportRequestError(NetRequest2 netRequest, ErrorCode errorCode) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.proxy(new Object[]{netRequest, errorCode}, (Object) null, changeQuickRedirect2, true, 5254, new Class[]{NetRequest2.class, ErrorCode.class}, Void.TYPE).isSupported) {
            // Forwards to the environment's onRequestError unless a patch handled the call.
            getService().onRequestError(netRequest, errorCode);
        }
    }

    public static boolean isHostWhitelisted() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5246, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // True only when both values are non-null and the host contains the device id: host
        // "abc123x" with id "123" gives true, and a null id gives false. Each of the four calls
        // runs its own patch check.
        return getHost4() != null && getDeviceId() != null && getHost4().contains(getDeviceId());
    }
}
