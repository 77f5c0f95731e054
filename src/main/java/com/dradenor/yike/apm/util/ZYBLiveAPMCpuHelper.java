/*
 * Reads CPU facts from the Linux sysfs tree under /sys/devices/system/cpu. The core count is taken
 * once when the class initializes and is stored in mCores. The frequency getters take a core
 * index, read the first line of that core's cpufreq file and return it as a string, with "0"
 * returned for a failed or empty read. Each method first asks PatchProxy and returns its result
 * when a patch is supported.
 */
package com.dradenor.yike.apm.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class ZYBLiveAPMCpuHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int BUFFER_SIZE = 512;
    /**
     * Starts at 1 but is replaced during class init by the directory count, which can be 0 when
     * the directory cannot be listed.
     */
    public static int mCores = 1;

    static {
        // Runs once, on first use of the class, so later reads of mCores never rescan.
        mCores = getNumberOfCPUCores();
    }

    //获取cpu最大频率
    public static String getMaxCpuFrequence(int j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{j}, null, changeQuickRedirect, true, 58707, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        // Returned whenever no non-empty line could be read.
        String singular_max = "0";
        BufferedReader bufferedReader = null;
        try {
            // The index goes straight into the path, e.g. j = 2 reads
            // /sys/devices/system/cpu/cpu2/cpufreq/cpuinfo_max_freq.
            bufferedReader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu" + j + "/cpufreq/cpuinfo_max_freq"));
            String readLine = bufferedReader.readLine();
            // An empty file makes readLine return null, which keeps the "0" default; the value is
            // not trimmed, unlike in getCurrentCpuFrequency.
            if (!TextUtils.isEmpty(readLine)) {
                singular_max = readLine;
            }
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        return singular_max;
    }
    //获取cpu最小频率
    public static String getMinCpuFrequency(int j) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{j}, null, changeQuickRedirect, true, 58708, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        String singular_min = "0";
        BufferedReader bufferedReader = null;
        try {
            // Same steps as getMaxCpuFrequence, reading cpuinfo_min_freq instead.
            bufferedReader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu" + j + "/cpufreq/cpuinfo_min_freq"));
            String readLine = bufferedReader.readLine();
            if (!TextUtils.isEmpty(readLine)) {
                singular_min = readLine;
            }
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e2) {
            e2.printStackTrace();
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
        return singular_min;
    }
    //获取cpu当前频率
    public static String getCurrentCpuFrequency(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{i}, null, changeQuickRedirect, true, 58709, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        BufferedReader bufferedReader = null;
        try {
            // Reads scaling_cur_freq, the current frequency, and unlike the min and max readers,
            // trims the line.
            BufferedReader bufferedReader2 = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu" + i + "/cpufreq/scaling_cur_freq"));
            try {
                // An empty file makes readLine return null and trim throw NullPointerException;
                // the Throwable handler below closes the reader and rethrows it to the caller.
                String trim = bufferedReader2.readLine().trim();
                try {
                    bufferedReader2.close();
                    return trim;
                } catch (IOException e) {
                    e.printStackTrace();
                    return trim;
                }
            } catch (FileNotFoundException e2) {
                bufferedReader = bufferedReader2;
                e2.printStackTrace();
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
                return "0";
            } catch (IOException e4) {
                bufferedReader = bufferedReader2;
                e4.printStackTrace();
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                }
                return "0";
            } catch (Throwable th) {
                bufferedReader = bufferedReader2;
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                }
                throw th;
            }
        } catch (FileNotFoundException e22) {
            e22.printStackTrace();
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e7) {
                    e7.printStackTrace();
                }
            }
            return "0";
        } catch (IOException e42) {
            e42.printStackTrace();
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e8) {
                    e8.printStackTrace();
                }
            }
            return "0";
        }
    }
    //获取多核
    public static int getNumberOfCPUCores() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 58706, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        int length;
        try {
            // listFiles returns null when the path is not a readable directory, which the
            // NullPointerException handler turns into 0.
            length = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public boolean accept(File file) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 58710, new Class[]{File.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return (boolean) proxy.result;
                    }

                    String name = file.getName();
                    // Keeps "cpu" followed only by digits: "cpu0" and "cpu12" count, but "cpufreq"
                    // and "cpuidle" do not. A bare "cpu" also passes, since the loop from index 3
                    // then runs zero times.
                    if (name.startsWith("cpu")) {
                        for (int i = 3; i < name.length(); i++) {
                            if (name.charAt(i) < '0' || name.charAt(i) > '9') {
                                return false;
                            }
                        }
                        return true;
                    }
                    return false;
                }
            }).length;
        } catch (SecurityException e) {
            length = 0;
        } catch (NullPointerException e2) {
            return 0;
        }
        return length;
    }
}
