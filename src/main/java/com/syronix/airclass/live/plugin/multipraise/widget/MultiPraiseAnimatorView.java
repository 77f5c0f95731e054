/*
 * Plays a frame-by-frame animation, loaded from a drawable resource, inside an image view and
 * controls when it runs. setAnimatorDrawable must run first, because the shared runnable reads
 * mAnimator without a null check. start and startDelayed make the view visible at once and post
 * that runnable, which restarts the animation on the UI thread. stop cancels a post that is still
 * pending, stops the animation and sets the view GONE.
 */
package com.syronix.airclass.live.plugin.multipraise.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.baidu.media.ChatLog2;
import com.baidu.homework.common.utils.FrameByFrameAnimationDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MultiPraiseAnimatorView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AnimatorView 【";

    private Context mContext;
    /**
     * The same object is set as the image, so the runnable and stop drive playback of the drawable
     * shown on screen.
     */
    private FrameByFrameAnimationDrawable mAnimator;

    public MultiPraiseAnimatorView(Context context) {
        super(context);
        init(context);
    }

    public MultiPraiseAnimatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiPraiseAnimatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void setAnimatorDrawable(@DrawableRes int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 20901, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            mAnimator = FrameByFrameAnimationDrawable.loadAnimation(mContext, resId);
            setImageDrawable(mAnimator);
        } catch (Exception e) {
            ChatLog2.log("AnimatorView 【 设置drawable 异常 ");
        }
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(VISIBLE);
        // Posting defers the restart until after the current UI message and lets stop cancel it
        // with removeCallbacks.
        post(runnable);
    }

    public void startDelayed(long delayMillis) {
        if (PatchProxy.proxy(new Object[]{new Long(delayMillis)}, this, changeQuickRedirect, false, 20903, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setVisibility(VISIBLE);
        postDelayed(runnable, delayMillis);
    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20904, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling first keeps a pending delayed start from replaying the animation after the
        // view has been hidden.
        removeCallbacks(runnable);
        if (mAnimator != null) {
            mAnimator.stop();
        }
        setVisibility(GONE);
    }

    private Runnable runnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20905, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A running animation is stopped before start is called, so each post begins playback
            // from a stopped state.
            if (mAnimator.isRunning()) {
                mAnimator.stop();
            }
            mAnimator.start();
        }
    };
}
