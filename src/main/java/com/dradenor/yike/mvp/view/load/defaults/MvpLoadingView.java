/*
 * Default loading screen. initView inflates a layout with a back control and a Lottie animation,
 * starts the animation right away, and consumes all touches on the root. Back goes to
 * backListener, or finishes the activity when none is set. initView can be overridden, and
 * subclasses extend it after calling super. release clears the children and drops the view,
 * animation and activity references.
 */
package com.dradenor.yike.mvp.view.load.defaults;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.media.HybridLogger;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.view.load.ViewType;

/**
 * 默认加载界面
 *
 */

public class MvpLoadingView extends MvpDefaultView {

    protected ViewGroup rootView;
    protected View back;
    /**
     * Started in initView as soon as the view is built, before it is attached anywhere.
     */
    protected LottieAnimationView loadingAnim;
    private static final String TAG = "LiveDown ";

    public MvpLoadingView(Activity activity) {
        super(activity);
        initView();
    }

    @Override
    public void release() {
        HybridLogger.logError(TAG + "release");
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        if (loadingAnim != null) {
            loadingAnim.clearAnimation();
            loadingAnim = null;
        }
        activity = null;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public ViewType getType() {
        return ViewType.LOADING_VIEW;
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers; the overriding subclass works only with fields set here.
     */
    public void initView() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.rcd_mvp_loading_layout, null);
        back = rootView.findViewById(R.id.mvp_view_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (backListener != null) {
                    backListener.onClick(view);
                } else {
                    // Without a back listener, back closes the activity.
                    activity.finish();
                }

            }
        });
        // Returning true swallows all touches so nothing behind the loading screen reacts.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截事件
                return true;
            }
        });

        loadingAnim = (LottieAnimationView) rootView.findViewById(R.id.loading_anim_view);
        loadingAnim.setVisibility(View.VISIBLE);
        loadingAnim.playAnimation();
    }
}
