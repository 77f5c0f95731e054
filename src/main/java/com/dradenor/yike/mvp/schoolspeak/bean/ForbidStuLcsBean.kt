/*
 * Holds one student's uid and forbid status as a serializable value, with equality and hashing
 * based on both fields.
 */
package com.dradenor.yike.mvp.schoolspeak.bean

import java.io.Serializable

data class ForbidStuLcsBean(
    var studentUid: Long,
    var forbidStatus: Int
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ForbidStuLcsBean) return false
        if (studentUid != other.studentUid) return false
        if (forbidStatus != other.forbidStatus) return false
        return true
    }

    override fun hashCode(): Int {
        var result = studentUid.hashCode()
        // For example, uid 1 and status 2 give 31 * 1 + 2 = 33.
        result = 31 * result + forbidStatus
        return result
    }
}
