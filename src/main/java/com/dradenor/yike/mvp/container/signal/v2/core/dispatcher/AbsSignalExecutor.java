/*
 * Base lifecycle for a signal executor. reset stores the activity and ids, registers a course-ware
 * consumer for a signal-number range, then builds the recover trigger through the subclass's
 * configSignalRecoverTrigger and resets it. Every mergeMediaMessage overload forwards to that
 * trigger, does nothing while it is null (before reset or after release) and returns this for
 * chaining. release undoes reset in turn: it clears ids, releases and drops the trigger, releases
 * the dispatcher singleton and the activity's signal monitor, then clears the activity.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher;

import androidx.annotation.CallSuper;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.monitor.SignalMonitor;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.CourseWareContainerSignalMessageConsumer;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.CourseWareSignalMessageDispatcher;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 基础抽象类，负责信号挽回触发器的初始化、消息合并与释放
 */
public abstract class AbsSignalExecutor {
    protected LiveBaseActivity activity;
    protected long courseId;
    protected long lessonId;

    /**
     * 合并一条MediaMessage
     *
     * @param message 信令
     */
    public AbsSignalExecutor mergeMediaMessage(MediaMessage message) {
        // Null messages are skipped here, so the trigger only receives non-null ones.
        if (signalRecoverTrigger != null && message != null) {
            signalRecoverTrigger.mergeMediaMessage(message);
        }
        return this;
    }

    /**
     * 合并多条MediaMessage
     *
     * @param signalDatas 信令集合
     */
    public AbsSignalExecutor mergeMediaMessage(List<MediaMessage> signalDatas) {
        if (signalDatas != null && !signalDatas.isEmpty()) {
            // The loop walks a copy, so it does not depend on later changes to the caller's list.
            List<MediaMessage> mergeList = new ArrayList<>(signalDatas);
            for (MediaMessage message : mergeList) {
                mergeMediaMessage(message);
            }
        }
        return this;
    }

    /**
     * 交给信号挽回触发器合并
     *
     * @param message  信令
     * @param clsSpace 页面名
     */
    public AbsSignalExecutor mergeMediaMessage(long message, String clsSpace) {
        if (signalRecoverTrigger != null) {
            signalRecoverTrigger.mergeMediaMessage(message, clsSpace);
        }
        return this;
    }

    /**
     * 基础对应container的内部基础配置相关
     *
     * @param activity      容器上下文
     * @param moduleManager 容器管理
     * @param courseId
     * @param lessonId
     */
    @CallSuper
    public AbsSignalExecutor reset(LiveBaseActivity activity, ContainerManager moduleManager, long courseId, long lessonId) {
        this.activity = activity;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // A new consumer is registered on each call to reset.
        CourseWareContainerSignalMessageConsumer.registerSignalConsumer(new CourseWareContainerSignalMessageConsumer() {
            @Override
            public boolean isUseSignalRangeMatchMode() {
                return true;
            }

            @Override
            public int[] getRegisterCode() {
                // 注册 34000 ~ 35999 范围的信令
                return new int[]{34000, 35999};
            }
        });
        // The trigger from configSignalRecoverTrigger is reset with the same activity and ids, and
        // the instance that reset returns is the one stored and used by all merges.
        signalRecoverTrigger = configSignalRecoverTrigger().reset(activity, courseId, lessonId);
        return this;
    }

    /**
     * 配置指定的信号挽回触发器，此类是信号的发送者
     */
    public abstract ISignalRecoverTrigger configSignalRecoverTrigger();

    protected ISignalRecoverTrigger signalRecoverTrigger;

    @CallSuper
    public void release() {
        courseId = 0;
        lessonId = 0;

        if (signalRecoverTrigger != null) {
            signalRecoverTrigger.release();
            signalRecoverTrigger = null;
        }

        // This releases the shared dispatcher singleton, not an object owned by this executor.
        CourseWareSignalMessageDispatcher.getInstance().release();
        //释放信令监控
        try {
            // The monitor is looked up by activity, so this must run before activity is set to
            // null below; any exception is swallowed so release still finishes.
            SignalMonitor.get(activity).release(activity);
        } catch (Exception e) {
        }
        this.activity = null;
    }
}
