/*
 * Turns a byte count into a short string in B, K, M or G, stepping by 1024, with at most one
 * decimal place.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class FormatFileSizeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String format(long fileSize) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(fileSize)}, null, changeQuickRedirect, true, 80600, new Class[]{Long.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        DecimalFormat format = new DecimalFormat("0.#");
        // With pattern "0.#" and HALF_DOWN, 1536 gives "1.5K" and 1024 gives "1K". An exact tie
        // rounds down, so 1280 (1.25K) gives "1.2K".
        format.setRoundingMode(RoundingMode.HALF_DOWN);
        // Zero is reported as "0K" rather than "0B". A negative value passes the first size check
        // and ends in the byte branch.
        if (fileSize == 0) {
            return "0K";
        }
        if (fileSize < 1024) {
            return format.format(fileSize) + "B";
        } else if (fileSize < 1048576) {
            return format.format(fileSize * 1.0d / 1024.0d) + "K";
        } else if (fileSize < 1073741824) {
            return format.format((fileSize * 1.0d) / 1048576.0d) + "M";
        }
        return format.format((fileSize * 1.0d) / 1.073741824E9d) + "G";
    }
}
