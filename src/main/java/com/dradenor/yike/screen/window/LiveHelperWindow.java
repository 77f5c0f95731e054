/*
 * Wraps a helper dialog by weak reference as a LOW_LEVEL window, dismissed by closeLowestLevel or
 * closeAll while it still exists.
 */
package com.dradenor.yike.screen.window;

import com.baidu.media.LiveHelperDialog;
import com.baidu.base.LiveRoomWindow;

import java.lang.ref.WeakReference;

public class LiveHelperWindow extends LiveRoomWindow<LiveHelperDialog> {

    public LiveHelperWindow(WeakReference<LiveHelperDialog> obj) {
        super(LiveRoomWindow.WindowType.LOW_LEVEL,obj);
    }

    @Override
    public void close() {
        LiveHelperDialog dialog = getObj();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public String getName() {
        // Registered under its simple class name, so the registry keeps only one such window at a
        // time.
        return LiveHelperWindow.class.getSimpleName();
    }
}
