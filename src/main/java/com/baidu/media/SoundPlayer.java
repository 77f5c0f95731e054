/*
 * Plays one sound effect through a single MediaPlayer kept in static fields. getInstance builds
 * the player on the first call only. Later calls return the same instance and ignore their sound
 * and loop arguments until release clears both statics. Every method first hands the call to
 * Robust's PatchProxy and returns early when a patch handles it.
 */
package com.baidu.media;

import android.content.Context;
import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 播放音效
 *
 */
public class SoundPlayer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SoundPlayer instance;
    /**
     * Static, so every caller shares this one player and its state.
     */
    private static MediaPlayer player;

    private SoundPlayer(Context context, int sound, boolean isLoop) {
        player = MediaPlayer.create(context, sound);
        player.setLooping(isLoop);
    }

    public static synchronized SoundPlayer getInstance(Context context, int sound, boolean isLoop) {
        // If a Robust patch is installed for this method, its result is returned instead of the
        // real instance.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(sound), Byte.valueOf(isLoop ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 20719, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE}, SoundPlayer.class);
        if (proxy.isSupported) {
            return (SoundPlayer) proxy.result;
        }
        // Only the first call's context, sound and loop flag take effect; a different sound needs
        // release() first.
        if (instance == null) {
            instance = new SoundPlayer(context, sound, isLoop);
        }
        return instance;
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        if (PatchProxy.proxy(new Object[]{onCompletionListener}, this, changeQuickRedirect, false, 20720, new Class[]{MediaPlayer.OnCompletionListener.class}, Void.TYPE).isSupported || player == null) {
            return;
        }
        player.setOnCompletionListener(onCompletionListener);
    }

    public void release() {
        // Returns early after a release, because instance and player are then null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20723, new Class[0], Void.TYPE).isSupported || instance == null || player == null) {
            return;
        }
        // The player is stopped first if it is still playing, then its resources are freed;
        // clearing both statics lets the next getInstance build a fresh player.
        if (player.isPlaying()) {
            player.stop();
        }
        player.release();
        instance = null;
        player = null;
    }

    public void play() {
        // Does nothing once the player has been released.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20721, new Class[0], Void.TYPE).isSupported || player == null) {
            return;
        }
        player.start();
    }
}
