/*
 * Passes each IAiDetectComponentService call to the plugin field inherited from
 * SuperAbsAiDetectComponentServiceImpl. The open and close AI messages are handed to its receive
 * handlers. Subclasses supply configDiffConfigure, which picks the variant's container, avatar and
 * view config.
 */
package com.dradenor.yike.mvp.aidetect.service;

import com.baidu.media.ComponentHost;
import com.baidu.homework.common.net.model.v1.AiHandDataLcs;
import com.dradenor.yike.mvp.commoninteract.view.AbsCommonInteractView;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public abstract class AbsAiDetectComponentServiceImpl extends SuperAbsAiDetectComponentServiceImpl implements IAiDetectComponentService {

    public AbsAiDetectComponentServiceImpl(ComponentHost componentHost, MvpVideoPlayerPresenter presenter, long interactId, long liveId) {
        super(componentHost, presenter, interactId, liveId);
    }

    /**
     * 测试concern
     */
    @Override
    public void testConcern(String concern) {
        plugin.testConcern(concern);
    }

    /**
     * 测试distance
     */
    @Override
    public void testDistance(String distance) {
        plugin.testDistance(distance);
    }

    /*
    强制退出举手模式
     */
    @Override
    public void forceQuitHand() {
        // Only this method checks plugin for null. The others dereference it directly, so they
        // must be called only once plugin is set.
        if (plugin != null) {
            plugin.forceQuitHand();
        }
    }

    /**
     * 接收ai开始时候的消息
     */
    @Override
    public void startAiHand(AiHandDataLcs markupData) {
        // The markup data reaches the plugin unchanged.
        plugin.receiveOpenMsg(markupData);
    }

    /**
     * 接收ai停止时候的消息
     */
    @Override
    public void stopAiHand(AiHandDataLcs markupData) {
        plugin.receiveCloseMsg(markupData);
    }

    @Override
    public AbsCommonInteractView getHandResultView() {
        return plugin.getHandResultView();
    }
}
