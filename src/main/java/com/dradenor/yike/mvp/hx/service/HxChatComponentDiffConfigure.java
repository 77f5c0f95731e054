/*
 * Groups the per-variant settings the hx chat component reads: one set for the message list, one
 * for the chat op bar and one for hot words. AbsHxChatComponentServiceImpl reads the op settings
 * in init.
 */
package com.dradenor.yike.mvp.hx.service;

import com.dradenor.yike.mvp.chat.config.ChatOpDiffConfigure;
import com.dradenor.yike.mvp.hx.chat.HxChatListManager;
import com.dradenor.yike.mvp.plugin.plugin.IPluginVariantDiffConfigure;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;

public interface HxChatComponentDiffConfigure extends IPluginVariantDiffConfigure {
    HxChatListManager.ChatMessageDiffConfigure configChatMessageModuleAbout();

    ChatOpDiffConfigure configChatOpModuleAbout();

    InteractHotChatView.HotViewDiffConfigure configHotWordsModuleAbout();
}
