/*
 * Static helpers that take a control bar service but have empty bodies: the setter and dismiss
 * ignore their arguments, and isControlBarShown always returns false.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;

public final class ControlBarUtils {
    public static void setControlBarVisible(IControlBarComponentService service, boolean visible) {

    }

    public static void dismiss(IControlBarComponentService controlBarComponentService) {
    }

    public static boolean isControlBarShown(IControlBarComponentService controlBarComponentService) {
        return false;
    }
}
