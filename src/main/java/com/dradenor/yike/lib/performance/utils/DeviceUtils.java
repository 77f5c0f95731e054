/*
 * Reads the device's total memory from the first line of /proc/meminfo, returning the number in
 * that file's units (kB), or 0 on any failure.
 */
package com.dradenor.yike.lib.performance.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 设备信息
 */
public class DeviceUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 从 /proc/meminfo 读取总的内存大小
     *
     * @return MemTotal 的数值，读取失败时返回 0
     */
    public static long getTotalMemorySize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 60147, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        BufferedReader bufferedReader = null;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            bufferedReader = new BufferedReader(fileReader, 2048);
            String readLine = bufferedReader.readLine();
            String substring = readLine.substring(readLine.indexOf("MemTotal:"));

            // All non-digits are stripped: "MemTotal:   3882156 kB" gives 3882156. Each of these
            // throws and ends in the catch returning 0: a null first line, a line without
            // "MemTotal:" (indexOf returns -1, so substring throws), or a number above
            // Integer.MAX_VALUE.
            return Integer.parseInt(substring.replaceAll("\\D+", ""));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            // Closing the BufferedReader also closes the FileReader it wraps.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
