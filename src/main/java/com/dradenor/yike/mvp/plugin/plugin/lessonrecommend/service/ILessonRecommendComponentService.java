/*
 * Component service contract that adds a close operation.
 */
package com.dradenor.yike.mvp.plugin.plugin.lessonrecommend.service;

import com.baidu.media.IComponentService;

public interface ILessonRecommendComponentService extends IComponentService {

    void close();
}
