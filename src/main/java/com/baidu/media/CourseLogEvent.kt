/*
 * Holds size counters for one course log event and stores the whole object in AiStepCache under
 * its courseId and lessonId once at construction and again whenever serverSize, first or realSize
 * changes.
 */
package com.baidu.media

import java.io.Serializable

class CourseLogEvent(val courseId: Long,
                     val lessonId: Long,
                     val liveRoomId: Long,
                     val router: String,
                     private val timestamp: Long,
                     private val funcId: Int = -1,
                     private val customId: Int = -1,
                     private val from: String = "click") : Serializable {


    /**计划下载总大小 （单位 byte）*/
    var serverSize = 0L
        set(downloadServerSize) {
            field = downloadServerSize
            persist()
        }

    //实际下载总大小
    var realSize: Long = 0L
        private set

    var first = 0
        set(isFirst) {
            field = isFirst
            persist()
        }

    var timestampText = ""
        private set


    /**
     * Property initializers above set their fields without calling the setters, so this is the
     * first persist, and timestampText is filled before it.
     */
    init {
        timestampText = "$timestamp"
        persist()
    }

    fun addRealSize(downloadRealSize: Long) {
        // Accumulates across calls, e.g. adding 100 then 50 leaves 150, stored after each call.
        realSize += downloadRealSize
        persist()
    }

    fun persist() {
        AiStepCache.storeValue(courseId, lessonId, this)
    }


}
