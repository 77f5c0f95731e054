/*
 * Wraps a dialog by weak reference as a LOW_LEVEL window, so closeLowestLevel or closeAll on the
 * registry dismisses it while the dialog still exists.
 */
package com.dradenor.yike.screen.window;

import com.baidu.media.CivilizationDialog;
import com.baidu.base.LiveRoomWindow;

import java.lang.ref.WeakReference;

public class CivilizationWindow extends LiveRoomWindow<CivilizationDialog> {
    public CivilizationWindow(WeakReference<CivilizationDialog> obj) {
        super(LiveRoomWindow.WindowType.LOW_LEVEL,obj);
    }

    @Override
    public void close() {
        CivilizationDialog obj = getObj();
        if (obj != null) {
            obj.dismiss();
        }
    }

    @Override
    public String getName() {
        return CivilizationWindow.class.getSimpleName();
    }
}
