package com.baidu.media;

import com.dradenor.yike.mvp.hx.chat.HxChatListManager;

/**
 * Diff callbacks that treat every message pair as different items, with an empty change payload; and the default
 * display options of a chat list (no animation, the empty state not forced hidden, no empty-state text), which the
 * configurations that keep the defaults return.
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

    public static boolean forceHideNoneMsg(HxChatListManager.ChatMessageDiffConfigure configure) {
        return false;
    }

    public static boolean configAnim(HxChatListManager.ChatMessageDiffConfigure configure) {
        return isSameItem(configure);
    }

    public static String configNoMsgText(HxChatListManager.ChatMessageDiffConfigure configure) {
        return getChangePayload(configure);
    }
}
