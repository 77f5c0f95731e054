/*
 * Contract a chat component uses to call back into its host, both to report recording and chat
 * open or close events and to query labels, screen mode, assistant details and chat limits.
 */
package com.dradenor.yike.mvp.hx.chat;

import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

public interface HxChatRequest extends BaseRequester {
    void onStartRecord();

    void onStopRecord();

    void onCloseChat();

    void onOpenChat();

    String queryLabelUrl(long labelID);

    int getOwnerLabelId();

    boolean isFullScreen();

    AssistantInfo getAssistantInfo();

    int getChatWordCount();

    long getChatInterCval();
}
