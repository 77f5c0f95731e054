/*
 * Declares a requester callback the chat plugin side can use to show a received assistant-teacher
 * message item.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat;

import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;

public interface InteractChatRequester extends BaseRequester {

    /**
     * 展示助教老师信息
     */
    public void showAssistantTeacherMsg(Pullmessage.ListItem item);
}
