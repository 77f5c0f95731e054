/*
 * Overlays a full-screen Lottie loading animation on a parent view and plays a matching raw sound
 * with it. Construction inflates and attaches the overlay and creates the MediaPlayer, and play()
 * starts both. When the animation ends, releaseResources detaches the overlay, stops and releases
 * the player and nulls the fields, then the OnEndListener is notified. Most methods skip their
 * body when PatchProxy reports isSupported.
 */
package com.baidu.media;

import android.animation.Animator;
import android.app.Activity;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welralix.lottie.LottieAnimationView;

/**
 * LoadingSoundView
 * <p>
 * 带音效的加载动画
 */
public class LoadingSoundView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private ViewGroup parentView;
    /**
     * Chooses the media. Type 1 uses the big-book sound and asset, and type 3 uses the grow-up
     * asset. Any other value uses the grade asset, and every value except 1 uses the grow_grade
     * sound.
     */
    private int loadingType;
    private LottieAnimationView lottieView;
    private OnEndListener endListener;
    private View rootView;
    private MediaPlayer mediaPlayer;

    public interface OnEndListener {
        void onEnd();
    }

    public LoadingSoundView(Activity activity, ViewGroup parentView, int loadingType) {
        this.activity = activity;
        this.parentView = parentView;
        this.loadingType = loadingType;
        setupView();
    }

    private void setupView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21287, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_loading_sound_layout, null);
        lottieView = rootView.findViewById(R.id.loading_lottie_view);
        // Worked example: loadingType 3 gives rawRes grow_grade and assetRes
        // web_loading_grow_up_asset, while loadingType 2 gives grow_grade with
        // web_loading_grade_asset.
        int rawRes = loadingType == 1 ? R.raw.big_book : R.raw.grow_grade;
        int assetRes = loadingType == 1 ? R.raw.web_loading_big_book_asset :
                loadingType == 3 ? R.raw.web_loading_grow_up_asset :
                        R.raw.web_loading_grade_asset;
        lottieView.setAnimation(assetRes);
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 21291, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    // Resources are released before onEnd runs, so the listener sees the overlay
                    // already removed and the player already released.
                    releaseResources();
                    if (endListener != null) {
                        endListener.onEnd();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The overlay is attached during construction, so it covers the parent before play() is
        // called.
        parentView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The player is created once per instance, so the sound plays a single time alongside the
        // animation.
        mediaPlayer = MediaPlayer.create(activity, rawRes);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
    }

    private void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21289, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (lottieView != null) {
            lottieView.clearAnimation();
            lottieView = null;
        }
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
            parentView.removeView(rootView);
            rootView = null;
        }
        if (mediaPlayer != null) {
            // stop() is only called on a playing player, while release() always runs.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Must be set before the animation ends, because onEnd is invoked only once, from the
     * animation end callback.
     */
    public void setOnEndListener(OnEndListener listener) {
        this.endListener = listener;
    }

    /**
     * Expects setupView to have run and the animation not to have ended yet, since
     * releaseResources nulls lottieView and mediaPlayer.
     */
    public void play() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21288, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lottieView.playAnimation();
        mediaPlayer.start();
    }
}
