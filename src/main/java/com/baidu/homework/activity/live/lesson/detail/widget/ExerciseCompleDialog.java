/*
 * A dialog that plays a one-shot sound each time it is shown and frees the player when it closes.
 * show starts playback before displaying the window. dismiss and cancel both release the player
 * after closing, so the next show creates a new one. A click on one view dismisses and then
 * informs an optional listener, while a click on another view cancels without informing it.
 */
package com.baidu.homework.activity.live.lesson.detail.widget;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExerciseCompleDialog extends Dialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView image;
    /**
     * Null whenever the dialog is closed, and created again on the next show.
     */
    private MediaPlayer mediaPlayer;
    private View.OnClickListener clickListener;

    private void playSound() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1423, new Class[0], Void.TYPE).isSupported) {
            // The player is created lazily, so it exists only between a show and the following
            // close.
            if (this.mediaPlayer == null) {
                this.mediaPlayer = MediaPlayer.create(this.getContext(), 2131755045);
                // Looping is off, so the sound plays once per show.
                this.mediaPlayer.setLooping(false);
            }

            this.mediaPlayer.start();
        }
    }

    private void releasePlayer() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1424, new Class[0], Void.TYPE).isSupported) {
            if (this.mediaPlayer != null) {
                this.mediaPlayer.stop();
                // The player is stopped before it is released, and the field is then cleared so a
                // later playSound builds a fresh one and a repeated release does nothing.
                this.mediaPlayer.release();
                this.mediaPlayer = null;
            }

        }
    }

    @Override
    public void cancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1422, new Class[0], Void.TYPE).isSupported) {
            super.cancel();
            // Dialog.cancel also calls dismiss, which releases the player first, so this second
            // call finds the field null and returns.
            this.releasePlayer();
        }
    }

    @Override
    public void dismiss() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1421, new Class[0], Void.TYPE).isSupported) {
            super.dismiss();
            this.releasePlayer();
        }
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1425, new Class[]{View.class}, Void.TYPE).isSupported) {
            if (v.getId() == 2131365974) {
                this.dismiss();
                if (this.clickListener != null) {
                    // The listener receives the image view, not the clicked view, and runs after
                    // the dialog has closed and the sound has been released.
                    this.clickListener.onClick(this.image);
                }
            } else if (v.getId() == 2131362668) {
                // On this path clickListener is not called.
                this.cancel();
            }

        }
    }

    @Override
    public void show() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1420, new Class[0], Void.TYPE).isSupported) {
            // Playback starts before the window appears.
            this.playSound();
            super.show();
        }
    }

    protected ExerciseCompleDialog(Context context) {
        super(context);
    }
}
