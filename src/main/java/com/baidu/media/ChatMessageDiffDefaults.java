package com.baidu.media;

import com.dradenor.yike.mvp.hx.chat.HxChatListManager;

/**
 * Diff callbacks that treat every message pair as different items, with an empty change payload.
 */
public final class ChatMessageDiffDefaults {
    public static String getChangePayload(HxChatListManager.ChatMessageDiffConfigure configure) {
        return "";
    }

    public static boolean isSameItem(HxChatListManager.ChatMessageDiffConfigure configure) {
        return false;
    }

    public static boolean isContentSame(HxChatListManager.ChatMessageDiffConfigure configure) {
        return false;
    }
}
