/*
 * On a trim-memory signal, reads this process's memory use from ActivityManager and writes it as
 * key:value lines to LivingRoomLogger under the LowMemoryMonitor tag. In QA or debug builds, while
 * the app is in the foreground, it also shows a red toast with the level. It only reports and
 * frees nothing.
 */
package com.dradenor.yike.mvp.common.performance;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.Html;

import androidx.core.app.ActivityManagerCompat;

import com.baidu.media.ActivityStack;
import com.baidu.media.AppContext2;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 低内存
 */
public class LivingRoomLowMemoryListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Logs the process memory stats when the system asks to trim memory.
     *
     * @param level the memory trim level passed by the system
     */
    public static void onTrimMemory(Context context, int level) {

        // Returns early when the patch hook handles the call or the context is null, before any
        // system service is touched.
        if (PatchProxy.proxy(new Object[]{context, new Integer(level)}, null, changeQuickRedirect, true, 63550, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported || context == null) {
            return;
        }

        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return;
        }
        // Only the current pid is requested, so the single entry is read from index 0 below. A
        // null or empty result skips all reporting.
        final Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
        if (memInfo != null && memInfo.length != 0) {
            if (ActivityStack.isAppInForeground() && AppContext2.isQaOrDebug()) {
                String res = "<font size='20' color='#ff0000'>LowMemory: " + level + "</font>";
                ToastUtils.showShortToast(Html.fromHtml(res));
            }


            Debug.MemoryInfo memoryInfo = memInfo[0];
            // HashMap keys are unique and iteration order is unspecified. A memoryStats key equal
            // to one already added would overwrite it, and lines may be logged in any order.
            Map<String, String> allInfo = new HashMap<>();
            allInfo.put("onTrimMemory >>>>>>>", "");
            allInfo.put("memoryLevel", String.valueOf(level));
            // getTotalPss is in kilobytes, and integer division by 1024 turns 153600 into "150MB",
            // dropping any remainder.
            allInfo.put("allUsedPss", memoryInfo.getTotalPss() / 1024 + "MB");


            Map<String, String> memoryStats = memoryInfo.getMemoryStats();
            if (memoryStats != null) {
                allInfo.put("<----------", "[");
                allInfo.putAll(memoryStats);
                allInfo.put("---------->", "]");
            }
            // Appended as a string through concatenation with "".
            allInfo.put("isLowRamDevice", ActivityManagerCompat.isLowRamDevice(activityManager) + "");

            StringBuffer buffer = new StringBuffer();
            // One "key:value" line per entry
            for (Map.Entry<String, String> entry : allInfo.entrySet()) {
                // Each entry becomes one line, for example "memoryLevel:15".
                buffer.append(entry.getKey()).append(":").append(entry.getValue()).append("\n");
            }
            LivingRoomLogger.debug("LowMemoryMonitor", buffer.toString());
            buffer.setLength(0);

        }
    }
}
