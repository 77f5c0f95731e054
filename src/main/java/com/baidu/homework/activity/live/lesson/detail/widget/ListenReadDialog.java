/*
 * A dialog that holds two PercentCircleView progress views and a MediaPlayer. Closing it resets
 * both progress views to 0 and arranges for the player to be freed. releasePlayer does not stop
 * playback at once; it installs completion and error listeners that stop, release and clear the
 * player when playback ends or fails. show displays the dialog only when called on the main
 * thread.
 */
package com.baidu.homework.activity.live.lesson.detail.widget;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ListenReadDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PercentCircleView primaryProgressView;
    private PercentCircleView secondaryProgressView;
    /**
     * Stays set after the dialog closes until playback completes or fails.
     */
    private MediaPlayer mediaPlayer;

    private void releasePlayer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1456, new Class[0], Void.TYPE).isSupported) {
            if (this.mediaPlayer != null) {
                // Freeing is deferred, so audio that is already playing goes on until it finishes,
                // and only then is the field cleared.
                this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (!PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 1459, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                            // The callback works on the field rather than on mp, so it assumes the
                            // field still holds the same player.
                            ListenReadDialog.this.mediaPlayer.stop();
                            ListenReadDialog.this.mediaPlayer.release();
                            ListenReadDialog.this.mediaPlayer = null;
                        }
                    }
                });
                // Installed alongside the completion listener so a failed playback also frees the
                // player and clears the field.
                this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        Object[] objects = new Object[]{mp, new Integer(what), new Integer(extra)};
                        ChangeQuickRedirect redirect = changeQuickRedirect;
                        Class[] parameterTypes = new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE};
                        PatchProxyResult proxyResult = PatchProxy.proxy(objects, this, redirect, false, 1460, parameterTypes, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return (Boolean)proxyResult.result;
                        } else {
                            ListenReadDialog.this.mediaPlayer.stop();
                            ListenReadDialog.this.mediaPlayer.release();
                            ListenReadDialog.this.mediaPlayer = null;
                            // Returning false tells MediaPlayer the error was not handled by this
                            // listener.
                            return false;
                        }
                    }
                });
            }

        }
    }

    @Override
    public void cancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1452, new Class[0], Void.TYPE).isSupported) {
            super.cancel();
            // Dialog.cancel also calls dismiss, so releasePlayer runs twice here, and the second
            // call replaces the listeners the first one set.
            this.releasePlayer();
        }
    }

    @Override
    public void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1451, new Class[0], Void.TYPE).isSupported) {
            // Both circles are reset before the window closes, so the next show starts from empty
            // progress.
            this.secondaryProgressView.setProgress(0.0F);
            this.primaryProgressView.setProgress(0.0F);
            // Released before super.dismiss, whereas cancel releases after closing.
            this.releasePlayer();
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1453, new Class[]{View.class}, Void.TYPE).isSupported) {
            v.getId();
            v.getId();
            v.getId();
            v.getId();
        }
    }

    @Override
    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1454, new Class[0], Void.TYPE).isSupported) {
            // Called off the main thread, this throws a NullPointerException (throw null) instead
            // of showing.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw null;
            } else {
                super.show();
            }
        }
    }

    protected ListenReadDialog() {
        super(null);
    }
}
