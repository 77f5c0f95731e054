/*
 * Plays one raw sound resource at a time for an activity that is held only weakly. play releases
 * any previous MediaPlayer, creates a new one from the resource, starts it and forwards its
 * completion to the listener set through setCompletionListener; release frees the current player,
 * and isPlaying reports on it.
 */
package com.dradenor.yike.mvp.util;

import android.app.Activity;
import android.media.MediaPlayer;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

public class MediaPlayerHelper {
    private static final String TAG = "mediaplayer";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak so the helper does not keep the activity reachable; once the activity is collected,
     * play does nothing.
     */
    private WeakReference<Activity> mActivityReference;
    /**
     * Read when playback completes, so it can be set or changed after play.
     */
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer mediaPlayer;

    public MediaPlayerHelper(Activity activity) {
        this.mActivityReference = new WeakReference<>(activity);
    }

    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78236, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.mediaPlayer == null) {
            return false;
        }
        return this.mediaPlayer.isPlaying();
    }

    public void play(int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 78235, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.e(TAG, " play ");
        try {
            // The old player is stopped and released first, so only one sound plays and its native
            // resources are freed.
            if (this.mediaPlayer != null) {
                if (this.mediaPlayer.isPlaying()) {
                    this.mediaPlayer.stop();
                }
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }
            if (this.mActivityReference.get() == null) {
                return;
            }
            // MediaPlayer.create returns null when it fails; the start call then throws, the catch
            // logs it and mediaPlayer stays null.
            this.mediaPlayer = MediaPlayer.create(this.mActivityReference.get(), resId);
            this.mediaPlayer.start();
            this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 78238, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported || MediaPlayerHelper.this.completionListener == null) {
                        return;
                    }
                    MediaPlayerHelper.this.completionListener.onCompletion(mediaPlayer);
                }
            });
        } catch (Exception e) {
            // Errors from the player are logged here instead of reaching the caller.
            Log.e(TAG, " play error " + Log.getStackTraceString(e));
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78237, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.e(TAG, " release ");
        // Nulling the field after release makes a second call do nothing, and the next play
        // creates a fresh player.
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener onCompletionListener) {
        this.completionListener = onCompletionListener;
    }
}
