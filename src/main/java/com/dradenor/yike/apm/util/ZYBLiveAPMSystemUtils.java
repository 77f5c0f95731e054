/*
 * Reads the device's total RAM from /proc/meminfo and returns it in kilobytes, or 0 when the file
 * can't be read or parsed.
 */
package com.dradenor.yike.apm.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ZYBLiveAPMSystemUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static long getTotalMemorySize() {
        // When the PatchProxy hook reports isSupported, its result is returned in place of the
        // body below; the same guard opens every method in these files.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58724, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }

        BufferedReader bufferedReader = null;
        long j;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 2048);
            String readLine = bufferedReader.readLine();
            // The first line of /proc/meminfo is expected to hold MemTotal. Everything from that
            // label on is stripped of non-digits, so "MemTotal:    3891264 kB" becomes 3891264. A
            // missing label makes indexOf return -1 and substring throw, and the catch turns that
            // into 0.
            j = Integer.parseInt(readLine.substring(readLine.indexOf("MemTotal:")).replaceAll("\\D+", ""));
        } catch (Exception e) {
            e.printStackTrace();
            j = 0;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return j;
    }

}
