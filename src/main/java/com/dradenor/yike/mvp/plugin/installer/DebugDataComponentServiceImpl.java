/*
 * Component service that stores the course and lesson ids given at construction and returns them
 * unchanged through the debug data interface. Nothing in this class changes either id after the
 * constructor runs.
 */
package com.dradenor.yike.mvp.plugin.installer;

import com.baidu.media.ComponentHost;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 调试服务
 *
 */
public class DebugDataComponentServiceImpl extends AbsComponentService implements IDebugDataComponentService {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected long courseId;
    protected long lessonId;

    public DebugDataComponentServiceImpl(ComponentHost host, long cId, long lId) {
        super(host);
        this.courseId = cId;
        this.lessonId = lId;
    }

    @Override
    public long getCourseId() {
        return courseId;
    }

    @Override
    public long getLessonId() {
        return lessonId;
    }
}
