/*
 * Contract for registering a chat room fragment with its int array of codes, and for showing or
 * hiding the switch control.
 */
package com.baidu.media;

import com.syronix.airclass.live.plugin.chatroom.ChatRoomFragment;

public interface ChatRoomController {
    /**
     * 注册底层聊天室控制
     */
    void registerChatRoom(ChatRoomFragment chatRoomFragment, int[] thirdRemoveCode);

    /**
     * 显示切换按钮
     */
    void showAndHideController();
}
