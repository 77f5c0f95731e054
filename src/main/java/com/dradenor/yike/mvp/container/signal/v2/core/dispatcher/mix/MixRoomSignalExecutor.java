/*
 * Signal executor for mix rooms. It supplies a MixRoomSignalRecoverTrigger as its recover trigger.
 * On reset it first resets the parent, then resets the course-ware dispatcher singleton with a
 * mix-room configuration, and finally registers the container consumer.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.mix;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.CourseWareSignalMessageDispatcher;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.ISignalRecoverTrigger;

public class MixRoomSignalExecutor extends AbsSignalExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ISignalRecoverTrigger configSignalRecoverTrigger() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64966, new Class[0], ISignalRecoverTrigger.class);
        if (result.isSupported) {
            return (ISignalRecoverTrigger) result.result;
        }
        // Each call builds a new trigger instance, so any state cached on a previous trigger is
        // not carried over.
        return new MixRoomSignalRecoverTrigger();
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds nothing to the parent release; the course-ware dispatcher reset in reset is not
        // undone here.
        super.release();
    }

    @Override
    public AbsSignalExecutor reset(LiveBaseActivity ctx, ContainerManager containerManager, long v2RoomId, long componentId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx, containerManager, new Long(v2RoomId), new Long(componentId)}, this, changeQuickRedirect, false, 64965, new Class[]{LiveBaseActivity.class, ContainerManager.class, Long.TYPE, Long.TYPE}, AbsSignalExecutor.class);
        if (result.isSupported) {
            return (AbsSignalExecutor) result.result;
        }
        super.reset(ctx, containerManager, v2RoomId, componentId);
        // v2RoomId and componentId are passed, in that order, into the configuration constructor
        // parameters named lessonId and roomId.
        CourseWareSignalMessageDispatcher.getInstance().reset(ctx, containerManager, new MixRoomCourseWareSignalModuleConfigure(containerManager, v2RoomId, componentId), v2RoomId, componentId);
        containerManager.registerContainerConsumer();
        // Returns this so callers can chain calls after reset.
        return this;
    }
}
