/*
 * Component service contract that exposes the current course id and lesson id, both marked
 * deprecated.
 */
package com.dradenor.yike.mvp.plugin.installer;

import com.baidu.media.IComponentService;

/**
 * 调试服务
 *
 */
public interface IDebugDataComponentService extends IComponentService {
    @Deprecated
    long getCourseId();
    @Deprecated
    long getLessonId();
}
