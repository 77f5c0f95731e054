/*
 * Static fallback answers for any IChatControlView: input is reported disabled and the unread
 * count is zero, whatever view is passed.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatControlView;

/**
 * IChatControlView 的默认返回值
 *
 */

public final class ChatControlViewDefaults {
    public static boolean isInputEnabled(IChatControlView view) {
        return false;
    }

    public static int getUnreadCount(IChatControlView view) {
        return 0;
    }
}
