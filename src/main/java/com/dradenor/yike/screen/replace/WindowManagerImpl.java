/*
 * Ties the window registry to a component lifecycle: init empties it, release closes every
 * registered window and then empties it.
 */
package com.dradenor.yike.screen.replace;

import com.baidu.media.ReplaceComponent;
import com.dradenor.yike.screen.window.LiveRoomWindowManager;

public class WindowManagerImpl implements ReplaceComponent {
    @Override
    public void init() {
        LiveRoomWindowManager.getInstance().clear();
    }

    @Override
    public void release() {
        // closeAll must run before clear, because clear discards the map that closeAll walks.
        LiveRoomWindowManager.getInstance().closeAll();
        LiveRoomWindowManager.getInstance().clear();
    }
}
