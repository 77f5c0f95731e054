/*
 * Holds process-wide static switches for a resolver feature. Callers set the enabled and verbose
 * flags, and a capability check through FeatureSupport.isAvailable runs once and is then cached.
 * isUsable requires both the enabled flag and the capability. execute only hands the request and
 * listener to the OkHttp client to open a WebSocket.
 */
package com.baidu.media;

import androidx.annotation.Nullable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class DnsResolverConfig {
    private static boolean enabled = false;
    private static boolean verbose = false;

    public enum QueryType {
        QueryType_Any,
        QueryType_IPv4,
        QueryTYpe_IPv6
    }

    /**
     * Null means the capability has not been checked yet; after the first isCapable call it keeps
     * that result for the rest of the process.
     */
    private static Boolean cachedCapable = null;

    public static void setEnabled(boolean ena) {
        enabled = ena;
    }

    static boolean isCapable() {
        // Checked once, then cached
        if (cachedCapable == null) {
            cachedCapable = FeatureSupport.isAvailable();
        }
        return cachedCapable;
    }

    public static boolean getVerbose() {
        return verbose;
    }

    public static boolean isUsable() {
        return enabled && isCapable();
    }

    public static void setVerbose(boolean ena) {
        verbose = ena;
    }

    public static WebSocket execute(OkHttpClient client, Request request, WebSocketListener listener) {
        return client.newWebSocket(request, listener);
    }

    /**
     * The callback receives an error code plus a domain and an array of address strings, and
     * either of those two may be null.
     */
    public interface ResultListener {
        void onResult(int errorCode, @Nullable String domain, @Nullable String[] ipStringArray);
    }
}
