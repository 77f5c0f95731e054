/*
 * Base for executors that animate a large classroom component around its root container. It holds
 * the container, an animation duration and the container's starting size. The constructor records
 * that size at once when the measured size or the layout params already give positive values.
 * Otherwise it reads the size in a runnable posted to the container, so originalWidth and
 * originalHeight stay 0 until that runnable runs. It also offers a walk that shows or hides the
 * SurfaceViews the traversal visits under a given view.
 */
package com.dradenor.yike.mvp.animation;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.widget.ViewTreeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 教室大组件动画执行器基类。
 */
public class AbsComponentAnimExecutor {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 动画时长，默认300ms
     */
    protected int duration = 300;

    /**
     * 组件根容器，具体动画基于该容器进行
     */
    protected ViewGroup container;

    /**
     * 该容器的初始宽高
     */
    protected int originalWidth, originalHeight;

    /**
     * A null container leaves both sizes at 0 and posts nothing.
     */
    public AbsComponentAnimExecutor(ViewGroup container) {
        this.container = container;
        if (container == null) {
            return;
        }
        // Taking the larger of the measured size and the layout-param size covers both a measured
        // view and one with a fixed size that is not yet measured. MATCH_PARENT and WRAP_CONTENT
        // are negative, so a positive measured size wins over them. Example: measured width 0 with
        // a param width of 640 gives 640.
        int showWidth = Math.max(container.getMeasuredWidth(), container.getLayoutParams().width);
        int showHeight = Math.max(container.getMeasuredHeight(), container.getLayoutParams().height);
        if (showWidth > 0 && showHeight > 0) {
            originalWidth = showWidth;
            originalHeight = showHeight;
            return;
        }
        // Neither source gave a positive size, so both values are read later, when the container's
        // message queue runs this runnable.
        container.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63262, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                originalWidth = container.getWidth();
                originalHeight = container.getHeight();
            }
        });
    }

    /**
     * Returns this, cast to the caller's expected subtype, so calls can be chained. The cast is
     * unchecked, so the target type must match the actual executor.
     */
    public <T extends AbsComponentAnimExecutor> T setDuration(final int duration) {
        this.duration = duration;
        return (T) this;
    }

    public void visibilitySurfaceViewsOf(View rootContainer, final boolean visibility) {
        if (PatchProxy.proxy(new Object[]{rootContainer, visibility ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 63261, new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The matcher is used only for its side effect. It toggles each SurfaceView it is given
        // and always returns false, so it never reports a match.
        ElementFinder.find(rootContainer, new ViewTreeUtils.ViewMatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public boolean instanceOf(View child) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{child}, this, changeQuickRedirect, false, 63263, new Class[]{View.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                if (child instanceof SurfaceView) {
                    // False hides the surface with GONE rather than INVISIBLE, so hidden surfaces
                    // also leave the layout.
                    child.setVisibility(visibility ? View.VISIBLE : View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * Static wrapper that passes the root and matcher to ViewTreeUtils.traverse, which gives the
     * patch hook a single point at which to replace the traversal.
     */
    public static class ElementFinder {
        public static ChangeQuickRedirect changeQuickRedirect;

        static void find(View rootContainer, ViewTreeUtils.ViewMatcher matcher) {
            if (PatchProxy.proxy(new Object[]{rootContainer, matcher}, null, changeQuickRedirect, true, 63264, new Class[]{View.class, ViewTreeUtils.ViewMatcher.class}, Void.TYPE).isSupported) {
                return;
            }
            ViewTreeUtils.traverse(rootContainer, matcher);
        }
    }
}
