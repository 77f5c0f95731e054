/*
 * Builds a SHA-256 hex fingerprint over a series of media samples. Each add feeds the digest a
 * 16-byte big-endian header of timestamp, flags and size, then the sample bytes. finish returns
 * the digest once, and after that both methods throw.
 */
package com.dradenor.yike.mvp.aioral.video.media

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest

internal class AiOralMediaSampleFingerprint {
    private val digest = MessageDigest.getInstance(SHA_256)
    private var finished = false

    fun add(
        sampleData: ByteBuffer,
        sampleSize: Int,
        presentationTimeUs: Long,
        flags: Int,
    ) {
        check(!finished) { "sample fingerprint is already finished" }
        require(sampleSize >= 0 && sampleSize <= sampleData.remaining()) {
            "sampleSize must fit sampleData"
        }
        digest.update(
            ByteBuffer.allocate(SAMPLE_METADATA_BYTES)
                .order(ByteOrder.BIG_ENDIAN)
                .putLong(presentationTimeUs)
                .putInt(flags)
                .putInt(sampleSize)
                .array(),
        )
        // Reads sampleSize bytes from a duplicate of the buffer, so the caller's buffer keeps its
        // own position and limit.
        digest.update(sampleData.duplicate().apply { limit(position() + sampleSize) })
    }

    fun finish(): String {
        check(!finished) { "sample fingerprint is already finished" }
        finished = true
        return digest.digest().toHexString()
    }

    private companion object {
        const val SHA_256 = "SHA-256"
        const val SAMPLE_METADATA_BYTES = Long.SIZE_BYTES + Int.SIZE_BYTES * 2
    }
}
