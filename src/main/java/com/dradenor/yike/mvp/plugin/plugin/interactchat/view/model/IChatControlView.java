/*
 * Read-only queries for chat display state: the full-screen, send-blocking and teacher-only flags,
 * a String-to-ViewGroup map, and the background corner radius.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model;

import android.view.ViewGroup;

import java.util.HashMap;

public interface IChatControlView {
    //当前是否是全屏
    boolean isFullScreen();

    //是否禁止发送消息
    boolean getDisablesendMsg();

    //是否只显示老师消息
    boolean isOnlyShowTeacherChat();

    //视图映射表
    HashMap<String, ViewGroup> getHashMap();

    // 聊天view背景的圆角
    int configRadius();
}
