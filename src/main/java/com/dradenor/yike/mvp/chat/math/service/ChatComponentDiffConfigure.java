package com.dradenor.yike.mvp.chat.math.service;

import com.dradenor.yike.mvp.chat.config.ChatOpDiffConfigure;
import com.dradenor.yike.mvp.chat.math.bubble.MathGroupStudentChatBubbleHandler;
import com.dradenor.yike.mvp.plugin.plugin.IPluginVariantDiffConfigure;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;

/**
 * @describe 聊天插件配置
 */
public interface ChatComponentDiffConfigure extends IPluginVariantDiffConfigure {
    /**
     * 小数拓展气泡
     */
    MathGroupStudentChatBubbleHandler.ViewCallback configBubbleExtParam();

    /**
     * 表情文字插件配置项
     */
    InteractEmojiChatView.EmojiViewDiffConfigure configEmojiWordsModuleAbout();

    /**
     * 自定义快捷文字主题配置
     */
    InteractHotChatView.HotViewDiffConfigure configHotWordsModuleAbout();

    /**
     * 获取自己的区域高度
     */
    int getOwnerAreaHeight();

    /**
     * 是否大小结合
     */
    boolean isMix();

    /**
     * 聊天操作
     */
    ChatOpDiffConfigure configChatOpModuleAbout();

    /**
     * 聊天框
     */
    ChatPopDiffConfigure configChatPanelAbout();
}
