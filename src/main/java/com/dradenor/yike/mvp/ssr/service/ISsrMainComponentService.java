/*
 * Component service contract for study-room events: rank list changes arrive as JSON, answer-rank
 * changes as two counts, push-stream mode switches as JSON plus a full flag, with one deprecated
 * debug hook.
 */
package com.dradenor.yike.mvp.ssr.service;

import com.baidu.media.IComponentService;

import org.json.JSONObject;

public interface ISsrMainComponentService extends IComponentService {

    /**
     * 榜样列表发生变化
     */
    void onRankListChangedEvent(JSONObject dataStr);

    /**
     * 答题排名发生变化
     */
    void onAnswerRankOrderChangedEvent(long answerCorrectCount, long answerCorrectLimits);

    /**
     * 切换推流模式
     */
    void onSwitchPushStreamModeEvent(JSONObject event, boolean isFull);

    /**
     * Debug
     */
    @Deprecated
    void decreaseRankListForDebug();
}
