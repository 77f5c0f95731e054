/*
 * Methods a host screen implements so callers can toggle the controller, read its index, register
 * a chat room for given message types and show sign-in.
 */
package com.dradenor.yike.screen.plugin.videoui.input;

import com.syronix.airclass.live.plugin.chatroom.ChatRoomFragment;

public interface ScreenLiveUiRequester {
    void showAndHideController();

    int getControllerIndex();

    void registerChatRoom(ChatRoomFragment chatRoomFragment, int[] msgTypes);
    void showSignInView(final int teacherType);
}
