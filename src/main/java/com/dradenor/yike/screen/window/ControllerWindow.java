/*
 * Wraps the media controller plugin as a LOW_LEVEL window; closing it hides the controller and
 * more bar rather than releasing the plugin.
 */
package com.dradenor.yike.screen.window;

import com.baidu.base.LiveRoomWindow;
import com.dradenor.yike.screen.plugin.bar.ScreenMediaControllerPlugin;

import java.lang.ref.WeakReference;

public class ControllerWindow extends LiveRoomWindow<ScreenMediaControllerPlugin> {

    public ControllerWindow(WeakReference<ScreenMediaControllerPlugin> obj) {
        super(LiveRoomWindow.WindowType.LOW_LEVEL,obj);
    }

    @Override
    public void close() {
        ScreenMediaControllerPlugin plugin = getObj();
        if (plugin != null) {
            plugin.hideControllerAndMorebar();
        }
    }

    @Override
    public String getName() {
        // The simple class name is the registry key, so adding another ControllerWindow replaces
        // the earlier one.
        return ControllerWindow.class.getSimpleName();
    }
}
