/*
 * Reads per-core CPU frequency data from the Linux sysfs tree under /sys/devices/system/cpu and
 * counts the cores listed there. The current frequency is read straight from its file, while the
 * minimum and maximum come from running /system/bin/cat as a child process and reading its first
 * output line. Every frequency comes back as the raw string, with "0" whenever nothing could be
 * read. The core count is computed once at class load into mCores, which CpuMonitorCore uses to
 * bound its per-core loops.
 */
package com.dradenor.yike.lib.performance.cpu;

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
import java.io.InputStreamReader;

public class CpuFrequenceHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts at 1, but the static block below replaces it with the counted value, which is 0 if
     * the cpu directory could not be listed.
     */
    public static int mCores = 1;
    private static final int BUFFER_SIZE = 512;

    public CpuFrequenceHelper() {
    }

    static {
        mCores = getNumberOfCPUCores();
    }

    /**
     * position is a core index, such as 0 for cpu0; sysfs cpufreq values are in kHz.
     */
    public static String getCurrentCpuFrequency(int position) {
        Class[] paramTypes = new Class[]{Integer.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, (Object)null, changeQuickRedirect, true, 60076, paramTypes, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            String curFreq = "0";
            BufferedReader reader = null;

            String frequency;
            try {
                try {
                    reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu" + position + "/cpufreq/scaling_cur_freq"));
                    String line = reader.readLine().trim();
                    curFreq = line;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Read failures other than a missing file return "0" at once, and the finally
                    // block still closes the reader.
                    return curFreq;
                }

                frequency = curFreq;
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            return frequency;
        }
    }

    /**
     * Reads cpuinfo_max_freq, the highest frequency the core supports, through a cat child process
     * rather than by opening the file directly.
     */
    public static String getMaxCpuFrequence(int position) {
        Class[] paramTypes = new Class[]{Integer.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, (Object)null, changeQuickRedirect, true, 60074, paramTypes, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            String result = "0";
            ProcessBuilder cmd = null;
            BufferedReader reader = null;
            Process process = null;

            try {
                // The first output line is the value, for example "1800000"; a null or empty line
                // keeps "0".
                String[] args = new String[]{"/system/bin/cat", "/sys/devices/system/cpu/cpu" + position + "/cpufreq/cpuinfo_max_freq"};
                cmd = new ProcessBuilder(args);
                // If the process cannot start, the IOException is printed and "0" is returned.
                process = cmd.start();
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = reader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    result = line;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The child process is destroyed before its stream reader is closed, whether or
                // not the read succeeded.
                if (process != null) {
                    process.destroy();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return result;
        }
    }

    /**
     * Same process-based read as getMaxCpuFrequence, but of cpuinfo_min_freq; the result is an
     * untrimmed string that callers parse as an int.
     */
    public static String getMinCpuFrequency(int position) {
        Class[] paramTypes = new Class[]{Integer.TYPE};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, (Object)null, changeQuickRedirect, true, 60075, paramTypes, String.class);
        if (proxy.isSupported) {
            return (String)proxy.result;
        } else {
            String result = "0";
            ProcessBuilder cmd = null;
            BufferedReader reader = null;
            Process process = null;

            try {
                String[] args = new String[]{"/system/bin/cat", "/sys/devices/system/cpu/cpu" + position + "/cpufreq/cpuinfo_min_freq"};
                cmd = new ProcessBuilder(args);
                process = cmd.start();
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = reader.readLine();
                if (!TextUtils.isEmpty(line)) {
                    result = line;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (process != null) {
                    process.destroy();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return result;
        }
    }

    /**
     * Counts sysfs entries whose names pass the filter below, rather than asking the runtime for a
     * processor count.
     */
    public static int getNumberOfCPUCores() {
        Class[] paramTypes = new Class[0];
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 60073, paramTypes, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer)proxy.result;
        } else {
            int numCores = 0;
            File cpuPath = new File("/sys/devices/system/cpu/");

            try {
                File[] cpuFiles = cpuPath.listFiles((FileFilter)(new FileFilter() {
                    public boolean accept(File f) {
                        Class[] acceptParamTypes = new Class[]{File.class};
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{f}, this, changeQuickRedirect, false, 60077, acceptParamTypes, Boolean.TYPE);
                        if (proxy.isSupported) {
                            return (Boolean)proxy.result;
                        } else {
                            String path = f.getName();
                            boolean isInt = false;
                            // entries named "cpu" followed only by digits
                            if (path.startsWith("cpu")) {
                                isInt = true;

                                // Starts after the three-letter prefix, so only the suffix is
                                // checked.
                                for(int i = 3; i < path.length(); ++i) {
                                    if (path.charAt(i) < '0' || path.charAt(i) > '9') {
                                        isInt = false;
                                        break;
                                    }
                                }
                            }

                            return isInt;
                        }
                    }
                }));
                // If listFiles returned null, this dereference throws the NullPointerException
                // handled below.
                numCores = cpuFiles.length;
            } catch (SecurityException | NullPointerException e) {
                // directory not readable: report zero cores
            }

            return numCores;
        }
    }
}
