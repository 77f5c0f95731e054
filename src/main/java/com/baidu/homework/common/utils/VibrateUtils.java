/*
 * Keeps fixed vibration patterns and plays them through the system Vibrator taken from the
 * application held by BaseAppManager. Each pattern alternates off and on durations in
 * milliseconds, starting with an initial delay.
 */
package com.baidu.homework.common.utils;

import android.os.Vibrator;

import com.baidu.homework.base.BaseAppManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class VibrateUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A chat pattern with no delay: two 200 ms pulses separated by 300 ms.
     */
    public static final long[] PATTERN_CHAT = {0, 200, 300, 200};
    public static final long[] VOICE_ONE = {0, 200};
    public static final long[] VOICE_OUT_TIME = {0, 500, 200, 500};

    /**
     * i is the repeat index passed to Vibrator.vibrate: -1 plays the pattern once, and any other
     * index loops from that position.
     */
    public static void Vibrate(long[] jArr, int i) {
        if (PatchProxy.proxy(new Object[]{jArr, new Integer(i)}, null, changeQuickRedirect, true, 9912, new Class[]{long[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ((Vibrator) BaseAppManager.getApplication().getSystemService("vibrator")).vibrate(jArr, i);
    }
}
