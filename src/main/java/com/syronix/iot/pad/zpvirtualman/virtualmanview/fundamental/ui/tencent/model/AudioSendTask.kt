/*
 * Holds one outgoing audio chunk: its sequence number, request ids, raw bytes, end-of-stream flags
 * and a byte count. The equality, hashing and text overrides make the byte array compare, hash and
 * print by its content instead of by reference.
 */
package com.syronix.iot.pad.zpvirtualman.virtualmanview.fundamental.ui.tencent.model

import androidx.annotation.Keep

@Keep
data class AudioSendTask(
    val seq: Int,
    val reqId: String,
    val uuid: String?,
    val audioData: ByteArray,
    val isFinal: Boolean,
    // 是否结束本轮发送
    val roundFinal: Boolean,
    // 收到的累积 PCM 字节
    val receivedPcmBytes: Long
) {

    /**
     * Two tasks are equal only when every field matches and the audio bytes match element by
     * element, so separate copies of the same chunk compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AudioSendTask

        if (seq != other.seq) return false
        if (isFinal != other.isFinal) return false
        if (roundFinal != other.roundFinal) return false
        if (receivedPcmBytes != other.receivedPcmBytes) return false
        if (reqId != other.reqId) return false
        if (uuid != other.uuid) return false
        if (!audioData.contentEquals(other.audioData)) return false

        return true
    }

    /**
     * Combines the fields with the usual multiplier of 31, and a null uuid adds 0; contentHashCode
     * keeps the hash consistent with the content-based equals.
     */
    override fun hashCode(): Int {
        var result = seq
        result = 31 * result + isFinal.hashCode()
        result = 31 * result + roundFinal.hashCode()
        result = 31 * result + receivedPcmBytes.hashCode()
        result = 31 * result + reqId.hashCode()
        result = 31 * result + (uuid?.hashCode() ?: 0)
        result = 31 * result + audioData.contentHashCode()
        return result
    }

    /**
     * Prints every byte of audioData, so the text grows with the chunk size.
     */
    override fun toString(): String {
        return "AudioSendTask(seq=$seq, reqId=$reqId, uuid=$uuid, audioData=${audioData.contentToString()}, isFinal=$isFinal, roundFinal=$roundFinal, receivedPcmBytes=$receivedPcmBytes)"
    }
}
