/*
 * Maps a chat configuration to fixed layout and drawable resources; every method ignores its
 * argument and returns the same constant.
 */
package com.baidu.media;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

import com.dradenor.yike.mvp.chat.config.ChatOpDiffConfigure;

public final class ChatOpResources {

    @LayoutRes
    public static int getLayoutRes(ChatOpDiffConfigure configure) {
        return R.layout.chatbiz_view_send_btn;
    }

    @DrawableRes
    public static int getIconRes(ChatOpDiffConfigure configure) {
        return R.drawable.chat_icon_text_input;
    }

    @DrawableRes
    public static int getBackgroundRes(ChatOpDiffConfigure configure) {
        return R.drawable.chat_bg_text_input;
    }

    /**
     * Always returns false, whatever configuration is passed.
     */
    public static boolean isDiffEnabled(ChatOpDiffConfigure configure) {
        return false;
    }
}
