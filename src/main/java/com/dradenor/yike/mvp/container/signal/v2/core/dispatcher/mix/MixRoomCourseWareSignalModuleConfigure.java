/*
 * Course-ware signal configuration for mix rooms. It reuses the record-room configuration
 * unchanged and differs only in that every instance reports isIgnoreForLatest as true.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.mix;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.core.courseware.RecordRoomCourseWareSignalModuleConfigure;

public class MixRoomCourseWareSignalModuleConfigure extends RecordRoomCourseWareSignalModuleConfigure {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MixRoomCourseWareSignalModuleConfigure(ContainerManager manager, long lessonId, long roomId) {
        super(manager, lessonId, roomId);
    }

    @Override
    public boolean isIgnoreForLatest() {
        return true;
    }
}
