/*
 * Holds one process-wide volume level in an AtomicInteger; update keeps it within 0–100 and reset
 * sets it to 0. Each method first offers the call to the Robust PatchProxy.
 */
package com.dradenor.yike.mvp.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.atomic.AtomicInteger;

public final class StreamAudioVolumeCache {
    private static final AtomicInteger CURRENT_VOLUME = new AtomicInteger(0);
    public static ChangeQuickRedirect changeQuickRedirect;

    private StreamAudioVolumeCache() {
    }

    /**
     * Limits the value to 0–100: for example, −5 becomes 0 and 130 becomes 100.
     */
    private static int clamp(int volume) {
        if (volume < 0) {
            return 0;
        }
        return volume > 100 ? 100 : volume;
    }

    public static int get() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78585, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        return CURRENT_VOLUME.get();
    }

    public static void reset() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78586, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CURRENT_VOLUME.set(0);
    }

    public static void update(float volume) {
        if (PatchProxy.proxy(new Object[]{new Float(volume)}, null, changeQuickRedirect, true, 78584, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Rounds before clamping: 42.6 becomes 43, 100.4 becomes 100, and NaN rounds to 0.
        CURRENT_VOLUME.set(clamp(Math.round(volume)));
    }
}
