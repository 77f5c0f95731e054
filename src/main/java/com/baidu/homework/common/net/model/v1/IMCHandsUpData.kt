/*
 * Serializable value for one student's hand-raise state in a live room: ids, the name and integer
 * status values for phone, online, stream, video and audio. equals, hashCode and toString are
 * written out by hand over all twelve constructor fields, as a data class would generate them. Any
 * new field must therefore be added to all three.
 */
package com.baidu.homework.common.net.model.v1

import java.io.Serializable

data class IMCHandsUpData(val studentUid: Long, val liveRoomId: Long, val courseId: Long, val lessonId: Long, val phoneAuthority: Int, val studentOnline: Int, val studentName: String, val streamId: Long, val streamStatus: Int, val videoStatus: Int, val groupId: Long,
                          val audioStatus: Int) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        // Any object that is not an IMCHandsUpData, including null, is unequal.
        val o: IMCHandsUpData = (other as? IMCHandsUpData) ?: return false

        // Fields are compared in declaration order, and the first difference ends the check.
        // studentName uses String equality.
        return when {
            studentUid != o.studentUid -> false
            liveRoomId != o.liveRoomId -> false
            courseId != o.courseId -> false
            lessonId != o.lessonId -> false
            phoneAuthority != o.phoneAuthority -> false
            studentOnline != o.studentOnline -> false
            studentName != o.studentName -> false
            streamId != o.streamId -> false
            streamStatus != o.streamStatus -> false
            videoStatus != o.videoStatus -> false
            groupId != o.groupId -> false
            audioStatus != o.audioStatus -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier hash: Long fields add their hashCode, Int fields are added as
        // they are, and overflow wraps. Example: studentUid 1 and liveRoomId 2 give 1*31+2 = 33
        // before courseId is folded in.
        var result = studentUid.hashCode()
        result = result * 31 + liveRoomId.hashCode()
        result = result * 31 + courseId.hashCode()
        result = result * 31 + lessonId.hashCode()
        result = result * 31 + phoneAuthority
        result = result * 31 + studentOnline
        result = result * 31 + studentName.hashCode()
        result = result * 31 + streamId.hashCode()
        result = result * 31 + streamStatus
        result = result * 31 + videoStatus
        result = result * 31 + groupId.hashCode()
        result = result * 31 + audioStatus
        return result
    }

    override fun toString(): String {
        // Lists the field names and values in declaration order, in the same layout as a generated
        // data-class string.
        return "IMCHandsUpData(studentUid=" + studentUid + ", liveRoomId=" + liveRoomId + ", courseId=" + courseId + ", lessonId=" + lessonId + ", phoneAuthority=" + phoneAuthority + ", studentOnline=" + studentOnline + ", studentName=" + studentName + ", streamId=" + streamId + ", streamStatus=" + streamStatus + ", videoStatus=" + videoStatus + ", groupId=" + groupId + ", audioStatus=" + audioStatus + ")"
    }


}
