/*
 * Releases the SoundPlayer when a MediaPlayer finishes playing, reaching the player only through a
 * weak reference. If the player has already been collected, completion does nothing. PatchProxy
 * may replace onCompletion when it reports the call as supported.
 */
package com.baidu.media;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

/**
 * 持有 SoundPlayer 的弱引用，防止内存泄露
 */
public class WeakCompletionListener implements MediaPlayer.OnCompletionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WeakReference<SoundPlayer> listenerRef;

    public WeakCompletionListener(SoundPlayer soundPlayer) {
        listenerRef = new WeakReference<>(soundPlayer);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 20801,
                new Class[]{MediaPlayer.class}, void.class).isSupported) {
            return;
        }
        SoundPlayer soundPlayer = listenerRef.get();
        if (soundPlayer != null) {
            // The MediaPlayer argument is never touched; only the referenced SoundPlayer is
            // released.
            soundPlayer.release();
        }
    }
}
