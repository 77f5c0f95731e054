/*
 * Sets up signal execution for a recorded-lesson room. It supplies a
 * RecordRoomSignalRecoverTrigger as the recover trigger. On reset it also resets the shared
 * CourseWareSignalMessageDispatcher with a record-room module configure, then registers the
 * container consumer.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.CourseWareSignalMessageDispatcher;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.RecordRoomCourseWareSignalModuleConfigure;
import com.dradenor.yike.mvp.record.signals.RecordRoomSignalRecoverTrigger;

/**
 * 录播课房间信令执行器
 */
public class RecordRoomSignalExecutor extends AbsSignalExecutor {

    @Override
    public ISignalRecoverTrigger configSignalRecoverTrigger() {
        return new RecordRoomSignalRecoverTrigger();
    }

    @Override
    public AbsSignalExecutor reset(LiveBaseActivity activity, ContainerManager containerManager, long leesonId, long cooseId) {
        super.reset(activity, containerManager, leesonId, cooseId);

        final CourseWareSignalMessageDispatcher instance = CourseWareSignalMessageDispatcher.getInstance();
        // The ids are passed to both the configure and the dispatcher in the same leesonId,
        // cooseId order in which this method received them.
        instance.reset(activity, containerManager, new RecordRoomCourseWareSignalModuleConfigure(containerManager, leesonId, cooseId), leesonId, cooseId);

        // Registered only after the base reset and the dispatcher reset have run.
        containerManager.registerContainerConsumer();
        return this;
    }
}
