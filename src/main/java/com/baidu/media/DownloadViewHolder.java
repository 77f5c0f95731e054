/*
 * Inflates the video download layout and hands its Lottie animation view and message text view to
 * a subclass through bindViews, which runs from the constructor. The inflated root is exposed as
 * the overlay's view. Release stops the animation, empties the root and drops every reference,
 * after which getView returns null.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welralix.lottie.LottieAnimationView;

public abstract class DownloadViewHolder implements ProgressOverlay {

    public ViewGroup rootView;
    private Activity activity;
    private TextView messageView;
    private LottieAnimationView animationView;
    protected CleanupView callback;

    public DownloadViewHolder(Activity activity, CleanupView callback) {
        this.callback = callback;
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.school_layout_video_download, null);
        animationView = rootView.findViewById(R.id.downloadLottieView);
        messageView = rootView.findViewById(R.id.tv_message);
        // Runs while the base constructor is still executing, so fields the subclass sets in its
        // own constructor are not yet assigned here.
        bindViews(animationView, messageView);
    }

    /**
     * 绑定view与数据关系
     */
    public abstract void bindViews(LottieAnimationView animationView, TextView messageView);

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Does nothing; the download view shows no numeric progress.
     */
    @Override
    public void setProgress(int progress) {

    }


    /**
     * 释放资源，包括清除动画，移除view，引用回收置null
     */
    @Override
    public void release() {
        HybridLogger.logError("LiveDown release CLEANING ");
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        if (animationView != null) {
            animationView.clearAnimation();
            animationView = null;
        }
        callback = null;
        activity = null;

    }
}
