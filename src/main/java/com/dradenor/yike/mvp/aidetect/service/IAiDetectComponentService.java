/*
 * Lists the operations that the AI detect component offers to other code. Callers look it up
 * through ControllerProvider, and it lets them start and stop AI hand mode, force an exit, and run
 * test inputs.
 */
package com.dradenor.yike.mvp.aidetect.service;

import com.baidu.media.Marker21;
import com.baidu.homework.common.net.model.v1.AiHandDataLcs;
import com.dradenor.yike.mvp.commoninteract.view.AbsCommonInteractView;

/********************************
 * 功能说明: ai检测-对外暴露方法类
********************************/
public interface IAiDetectComponentService extends Marker21 {

    /**
     * 测试concern
     */
    void testConcern(String concern);

    /**
     * 测试distance
     */
    void testDistance(String distance);

    /*
    强制退出举手模式
     */
    void forceQuitHand();

    /**
     * 接收ai开始时候的消息
     */
    void startAiHand(AiHandDataLcs markupData);

    /**
     * 接收ai停止时候的消息
     */
    void stopAiHand(AiHandDataLcs markupData);

    /**
     * Returns the view that shows the hand result. In AbsAiDetectComponentServiceImpl this view
     * comes from the plugin.
     */
    AbsCommonInteractView getHandResultView();
}
