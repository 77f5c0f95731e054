/*
 * Registers a chat room fragment, held by weak reference, as a SOFT window, so closeLowestLevel
 * closes it only when soft windows are included.
 */
package com.dradenor.yike.screen.window;

import com.baidu.base.LiveRoomWindow;
import com.syronix.airclass.live.plugin.chatroom.ChatRoomFragment;

import java.lang.ref.WeakReference;

public class ChatroomWindow extends LiveRoomWindow<ChatRoomFragment> {
    public ChatroomWindow(WeakReference<ChatRoomFragment> obj) {
        super(LiveRoomWindow.WindowType.SOFT,obj);
    }

    @Override
    public void close() {
        ChatRoomFragment obj = getObj();
        if (obj != null) {
            // Closing here calls onChatReady on the fragment; nothing happens once it is gone.
            obj.onChatReady();
        }
    }

    @Override
    public String getName() {
        return ChatroomWindow.class.getSimpleName();
    }
}
