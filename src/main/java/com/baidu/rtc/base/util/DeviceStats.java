/*
 * Reads CPU, memory and process statistics from Android services and from kernel files under /proc
 * and /sys. The static initializer reads the CPU count and the number of idle states of cpu0 once
 * into caches. The time-summing methods re-read a cached value only when it is not positive.
 * Failures are logged or swallowed and turned into fallbacks: 0 for an unreadable CPU count or
 * time, -1 for an unreadable idle-state count or a missing memory service.
 */
package com.baidu.rtc.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.baidu.rtc.base.log.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Scanner;

public class DeviceStats {
    private static final String TAG = "brtc_device";
    private static final String MEMINFO_PATH = "/proc/meminfo";
    /**
     * Marks a cache that has not been filled; any cached value of 0 or less makes the time readers
     * retry.
     */
    private static final int UNKNOWN_VALUE = -1;
    private static int cachedCpuCount = UNKNOWN_VALUE;
    private static int cachedIdleStateCount = UNKNOWN_VALUE;
    private static final FileFilter idleStateFilter;

    static {
        // Accepts entries named "state" followed only by digits, such as "state0" or "state12";
        // "stateX" is rejected, and the bare name "state" is accepted because the digit loop does
        // not run.
        idleStateFilter = new FileFilter() {
            public boolean accept(File file) {
                String name = file.getName();
                if (name.startsWith("state")) {
                    for (int i = 5; i < name.length(); ++i) {
                        if (name.charAt(i) < '0' || name.charAt(i) > '9') {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
        };

        // Fills both caches once when the class loads, so the first statistics call does not have
        // to read these files.
        readCpuCount();
        countIdleStates();
    }

    /**
     * Parses a range like "0-7" by splitting on '-' and newline, skipping the first number and
     * adding one to the second, giving 8. A file holding only "0" has no second number, so the
     * parse fails and 0 is cached and returned.
     */
    public static int readCpuCount() {
        String err = "Error closing file";
        FileReader fileReader = null;
        int cpuCount = 0;
        try {
            fileReader = new FileReader("/sys/devices/system/cpu/present");
            try {
                BufferedReader bufferedReader = new BufferedReader(fileReader);
                Scanner scanner = new Scanner(bufferedReader).useDelimiter("[-\n]");
                scanner.nextInt();
                cpuCount = scanner.nextInt() + 1;
                scanner.close();
            } catch (Exception exception) {
                Logger.e(TAG, "Cannot do CPU stats due to /sys/devices/system/cpu/present parsing problem");
            } finally {
                // A failure in close is caught by the outer IOException handler, which logs "Error
                // closing file" and still caches the count parsed so far.
                fileReader.close();
            }
            cachedCpuCount = cpuCount;
            return cpuCount;
        } catch (FileNotFoundException e) {
            err = "Cannot do CPU stats since /sys/devices/system/cpu/present is missing";
        } catch (IOException e) {

        }
        Logger.e(TAG, err);
        cachedCpuCount = cpuCount;
        return cpuCount;
    }

    private static int countIdleStates() {
        try {
            // listFiles returns null when the directory is absent or unreadable; the resulting
            // exception is caught and -1 is stored.
            cachedIdleStateCount = new File("/sys/devices/system/cpu/cpu0/cpuidle/").listFiles(idleStateFilter).length;
        } catch (Exception exception) {
            cachedIdleStateCount = -1;
        }
        return cachedIdleStateCount;
    }

    public static int getTotalMemoryMb(Context context) {
        if (context == null) {
            return -1;
        }

        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (activityManager == null) {
            return -1;
        }

        activityManager.getMemoryInfo(memInfo);

        // The byte total is scaled by 1.024, divided by 1024 three times and rounded up:
        // 4,000,000,000 bytes gives 4,096,000,000, about 3.81, so 4.
        double totalBytes = memInfo.totalMem * 1.024;
        return (int) Math.ceil((((totalBytes / 1024.0) / 1024.0) / 1024.0));
    }

    /**
     * Returns the first line as a long, or 0 when the file is missing, empty or not a number.
     */
    private static long readSingleLong(String path) {
        long result = 0L;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)), 1000);
            String sample =  reader.readLine();
            reader.close();
            if (sample != null) {
                result = Long.parseLong(sample);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }
        return result;
    }

    /**
     * Adds the second space-separated field of each line; for time_in_state lines "300000 120" and
     * "600000 80" the result is 200. Any read or parse error returns 0.
     */
    private static long sumFieldsFromFile(String path) {
        long result = 0L;
        BufferedReader reader  = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)), 1000);

            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(" ");
                if (fields.length >= 2) {
                    result += Long.parseLong(fields[1]);
                } else {
                    // a line without a value field restarts the sum
                    result = 0L;
                }
            }
            reader.close();
        } catch (Exception e) {
            return 0L;
        } finally {
            closeQuietly(reader);
        }
        return result;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    public static long getTotalTimeInState() {
        int cpuCount = cachedCpuCount;
        if (cpuCount <= 0) {
            cpuCount = readCpuCount();
        }
        if (cpuCount <= 0) {
            return 0L;
        }
        long totalTime = 0L;

        // CPUs whose file is missing or sums to 0 are skipped rather than failing the total.
        for (int cpuId = 0; cpuId < cpuCount; ++cpuId) {
            String statsPath = "/sys/devices/system/cpu/cpu" + cpuId + "/cpufreq/stats/time_in_state";
            long tempTime = sumFieldsFromFile(statsPath);
            if (tempTime > 0L) {
                totalTime += tempTime;
            }
        }
        return totalTime;
    }

    public static long getTotalCpuIdleTime() {
        int cpuCount = cachedCpuCount;
        if (cpuCount <= 0) {
            cpuCount = readCpuCount();
        }
        if (cpuCount <= 0) {
            return 0L;
        }
        // The idle-state count is taken from cpu0 and then used for every CPU.
        int idleStateCount = cachedIdleStateCount;
        if (idleStateCount <= 0) {
            idleStateCount = countIdleStates();
        }
        if (idleStateCount <= 0) {
            return 0;
        }
        long totalTime = 0L;
        for (int cpuId = 0; cpuId < cpuCount; ++cpuId) {
            for(int stateId = 0; stateId < idleStateCount; ++stateId) {
                String statsPath = "/sys/devices/system/cpu/cpu" + cpuId + "/cpuidle/state" + stateId + "/time";
                long tempTime = readSingleLong(statsPath);
                // One missing or zero counter discards the whole sum, so the result is either
                // complete over all CPUs and states or 0.
                if (tempTime <= 0L) {
                    return 0L;
                }
                totalTime += tempTime;
            }
        }
        return totalTime;
    }

    public static long getProcessCpuTime() {
        int pid = android.os.Process.myPid();
        long proc_time = 0L;
        String procStatFileName = "/proc/" + pid + "/stat";
        try {
            FileReader procStatsReader = new FileReader(procStatFileName);
            try {
                BufferedReader procStatsBufferedReader = new BufferedReader(procStatsReader);
                String procStats = procStatsBufferedReader.readLine();
                // In the kernel's stat layout, fields 13 and 14 counted from zero are the
                // process's user and system CPU time in clock ticks; fewer than 18 fields leaves
                // the result at 0.
                String procStatsFields[] = procStats.split("\\s+");
                if (procStatsFields.length > 17) {
                    long userTime = Long.parseLong(procStatsFields[13]);
                    long sysTime = Long.parseLong(procStatsFields[14]);
                    proc_time = userTime + sysTime;
                }
            } catch (Exception e) {
                // A null first line or a bad number lands here and returns 0; the reader is still
                // closed by the finally block.
                Logger.e(TAG, "Problems parsing /proc/stat", e);
                return 0L;
            } finally {
                procStatsReader.close();
            }
            return proc_time;
        } catch (FileNotFoundException e) {
            Logger.e(TAG, "Cannot open /proc/stat for reading", e);
            return proc_time;
        } catch (IOException e) {
            // Also reached when only the close fails, in which case the sum already computed is
            // returned.
            Logger.e(TAG, "Problems reading /proc/stat", e);
            return proc_time;
        }
    }

    /**
     * Needs a context stored in ContextHolder2; returns this process's total PSS in kilobytes from
     * ActivityManager, or 0 when there is no context, no service, or any exception.
     */
    public static int getProcessTotalPss() {
        int PssValue = 0;
        Context mContext = ContextHolder2.getInstance().get();
        if (mContext == null) {
            return PssValue;
        }
        ActivityManager activityManager = null;
        try {
            activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            if (null == activityManager) {
                return PssValue;
            }
            int pid = android.os.Process.myPid();
            Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(new int[]{pid});
            PssValue = memInfo[0].getTotalPss();
            return PssValue;
        } catch (Exception e) {
            return PssValue;
        }
    }
}
