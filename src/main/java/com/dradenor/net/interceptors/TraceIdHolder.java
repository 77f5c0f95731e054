/*
 * Wraps a full trace id and exposes its leading portion.
 */
package com.dradenor.net.interceptors;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TraceIdHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final String fullTraceId;

    public TraceIdHolder(String fullTraceId) {
        this.fullTraceId = fullTraceId;
    }

    public String part1() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54331, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns the first 16 characters; for example, a 32-character id yields its first half.
        // An id shorter than 16 characters throws StringIndexOutOfBoundsException.
        return this.fullTraceId.substring(0, 16);
    }
}
