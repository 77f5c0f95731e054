/*
 * Gives request environments a base whose methods mostly return null, an empty string or nothing,
 * so a subclass overrides only what it needs and must supply encrypt. Three methods,
 * decryptString, getClientConfig and sign, first ask the Robust PatchProxy whether a hot patch
 * replaces them. Otherwise they run a fallback: encrypt, a new DefaultHttpClientConfig, or
 * getHost.
 */
package com.baidu.media;

import com.baidu.homework.common.net.ErrorCode;
import com.baidu.homework.common.net.core.HWRequest;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public abstract class BaseNetworkConfig implements RequestEnvironment {
    /**
     * Patch redirect passed to every PatchProxy.proxy call in this class, each call also giving
     * its own numeric method id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public NetRequestConfig.ConnectionSpec getConnectionSpec() {
        return null;
    }

    @Override
    public String getRandomKeyFromBaseUtil() {
        return "";
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public SSLSocketFactory getSslSocketFactory() {
        return null;
    }

    @Override
    public String getSignFromBaseUtil(List<String> list) {
        return "";
    }

    @Override
    public String getSecret() {
        return "";
    }

    @Override
    public String buildUrl(NetRequest2 request, String str) {
        return null;
    }

    @Override
    public String getUserAgent() {
        // Fixed user agent string returned on every call unless a subclass overrides this method.
        return "10";
    }

    @Override
    public void appendParams(InputBase inputBase, ArrayList<String> list, StringBuilder sb) {
    }

    @Override
    public void collectFields(Type type, List<String> list) {
    }

    @Override
    public String decryptString(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5126, new Class[]{String.class}, String.class);
        // On the unpatched path the string goes to the subclass's encrypt hook, and that result is
        // returned.
        return proxy.isSupported ? (String) proxy.result : encrypt(str);
    }

    @Override
    public HttpClientConfig getClientConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5127, new Class[0], HttpClientConfig.class);
        // On the unpatched path a fresh DefaultHttpClientConfig is built per call rather than
        // cached.
        return proxy.isSupported ? (HttpClientConfig) proxy.result : new DefaultHttpClientConfig();
    }

    @Override
    public boolean isBaseUtilInitSuccess() {
        return false;
    }

    @Override
    public Proxy getProxy() {
        return null;
    }

    @Override
    public void setHost(String str) {
    }

    @Override
    public void reportTiming(String str, int i, long j, long j2) {
    }

    @Override
    public String sign(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 5125, new Class[]{String.class}, String.class);
        // On the unpatched path this returns getHost(), which this class does not implement, so
        // the value comes from the concrete subclass.
        return proxy.isSupported ? (String) proxy.result : getHost();
    }

    @Override
    public void onInputError(InputBase inputBase, ErrorCode errorCode) {
    }

    @Override
    public void fillCommonInput(InputBase inputBase, HWRequest<?> hWRequest) {
    }

    @Override
    public abstract <T> T encrypt(T value);
}
