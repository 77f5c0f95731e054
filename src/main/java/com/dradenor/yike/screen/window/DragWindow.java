/*
 * Wraps a drag plugin by weak reference; closing it calls closeMatch on the plugin when it still
 * exists.
 */
package com.dradenor.yike.screen.window;

import com.baidu.base.LiveRoomWindow;
import com.syronix.airclass.live.plugin.ligutre.LigatureDragPlugin;

import java.lang.ref.WeakReference;

public class DragWindow extends LiveRoomWindow<LigatureDragPlugin> {
    public DragWindow(WeakReference<LigatureDragPlugin> obj) {
        // No window type is passed, so the base class default decides whether closeLowestLevel
        // touches this window.
        super(obj);
    }

    @Override
    public void close() {
        LigatureDragPlugin plugin = getObj();
        if (plugin != null) {
            plugin.closeMatch(0);
        }
    }

    @Override
    public String getName() {
        return DragWindow.class.getSimpleName();
    }
}
