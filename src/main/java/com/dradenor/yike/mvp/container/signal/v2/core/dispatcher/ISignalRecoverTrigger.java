package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.video.message.MediaMessage;

/**
 * @Description 信令挽回触发器
 */
public interface ISignalRecoverTrigger {

    /**
     * 合并消息
     *
     * @param syncGapStartPoint
     * @param clsSpace          页面名
     */
    public void mergeMediaMessage(long syncGapStartPoint, String clsSpace);

    /**
     * Merges one built message. AbsSignalExecutor only passes non-null messages here, and only
     * when a trigger exists.
     */
    public void mergeMediaMessage(MediaMessage syncGapStartPoint);

    /**
     * 释放，清空待分发信号队列
     */
    public void release();

    /**
     * 统一初始化
     *
     * @param activity 容器上下文
     * @param courseId
     * @param lessonId
     */
    public ISignalRecoverTrigger reset(LiveBaseActivity activity, long courseId, long lessonId);
}
