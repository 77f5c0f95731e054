/*
 * Executor for the AI room that supplies its recover trigger and, on reset, also resets the
 * courseware signal dispatcher and registers the container consumer.
 */
package com.dradenor.course_ai.signal.message.dispatch;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.course_ai.container.courseware.AiRoomCourseWareSignalModuleConfigure;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.CourseWareSignalMessageDispatcher;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.ISignalRecoverTrigger;

public class AiRoomSignalExecutor extends AbsSignalExecutor {


    @Override
    public ISignalRecoverTrigger configSignalRecoverTrigger() {
        // Returns a new trigger on every call; its queue is not consumed until that trigger's
        // reset is called.
        return new AiRoomSignalRecoverTrigger();
    }

    @Override
    public AbsSignalExecutor reset(LiveBaseActivity activity, ContainerManager containerManager, long courseId, long lessonId) {
        // The base reset runs first, then the courseware dispatcher is reset with a module
        // configure bound to the same course and lesson ids.
        super.reset(activity, containerManager, courseId, lessonId);
        CourseWareSignalMessageDispatcher.getInstance().reset(activity, containerManager, new AiRoomCourseWareSignalModuleConfigure(containerManager, courseId, lessonId), courseId, lessonId);
        containerManager.registerContainerConsumer();
        return this;
    }
}
