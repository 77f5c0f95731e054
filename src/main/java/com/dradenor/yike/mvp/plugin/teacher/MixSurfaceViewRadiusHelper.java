/*
 * Rounds the corners of a teacher video SurfaceView by clipping the surface itself to a rounded
 * outline. attach adds the surface to the avatar view without a radius, then gives it an outline
 * provider whose radius is the dp value converted to pixels, and turns on clipping. The provider
 * builds the rounded rect from the view's own width and height, so a posted invalidateOutline asks
 * for the outline again after setup.
 */
package com.dradenor.yike.mvp.plugin.teacher;

import android.graphics.Outline;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * Utility helpers for Mix SurfaceView rendering.
 * <p>
 * 给 SurfaceView 自身设置圆角 outline 并 clip。
 * </p>
 */
public final class MixSurfaceViewRadiusHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private MixSurfaceViewRadiusHelper() {
    }

    /**
     * Does nothing when either view is null or the avatar view reports isMicing; parentRadius is
     * in dp.
     */
    static void attach(TeacherVideoAvatarView videoAvatarView, SurfaceView surfaceView, final float parentRadius) {
        if (PatchProxy.proxy(new Object[]{videoAvatarView, surfaceView, new Float(parentRadius)}, null, changeQuickRedirect, true, 75810, new Class[]{TeacherVideoAvatarView.class, SurfaceView.class, Float.TYPE}, Void.TYPE).isSupported || videoAvatarView == null || videoAvatarView.isMicing() || surfaceView == null) {
            return;
        }
        videoAvatarView.addSurfaceViewNoRadius(surfaceView);
        applyStableRadius(surfaceView, parentRadius);
    }

    private static void applyStableRadius(final SurfaceView surfaceView, float parentRadius) {
        if (PatchProxy.proxy(new Object[]{surfaceView, new Float(parentRadius)}, null, changeQuickRedirect, true, 75811, new Class[]{SurfaceView.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // dp 转 px
        int px = ScreenDensityUtil.dpToPx(parentRadius);
        surfaceView.setOutlineProvider(new LocalBoundsOutlineProvider(px));
        surfaceView.setClipToOutline(true);
        // post 一次刷新 outline
        surfaceView.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75812, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                surfaceView.invalidateOutline();
            }
        });
    }

    /**
     * Outline provider that holds a fixed radius in px; only applyStableRadius creates one.
     */
    public static final class LocalBoundsOutlineProvider extends ViewOutlineProvider {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final int radiusPx;

        private LocalBoundsOutlineProvider(int radiusPx) {
            this.radiusPx = radiusPx;
        }

        @Override
        public void getOutline(View view, Outline outline) {
            if (PatchProxy.proxy(new Object[]{view, outline}, this, changeQuickRedirect, false, 75813, new Class[]{View.class, Outline.class}, Void.TYPE).isSupported) {
                return;
            }
            // 基于 SurfaceView 自身宽高生成圆角 outline
            int w = view.getWidth();
            int h = view.getHeight();
            // A zero or negative size leaves the outline unset instead of giving an empty rect.
            if (w <= 0 || h <= 0) {
                return;
            }
            outline.setRoundRect(0, 0, w, h, radiusPx);
        }
    }
}
