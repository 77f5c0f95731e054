/*
 * Declares the callbacks a chat plugin implements to place its views into host containers, show
 * its send view and enter the hands-up state, on top of the chat signal handlers it inherits.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.delegate;

import android.view.View;
import android.view.ViewGroup;

public interface ChatPluginDelegate extends ChatSignalHandleDelegate {
         //显示 hotchat 整个面板
         public void showHotChatView(View hotChatView);
         //增加 输入文字评论按钮
         public void addInteractEditButton(ViewGroup editViewContainer, View clickView);
         //增加 发表情评论按钮
         public void addInteractHotWordButton(ViewGroup hotWordContainer, View clickView);
         //出示编辑模块
         public void showSendView(ViewGroup container);
         //进入举手状态
         public void showHandsUp();
}
