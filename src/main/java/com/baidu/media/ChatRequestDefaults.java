/*
 * Static defaults for IChatRequestData. Each method ignores its $this argument and returns a fixed
 * value: zero for the int and long getters, false for the enabled flag, null for both diff
 * configures and the empty string for the text.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.IChatRequestData;

public final class ChatRequestDefaults {
    public static int getDefaultIndex(IChatRequestData $this) {
        return 0;
    }

    public static int getDefaultOffset(IChatRequestData $this) {
        return 0;
    }

    public static boolean isDefaultEnabled(IChatRequestData $this) {
        return false;
    }

    public static int getDefaultMode(IChatRequestData $this) {
        return 0;
    }

    /**
     * Returns null, so any caller that reads this configure has to null-check it.
     */
    public static InteractEmojiChatView.EmojiViewDiffConfigure getEmojiDiffConfigure(IChatRequestData $this) {
        return null;
    }

    public static long getDefaultTimestamp(IChatRequestData $this) {
        return 0L;
    }

    public static InteractHotChatView.HotViewDiffConfigure getHotDiffConfigure(IChatRequestData $this) {
        return null;
    }

    public static String getDefaultText(IChatRequestData $this) {
        return "";
    }
}
