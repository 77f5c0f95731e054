/*
 * bindChatService accepts a chat component service and does nothing with it.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.chat.IChatComponentService;

public final class ChatServiceBinder {
    public static final void bindChatService(IChatComponentService service) {
    }
}
