/*
 * Keeps the shared log events for the AI teacher screens and reports them with the course and
 * lesson ids placed first, but only when the LLM switch for that course and lesson is on.
 */
package com.dradenor.course_ai.utils

import com.baidu.media.LogEvent
import com.baidu.media.SpeechFeatures
import com.baidu.media.StatEventGroup

/**
 * 描述：AI老师打点使用，Event需在AIEvent中进行创建，通过创建的Event进行打点数据上报
 *
 */
class AIEvent {
    companion object {

        var K30_006 = LogEvent("查看报告按钮点击", "K30_006")
        var K30_007 = LogEvent("实际进入口语课展示", "K30_007")
        var K30_008 = LogEvent("返回按钮点击", "K30_008")
        var K30_010 = LogEvent("实时数字人展示", "K30_010")
        var C9D_388 = LogEvent("数字人加载成功", "C9D_388")


    /**
     * Extra params follow the fixed pairs in order and nulls are dropped. For example, ("a", null,
     * "b") sends course_id, id, lesson_id, id, a, b.
     */
    fun sendSpeechEvent(event: LogEvent, courseId: Long, lessonId: Long, vararg params: String?) {
        if (!SpeechFeatures.isLlmSwitchOn(courseId, lessonId)) {
            return
        }
        var list = ArrayList<String>()
        list.add("course_id")
        list.add(courseId.toString())
        list.add("lesson_id")
        list.add(lessonId.toString())
        for (value in params){
            if(value != null){
                list.add(value)
            }
        }

        val param = list.toTypedArray()
       StatEventGroup.sendEvent(event, *(param.clone()))
    }
}
}
