/*
 * Samples CPU load and memory on an Android device and, for a sampled subset of devices, sends
 * them as one event tagged with a lesson id. CPU load comes from the first non-blank line of one
 * top run. Total RAM comes from /proc/meminfo with an ActivityManager fallback, available RAM from
 * ActivityManager, and a percentage from those two. The getters catch Throwable and return 0 on
 * failure, so a report goes out with zeros instead of throwing. Total RAM is cached once it is
 * positive.
 */
package com.baidu.media;

import android.app.ActivityManager;
import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Objects;

public class PerfStats {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final LogEvent memTag = new LogEvent("性能打点", "YK_NP_MEM");
    public static final LogEvent deviceTag = new LogEvent("性能打点", "YK_NP_DEVICE");
    public static final LogEvent loadTimeTag = new LogEvent("性能打点：加载时间", "YK_NP_LOAD_TIME");
    public static final LogEvent screenSizeTag =
            new LogEvent("性能打点：加载时间", "YK_NP_SCREEN_SIZE");
    public static final LogEvent pageRestartTag =
            new LogEvent("页面回收后恢复", "YK_NP_PAGE_RESTART");

    public static void reportLessonStats(long lessonId) {
        // The sample is fixed per CUID: a given device either always reports or never does. Java's
        // % keeps the sign, so the remainder ranges from -9 to 9, and only 1 passes. A device
        // without a CUID hashes to 0 and never reports.
        int rand = Objects.hashCode(AppContext2.getCuid()) % 10;
        if (rand != 1) {
            return; // 只采集十分之一设备性能数据
        }

        // Arguments alternate key and string value. getFreeRate queries total and available RAM a
        // second time, and getCpuRate blocks until top prints a non-blank line.
        StatLogger.report(memTag, true, "cpuRate", getCpuRate()+"", "totalRam", getTotalRam()+"", "availableRam",
                getAvailableRam() +"", "freeRate", getFreeRate()+"", "lessonId", lessonId+"",
                "phone", DeviceInfo.getInstance().getPhone());
    }

    public static long getAvailableRam() {
        try {
            ActivityManager manager = (ActivityManager) AppContext2.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(info);
            long MEM_UNUSED = info.availMem;
            // availMem / 1048576 is long division, so the result is whole MiB with the remainder
            // dropped; for example, 1,572,864 bytes gives 1.
            int CAPACITY = (int) Math.ceil(new Float(MEM_UNUSED / 1048576).doubleValue());
            return CAPACITY;
        } catch (Throwable t) {
            t.printStackTrace();
            return 0;
        }

    }

    public static long getFreeRate() {
        long freeRate = 0;
        try {
            long totalRam = getTotalRam();
            long availableRam = getAvailableRam();
            // The value is the share of RAM in use: total 4000 and available 1000 give 3000 / 4000
            // * 100 = 75. It stays 0 when total is 0 or when available is not below total.
            if (totalRam != 0) {
                if (totalRam > availableRam) {
                    float usedRam = totalRam - availableRam;
                    freeRate = (long)(usedRam / totalRam * 100);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return freeRate;

    }

    // Parses user and system CPU percentages from the first non-empty line of "top -n 1".
    public static long getCpuRate() {
        int total  = 0;
        java.lang.Process p = null;
        BufferedReader br = null;
        try {
            p = Runtime.getRuntime().exec("top -n 1");
            br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line = null;
            while ((line = br.readLine()) != null) {
                if (line.trim().length() < 1) {
                    continue;
                } else {
                    // Example line "User 5%, System 3%": splitting on % gives "User 5" and ",
                    // System 3", and splitting those on User and System leaves "5" and "3", so the
                    // total is 8. A line lacking either marker throws, and the catch returns 0.
                    String[] cpuUsage = line.split("%");
                    String tempStr = "USER:" + cpuUsage[0] + "\n";
                    String usage = cpuUsage[0];
                    String[] cpuType = usage.split("User");
                    cpuType[1] = cpuType[1].trim();
                    String[] sysTypeStr = cpuUsage[1].split("System");
                    sysTypeStr[1] = sysTypeStr[1].trim();

                    tempStr += "CPU:" +  cpuType[1] + " length:" + cpuType[1].length() + "\n";
                    tempStr += "SYS:" + sysTypeStr[1] + " length:" + sysTypeStr[1].length() + "\n";
                    total = Integer.parseInt(cpuType[1]) + Integer.parseInt(sysTypeStr[1]);
                    break;
                }

            }
        } catch (Throwable t) {
            return total;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Throwable ignored) {
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        return total;
    }

    private static long cachedTotalRam = 0L;
    public static long getTotalRam() {
        try {
            // Only a positive value is cached, so a failed read is retried on the next call.
            if (cachedTotalRam > 0) {
                return cachedTotalRam;
            }

            String path = "/proc/meminfo";
            String firstLine = null;
            FileReader fileReader = new FileReader(path);
            BufferedReader br = new BufferedReader(fileReader, 8192);
            // For a first line like "MemTotal: 3861484 kB", token 1 is the kB count, and dividing
            // by 1000 with ceil gives 3862.
            firstLine = br.readLine().split("\\s+")[1];
            br.close();

            if (firstLine != null) {
                cachedTotalRam = (int) Math.ceil((Float.valueOf(firstLine) / 1000));
            }

            if (cachedTotalRam > 0) {
                return cachedTotalRam;
            }

            // 文件读取不到的情况，用系统API
            if (cachedTotalRam <= 0) {
                // Reached only when the file parsed to 0 or less; an exception while opening or
                // parsing the file goes to the catch and returns 0. The fallback divides bytes by
                // 1,000,000.
                ActivityManager manager = (ActivityManager) AppContext2.getApplication()
                        .getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                manager.getMemoryInfo(info);

                cachedTotalRam = info.totalMem /1000000;
            }
            return cachedTotalRam;
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
    }

}
