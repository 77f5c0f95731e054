/*
 * Callbacks the exit plugin uses to reset the room and to leave it.
 */
package com.dradenor.yike.mvp.plugin.plugin.exitroom.input;

import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

public interface RoomExitRequester extends BaseRequester {
    // 退出房间
    void exitRoom();

    // 重置房间
    void resetRoom();
}
