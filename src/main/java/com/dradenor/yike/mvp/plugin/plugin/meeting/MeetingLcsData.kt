/*
 * Carries one student's connection and media state from the class LCS channel: uid, stream and rtp
 * ids, online, camera, mic and speed-mode statuses, and camera and mic permissions. It is
 * Serializable, and its equality covers all nine properties.
 */
package com.dradenor.yike.mvp.plugin.plugin.meeting

import java.io.Serializable

/**
 * 班级接口LCS通道的数据
 */
data class MeetingLcsData(
    var studentUid: Long,
    var streamId: String,
    var rtpId: String,
    var onlineStatus: Int,
    var cameraStatus: Int,
    var micStatus: Int,
    var speedModelStatus: Int,
    var cameraPermission: Int,
    var micPermission: Int
) : Serializable {
    /**
     * Matches the data-class default field by field; as every field is var, two instances can stop
     * being equal after a mutation.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MeetingLcsData) return false

        if (studentUid != other.studentUid) return false
        if (streamId != other.streamId) return false
        if (rtpId != other.rtpId) return false
        if (onlineStatus != other.onlineStatus) return false
        if (cameraStatus != other.cameraStatus) return false
        if (micStatus != other.micStatus) return false
        if (speedModelStatus != other.speedModelStatus) return false
        if (cameraPermission != other.cameraPermission) return false
        if (micPermission != other.micPermission) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same nine fields with the multiply-by-31 pattern, so equal objects get equal
        // hashes.
        var result = studentUid.hashCode()
        result = 31 * result + streamId.hashCode()
        result = 31 * result + rtpId.hashCode()
        result = 31 * result + onlineStatus
        result = 31 * result + cameraStatus
        result = 31 * result + micStatus
        result = 31 * result + speedModelStatus
        result = 31 * result + cameraPermission
        result = 31 * result + micPermission
        return result
    }
}
