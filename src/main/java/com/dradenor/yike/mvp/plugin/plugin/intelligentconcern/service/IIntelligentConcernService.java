/*
 * Declares the calls the intelligent-attention service offers: whether a message is showing,
 * showing private and public chat messages, and tooNear.
 */
package com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.service;

import com.baidu.media.IComponentService;
import com.baidu.homework.common.net.model.v1.Pullmessage;

public interface IIntelligentConcernService extends IComponentService {

    /**
     * 是否正在显示智能关注消息
     */
    boolean isShowingMsg();

    /**
     * 判断私聊, 展示私聊消息
     */
    void showPrivateChatMsg(String  msg);

    /**
     * 判断公聊，展示公聊消息
     */
    void showPublicMsg(Pullmessage.ListItem listItem);

    void tooNear(String msg);

}
