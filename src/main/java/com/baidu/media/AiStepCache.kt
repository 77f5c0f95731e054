/*
 * A per-course, per-lesson CourseLogEvent cache built on BaseCache: the key joins both ids, and
 * getValue returns getStep's result, which comes from getValueForce.
 */
package com.baidu.media

import com.baidu.homework.livecommon.baseroom.flow.cache.BaseCache

object AiStepCache : BaseCache<CourseLogEvent>() {
    fun getStep(courseId: Long, lessonId: Long) : CourseLogEvent {
        return getValueForce(courseId, lessonId)
    }

    override fun getKey(courseId: Long, lessonId: Long): String {
        return "live_ai_step_$courseId _$lessonId"
    }

    override fun getValue(courseId: Long, lessonId: Long): CourseLogEvent? {
        return getStep(courseId, lessonId)
    }

}
