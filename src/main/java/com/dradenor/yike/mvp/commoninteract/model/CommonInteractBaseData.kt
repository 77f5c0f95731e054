/*
 * Holds five Long context identifiers, each zero until set, filled field by field or through the
 * secondary constructor.
 */
package com.dradenor.yike.mvp.commoninteract.model

import com.meituan.robust.ChangeQuickRedirect

class CommonInteractBaseData() {
    var lessonId: Long = 0
    var courseId: Long = 0

    var liveRoomId: Long = 0
    var classId: Long = 0
    var groupId: Long = 0

    /**
     * The parameter order puts courseId before lessonId, unlike the fields, so positional calls
     * must follow it.
     */
    constructor(
            courseId: Long,
            lessonId: Long,
            liveRoomId: Long,
            classId: Long,
            groupId: Long
    ) : this() {
        this.courseId = courseId
        this.lessonId = lessonId

        this.liveRoomId = liveRoomId
        this.classId = classId
        this.groupId = groupId
    }

    companion object {
        @JvmField var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
