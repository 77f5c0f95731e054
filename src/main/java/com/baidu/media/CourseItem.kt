/*
 * Holds one course's fields and its offline items; countDone returns how many items have state
 * equal to PagerType.doneType.
 */
package com.baidu.media

class CourseItem {
    var timestamp: Long = 0
    var name: String = ""
    var description: String = ""
    var label: String = ""
    var path: String = ""
    var duration: Long = 0
    var enabled: Boolean = false

    val items = mutableListOf<OfflineItem>()
    val ids = mutableListOf<Long>()

    fun countDone() = items.filter { it.state == PagerType.doneType }.size
}
