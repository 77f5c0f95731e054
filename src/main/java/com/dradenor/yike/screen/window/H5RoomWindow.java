/*
 * Wraps the H5 plugin controller by weak reference; closing it calls hideAllDelay on the
 * controller if it still exists.
 */
package com.dradenor.yike.screen.window;

import com.baidu.base.LiveRoomWindow;
import com.syronix.plugin.H5PluginController;

import java.lang.ref.WeakReference;

public class H5RoomWindow extends LiveRoomWindow<H5PluginController> {
    public H5RoomWindow(WeakReference<H5PluginController> obj) {
        // Built without a window type, so closeLowestLevel acts on it only if the base default is
        // LOW_LEVEL or SOFT.
        super(obj);
    }

    @Override
    public void close() {
        H5PluginController controller = getObj();
        if (controller != null) {
            controller.hideAllDelay();
        }
    }

    @Override
    public String getName() {
        return H5RoomWindow.class.getSimpleName();
    }
}
