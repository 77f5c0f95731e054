/*
 * Builds the shared cache-cleaning screen. The constructor inflates one layout, looks up its
 * container, animation and text views, and passes the animation and text views to the subclass
 * through initData, so each subclass chooses its own animation and message. Progress updates are
 * ignored. release clears the view tree and drops the activity and manager references, so getView
 * returns null afterwards.
 */
package com.dradenor.yike.mvp.resourcedown.core.download.view.impl;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.HybridLogger;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.resourcedown.core.download.view.IDownView;
import com.dradenor.yike.mvp.resourcedown.core.download.view.LiveDownManger;

/**
 * 缓存清理的view
 */

public abstract class LiveBaseCleanView implements IDownView {
    private static final String TAG = "LiveDown ";
    public ViewGroup rootView;
    /**
     * lottie动画
     */
    private LottieAnimationView loadingAnim;

    private TextView cleanTv;
    protected  LinearLayout cleanLinearLayout;

    protected LiveDownManger liveDownManger;

    private Activity activity;

    public LiveBaseCleanView(Activity activity, LiveDownManger avLiveDownManger) {
        this.liveDownManger = avLiveDownManger;
        this.activity = activity;
        initView();
    }


    /**
     * Runs from the constructor, so a subclass's initData executes before that subclass's own
     * field initializers and constructor body. It should rely only on its arguments and on
     * base-class fields.
     */
    private void initView(){
        // Inflated without a parent view; callers attach it through getView.
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.framework_av_core_download_cleaning_view, null);
        cleanLinearLayout = rootView.findViewById(R.id.cleaning_downlayout);
        loadingAnim = rootView.findViewById(R.id.loading_anim_clean);
        cleanTv = rootView.findViewById(R.id.tv_prepare_cleaning);
        initData(loadingAnim,cleanTv);
    }

    public abstract void initData(LottieAnimationView animationView,TextView Tv);


    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void setProgress(int progress) {
        //缓存清除不用实现
    }

    @Override
    public void release() {
        HybridLogger.logError(TAG+"release CLEANING ");
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }

        // The animation view is cleared even though the tree above has already dropped it, so a
        // running animation is stopped rather than left attached to a detached view.
        if (loadingAnim != null) {
            loadingAnim.clearAnimation();
            loadingAnim = null;
        }

        liveDownManger = null;

        activity = null;

    }
}
