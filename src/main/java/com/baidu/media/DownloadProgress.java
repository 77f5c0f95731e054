/*
 * Keeps one process-wide download progress figure in static fields guarded by the class lock.
 * startTask records a running task's percentage along with the current total and finished counts,
 * and setCounts drops a task and replaces the counts. getProgress blends the finished fraction
 * with each running task's share and never returns less than its previous result until reset
 * clears the running tasks and that floor. Each method first offers its call to PatchProxy and
 * returns that result instead when the call is supported.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadProgress {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static int downloadedCount;
    /**
     * Highest value getProgress has produced since the last reset; later calls return at least
     * this.
     */
    private static float lastProgress;
    /**
     * Maps a task key to its own progress; getProgress divides each value by 100 and by
     * totalCount, so a value of 100 counts as one whole item. reset sets the map to null and
     * startTask recreates it.
     */
    private static LinkedHashMap<String, Integer> runningTasks = new LinkedHashMap<>();
    private static int totalCount;

    private static double roundUp(float f) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(f)}, null, changeQuickRedirect, true, 25400, new Class[]{Float.TYPE}, Double.TYPE);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Rounds up to two decimals using the float's exact binary value, so 0.375f gives 0.38.
        return new BigDecimal(f).setScale(2, RoundingMode.UP).doubleValue();
    }

    /**
     * Removes the task's running share and replaces both counts; a missing key or a null map is
     * simply passed over.
     */
    public static synchronized void setCounts(String str, int i, int i2) {
        synchronized (DownloadProgress.class) {
            if (!PatchProxy.proxy(new Object[]{str, new Integer(i), new Integer(i2)}, null, changeQuickRedirect, true, 25398, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                LinkedHashMap<String, Integer> linkedHashMap = runningTasks;
                if (linkedHashMap != null) {
                    linkedHashMap.remove(str);
                }
                totalCount = i;
                downloadedCount = i2;
            }
        }
    }

    /**
     * Overwrites both counts and sets this task's value; a key already present keeps its place in
     * the LinkedHashMap and takes the new value.
     */
    public static synchronized void startTask(String str, int i, int i2, int i3) {
        synchronized (DownloadProgress.class) {
            if (!PatchProxy.proxy(new Object[]{str, new Integer(i), new Integer(i2), new Integer(i3)}, null, changeQuickRedirect, true, 25397, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                if (runningTasks == null) {
                    runningTasks = new LinkedHashMap<>();
                }
                totalCount = i2;
                downloadedCount = i3;
                runningTasks.put(str, Integer.valueOf(i));
            }
        }
    }

    public static synchronized float getProgress() {
        synchronized (DownloadProgress.class) {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25396, new Class[0], Float.TYPE);
            if (result.isSupported) {
                return (Float) result.result;
            }
            // a non-positive total would make the division below yield NaN or infinity
            if (totalCount <= 0) {
                totalCount = 1;
            }
            int i = totalCount;
            int i2 = downloadedCount;
            // A finished count above the total raises the total, so the finished fraction is
            // capped at 1.
            if (i < i2) {
                totalCount = i2;
            }
            float f = (i2 * 1.0f) / totalCount;
            float f2 = 1.0f * f;
            float f3 = 0.0f;
            if (runningTasks != null) {
                // Each running task adds value / (total * 100). With total 4, finished 1 and one
                // task at 50, this gives 0.25 + 0.125 = 0.375, which roundUp turns into 0.38.
                for (Map.Entry<String, Integer> entry : runningTasks.entrySet()) {
                    f3 += (entry.getValue().intValue() * 1.0f) / ((1.0f * totalCount) * 100.0f);
                }
            }
            float f4 = f2 + f3;
            float f5 = lastProgress;
            // Keeps the result from going down: if the new sum is lower, for example when a task
            // leaves the map before its count is added, the previous value is returned unchanged.
            if (f4 < f5) {
                f4 = f5;
            } else {
                lastProgress = f4;
            }
            float floatValue = (float) roundUp(f4);
            EventLogger.log("progress", 6000, "tolPos [ " + floatValue + " ] downPos [ " + f + " ] runPos [ " + f3 + " ] downNum [ " + downloadedCount + " ] resourceNum [ " + totalCount + " ]");
            return floatValue;
        }
    }

    /**
     * Clears the running tasks and the floor but leaves totalCount and downloadedCount as they
     * are.
     */
    public static synchronized void reset() {
        synchronized (DownloadProgress.class) {
            if (!PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 25399, new Class[0], Void.TYPE).isSupported) {
                LinkedHashMap<String, Integer> linkedHashMap = runningTasks;
                if (linkedHashMap != null) {
                    linkedHashMap.clear();
                    runningTasks = null;
                }
                lastProgress = 0.0f;
            }
        }
    }
}
