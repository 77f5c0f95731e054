/*
 * Chat component contract: switch between all and teacher-only messages, hide pop-ups, expose the
 * message panel, toggle chat and send debug text.
 */
package com.dradenor.yike.mvp.chat;

import android.view.View;

import com.baidu.media.Traceable;

public interface IChatComponentService extends Traceable {

    void switch2AllMsg();

    void switch2TeacherMsg();

    void hideAllPopWindow();

    View getChatMessagePanel();

    void enableChatService(boolean enable);

    void enableChatFunction(boolean enable);

    void debugSendMessage(String msg);
}
