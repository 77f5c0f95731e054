package com.dradenor.zms.utils;

import android.content.Context;
import android.os.Debug;
import android.os.Process;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Device load figures for DeviceStatusUtils: the app's memory, its CPU usage and how fast the CPU
 * cores run compared with their maximum.
 */
public class CpuMonitor {
    private final int cpuCount;
    private long lastCpuTimeMs = -1;
    private long lastWallTimeMs;

    public CpuMonitor(Context context) {
        this.cpuCount = Math.max(1, Runtime.getRuntime().availableProcessors());
    }

    /** Proportional set size of this process, in KB. */
    public long getMemory() {
        return Debug.getPss();
    }

    /**
     * CPU time this process used since the previous call, as a percentage of all cores over the
     * same wall time. The first call only sets the starting point and returns 0.
     */
    public synchronized float getAppCpuUsage() {
        long cpuMs = Process.getElapsedCpuTime();
        long wallMs = SystemClock.elapsedRealtime();
        float usage = 0f;
        if (lastCpuTimeMs >= 0 && wallMs > lastWallTimeMs) {
            usage = (cpuMs - lastCpuTimeMs) * 100f / ((wallMs - lastWallTimeMs) * cpuCount);
            usage = Math.max(0f, Math.min(100f, usage));
        }
        lastCpuTimeMs = cpuMs;
        lastWallTimeMs = wallMs;
        return usage;
    }

    /**
     * Mean over the cores of current frequency / maximum frequency (0..1). Cores whose figures
     * cannot be read (offline or not exposed) are left out; 0 when none can be read.
     */
    public double getFrequencyScaleAverage() {
        double sum = 0;
        int counted = 0;
        for (int i = 0; i < cpuCount; i++) {
            String dir = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/";
            long cur = readLong(dir + "scaling_cur_freq");
            long max = readLong(dir + "cpuinfo_max_freq");
            if (cur > 0 && max > 0) {
                sum += (double) cur / max;
                counted++;
            }
        }
        return counted == 0 ? 0 : sum / counted;
    }

    private static long readLong(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? -1 : Long.parseLong(line.trim());
        } catch (Exception e) {
            return -1;
        }
    }
}
