package com.baidu.media;

import com.dradenor.yike.mvp.plugin.plugin.interactchat.delegate.ChatSignalHandleDelegate;

import org.json.JSONObject;

/**
 * Handles the "only see the teacher" chat signal for a chat delegate: the teacher's message the
 * signal carries under "chat_message" is handed on as an ordinary chat message. A signal without
 * one is dropped.
 */
public final class OnlyTeacherMessageHandler {

    private OnlyTeacherMessageHandler() {
    }

    public static void handleOnlyTeacher(ChatSignalHandleDelegate delegate, JSONObject data) {
        if (delegate == null || data == null) {
            return;
        }
        JSONObject chatMessage = data.optJSONObject("chat_message");
        if (chatMessage != null) {
            delegate.onReceiveChatMessage(chatMessage);
        }
    }
}
