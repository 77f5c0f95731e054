/*
 * Getters that an implementer supplies for chat: class, lesson, course, room and teacher IDs, the
 * send interval and word limit, the talk permission, the hot-word and emoji model lists, and
 * layout settings typed by nested classes of InteractEmojiChatView and InteractHotChatView. No
 * method takes parameters, so each value depends only on the implementing object.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractEmojiChatView;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.InteractHotChatView;

import java.util.ArrayList;

public interface IChatRequestData {
    long getClassId();

    long getLessonId();

    //老师uid
    long getTeacherUid();

    //直播间ID
    long getLiveRoomId();

    //聊天发送间隔
    long getChatInterCval();

    String getPathInfo();

    //是否可发言
    int getCantalk();

    long getCourseId();

    //学生扩展参数
    String getStuExtData();

    long getDisplayChatTime();

    AssistantInfo getAssistantInfo();

    //最大发送文字长度
    int getChatWordCount();

    //热词model数组
    ArrayList<HotChatModel> getHotChatModel();

    //表情model 数组
    ArrayList<EmojiChatModel> getEmojiChatModel();

    boolean configFrameChange();

    int getOwnAreaHeight();

    int getOwnerLabelId();

    //各种布局配置
    InteractEmojiChatView.EmojiViewDiffConfigure configEmojiViewAbout();

    InteractHotChatView.HotViewDiffConfigure configHotViewAbout();

    int configHotWordButtonRes();

    int configEditButtonRes();
}
