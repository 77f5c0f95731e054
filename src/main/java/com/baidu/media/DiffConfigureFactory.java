/*
 * Looks up chat-component configuration pieces from a ChatComponentDiffConfigure. Each method
 * ignores its argument and returns a fixed value: null for every configure or callback, 0 for the
 * version and false for the enabled check.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.chat.config.ChatOpDiffConfigure;
import com.dradenor.yike.mvp.chat.math.bubble.MathGroupStudentChatBubbleHandler;
import com.dradenor.yike.mvp.chat.math.service.ChatComponentDiffConfigure;
import com.dradenor.yike.mvp.chat.math.service.ChatPopDiffConfigure;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;

public final class DiffConfigureFactory {
    /**
     * Callers always receive null here, so every use must check for it before dereferencing.
     */
    public static ChatPopDiffConfigure getPopConfigure(ChatComponentDiffConfigure config) { return null; }
    public static ChatOpDiffConfigure getOpConfigure(ChatComponentDiffConfigure config) { return null; }
    public static InteractEmojiChatView.EmojiViewDiffConfigure getEmojiViewConfigure(ChatComponentDiffConfigure config) { return null; }
    public static MathGroupStudentChatBubbleHandler.ViewCallback getMathBubbleCallback(ChatComponentDiffConfigure config) { return null; }
    public static InteractHotChatView.HotViewDiffConfigure getHotViewConfigure(ChatComponentDiffConfigure config) { return null; }
    public static int getDiffVersion(ChatComponentDiffConfigure config) { return 0; }
    /**
     * Returns false for any config, including a null one.
     */
    public static boolean isDiffEnabled(ChatComponentDiffConfigure config) { return false; }

}
