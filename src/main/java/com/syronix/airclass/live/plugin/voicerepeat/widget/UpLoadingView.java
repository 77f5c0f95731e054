/*
 * Plays the frame animation set as this view's background during an upload: startUpLoading starts
 * the background when it is an AnimationDrawable, and stopLoading stops the drawable it captured
 * and forgets it.
 */
package com.syronix.airclass.live.plugin.voicerepeat.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.baidu.media.Logger11;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpLoadingView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Captured by startUpLoading; null before that and after stopLoading, so stopLoading without a
     * prior start does nothing.
     */
    private AnimationDrawable animationDrawable;

    public UpLoadingView(Context context) {
        super(context);
    }

    public UpLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UpLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startUpLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A background of any other type, or none, leaves the view static and animationDrawable
        // unchanged.
        Drawable background = getBackground();
        if (background != null && background instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) background;
            // Repeated calls leave an animation that is already running as it is.
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    public void stopLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21536, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (animationDrawable != null) {
            Logger11.log("rep " + "停止loading动画");
            // Stops the drawable captured at start, even if the background has since been
            // replaced.
            animationDrawable.stop();
            animationDrawable = null;
        }
    }
}
