/*
 * Supplies fixed default answers for configuring a live control bar: which parts to show, which
 * layout to use and which media-time handler to create. Each method returns a constant, except the
 * time-handler method, which builds a new default handler bound to the given bar.
 */
package com.baidu.media;

import android.view.ViewGroup;

import com.dradenor.yike.mvp.plugin.bar.LiveControlBar;
import com.dradenor.yike.mvp.plugin.bar.service.ControlBarComponentDiffConfigure;

public final class ControlBarDiffDefaults {

    /**
     * Time label, fullscreen, play button and progress are shown by default, while danmaku,
     * quality and speed are not.
     */
    public static boolean shouldShowTimeLabel(ControlBarComponentDiffConfigure diffConfigure) {
        return true;
    }

    public static boolean shouldShowFullscreenButton(ControlBarComponentDiffConfigure diffConfigure) {
        return true;
    }

    /**
     * A fresh handler is built on every call for the control bar passed in, and nothing is cached
     * here.
     */
    public static LiveControlBar.MediaTimeHandler createMediaTimeHandler(ControlBarComponentDiffConfigure diffConfigure,
            LiveControlBar controlBar) {
        return new LiveControlBar.MediaTimeHandler(controlBar);
    }

    public static void attachToGroup(ControlBarComponentDiffConfigure diffConfigure, ViewGroup viewGroup) {
    }

    /**
     * Returning false means the volume control stays visible, which is the opposite sense from the
     * show methods.
     */
    public static boolean shouldHideVolume(ControlBarComponentDiffConfigure diffConfigure) {
        return false;
    }

    public static int getLayoutResId(ControlBarComponentDiffConfigure diffConfigure) {
        return 2131559686;
    }

    public static boolean shouldShowDanmaku(ControlBarComponentDiffConfigure diffConfigure) {
        return false;
    }

    public static boolean shouldShowPlayButton(ControlBarComponentDiffConfigure diffConfigure) {
        return true;
    }

    public static boolean shouldShowProgress(ControlBarComponentDiffConfigure diffConfigure) {
        return true;
    }

    public static boolean shouldShowQuality(ControlBarComponentDiffConfigure diffConfigure) {
        return false;
    }

    public static boolean shouldShowSpeed(ControlBarComponentDiffConfigure diffConfigure) {
        return false;
    }
}
