/*
 * Shows a non-cancelable guide dialog that plays an animation together with a start sound, and
 * tears itself down when the animation ends. init must run before show: it keeps a weak reference
 * to the activity, builds the dialog and wires the animation-end and dismiss callbacks. show
 * displays the dialog and calls play, which starts the animation and a fresh media player. release
 * dismisses the dialog, which notifies the listener, and frees the animation view and the player.
 */
package com.dradenor.yike.mvp.aidetect;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.baidu.media.TaggedLogger;
import com.welralix.lottie.LottieAnimationView;

import java.lang.ref.WeakReference;

public class AiGuideDialog {

    /**
     * Weak, so this helper does not keep the activity alive; show and play read it each time and
     * skip work once it is cleared.
     */
    private WeakReference<Activity> mActivityReference;
    private Dialog mDialog;
    LottieAnimationView mLottieAnimationView;
    private MediaPlayer mediaPlayer;

    private TaggedLogger log = new TaggedLogger("AiGuideDialog", true);
    private OnDissmissListener mListener;

    private void findView(View view) {
        mLottieAnimationView = view.findViewById(R.id.lt_concern_loading);
        mLottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // When the animation ends, the dialog is dismissed and the view and sound are
                // released.
                release(false);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Any dismissal, whether from release, dismiss or a re-show, reaches the listener set
        // through setListener.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onDismiss();
                }
            }
        });
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void init(Activity activity) {
        mActivityReference = new WeakReference<>(activity);
        // If a null activity is passed, the method returns without touching the old dialog.
        if (mActivityReference.get() == null) {
            return;
        }
        activity = mActivityReference.get();
        // A previous dialog that is still showing is closed before a new one replaces it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        View content = activity.getLayoutInflater().inflate(R.layout.ai_concerng_loading, null);
        mDialog = new Dialog(activity, R.style.AbstractDlg);
        mDialog.setContentView(content, new ViewGroup.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        // Back presses and outside touches do not close it, which leaves that to the animation end
        // or to dismiss and release.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        findView(content);
    }

    public void release(boolean isDismiss) {
        dismiss();

        if (mLottieAnimationView != null) {
            mLottieAnimationView.clearAnimation();
            // Because the view is nulled here, a later show plays only the sound until init runs
            // again.
            mLottieAnimationView = null;
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    public void setListener(OnDissmissListener listener) {
        this.mListener = listener;
    }

    public void show() {
        Activity activity = mActivityReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Re-showing restarts the dialog, and the dismiss fires the listener once before the
        // dialog appears again.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog.show();
        play();
    }

    private void play() {
        try {
            if (mLottieAnimationView != null) {
                mLottieAnimationView.playAnimation();
            }
            // Any earlier player is stopped and released first, so repeated shows do not overlap
            // sounds.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (mActivityReference.get() != null) {
                mediaPlayer = MediaPlayer.create(mActivityReference.get(), R.raw.ai_concern_start);
                mediaPlayer.start();
            }
        } catch (Exception e) {

        }
    }

    public interface OnDissmissListener {
        void onDismiss();
    }
}
