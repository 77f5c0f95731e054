/*
 * Supplies BytesProvider bytes that hold the UTF-8 decimal text of a per-instance counter, so
 * successive toBytes() calls give "1", "2", "3" and so on. Each method first calls
 * PatchProxy.proxy and returns the proxied result when it is supported; otherwise it runs its own
 * logic.
 */
package com.baidu.hbx;

import com.baidu.media.BytesProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SequenceBytes implements BytesProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 0, so the first nextValue() returns 1.
     */
    private long lastValue;

    SequenceBytes() {
    }

    // 返回递增的序号，最小为 1
    private long nextValue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11688, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        // Math.max keeps the value at 1 or above: after Long.MAX_VALUE, adding 1 wraps to a
        // negative number and the max brings it back to 1.
        long max = Math.max(this.lastValue + 1, 1L);
        this.lastValue = max;
        return max;
    }

    @Override
    public byte[] toBytes() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11687, new Class[0], byte[].class);
        // For example, a counter value of 42 becomes the two bytes of the text "42".
        return proxy.isSupported ? (byte[]) proxy.result : String.valueOf(nextValue()).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
