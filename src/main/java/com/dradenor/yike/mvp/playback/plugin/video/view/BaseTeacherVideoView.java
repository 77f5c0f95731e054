/*
 * Common contract for teacher video panels: expose the video container and root view, and resize
 * when the full-screen state changes or the layout must be recomputed.
 */
package com.dradenor.yike.mvp.playback.plugin.video.view;

import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class BaseTeacherVideoView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract void setVideoFullScreenStatus(boolean isFullScreen);
    public abstract void onSizeChange();
    public abstract FrameLayout getVideoContain();
    public abstract View getVideoView();
}
