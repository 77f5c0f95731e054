/*
 * Shows a full-screen overlay that plays a Lottie animation together with a raw sound. The
 * constructor inflates the layout, picks the render mode, adds the overlay to the activity's
 * content root and prepares a MediaPlayer, so the overlay is already on screen before start. start
 * plays the animation and the sound. When the animation ends, release removes the overlay, stops
 * and frees the player and clears the fields, and then the OnEnd callback runs. Because release
 * nulls the fields, each instance covers one showing.
 */
package com.dradenor.yike.mvp.view;

import android.animation.Animator;
import android.app.Activity;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.util.DeviceChecker;

/**
 * 开始回答弹层
 */

public class MvpStartAnswerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity mContext;
    private LottieAnimationView lottieAnimationView;
    private MediaPlayer mediaPlayer;
    private View mainView;
    private OnEnd onEnd;
    private ViewGroup parentView;

    public MvpStartAnswerView(Activity context) {
        this.mContext = context;
        init();
    }

    private void init(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78927, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // android.R.id.content is the activity's content root, so a MATCH_PARENT child covers the
        // whole layout.
        parentView = mContext.findViewById(android.R.id.content);
        mainView = LayoutInflater.from(mContext).inflate(R.layout.mvp_view_start_answer, null);
        lottieAnimationView = mainView.findViewById(R.id.start_answer_lottie);
        // Hardware rendering is used unless DeviceChecker flags the device as not recommended, in
        // which case software rendering is used.
        boolean useHardwareAcceleration = !DeviceChecker.isNotRecommendedSupportDevice(mContext);
        lottieAnimationView.setRenderMode(useHardwareAcceleration ? com.airbnb.lottie.RenderMode.HARDWARE : com.airbnb.lottie.RenderMode.SOFTWARE);
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 78931, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // release runs first so that, when the caller is notified, the overlay is gone and
                // the sound has stopped.
                release();
                if (onEnd != null) {
                    onEnd.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        parentView.addView(mainView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // MediaPlayer.create returns an already prepared player, so start can play it without a
        // separate prepare step.
        mediaPlayer = MediaPlayer.create(mContext, R.raw.aimusic_2);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
    }



    private void release(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (lottieAnimationView != null) {
            lottieAnimationView.clearAnimation();
            lottieAnimationView = null;
        }
        if (mainView != null) {
            mainView.setVisibility(View.GONE);
            // The view is both hidden and detached from the content root, which leaves the
            // activity's layout as it was before.
            parentView.removeView(mainView);
            mainView = null;
        }
        if (mediaPlayer != null) {
            // The player is stopped only while playing, and release frees its native resources; a
            // sound longer than the animation is cut off here.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Leaving this unset, or passing null, means the overlay is removed with no notification.
     */
    public void setOnEnd(OnEnd onEnd){
        this.onEnd = onEnd;
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78928, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The animation and the sound start together, but nothing ties their lengths; the
        // animation's end alone triggers cleanup.
        lottieAnimationView.playAnimation();
        mediaPlayer.start();
    }



    public interface OnEnd{
        void onEnd();
    }

}
