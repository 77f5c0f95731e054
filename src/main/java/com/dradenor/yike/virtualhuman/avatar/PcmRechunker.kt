/*
 * Emits buffered PCM through a callback whose flag is true only for the last piece of a final
 * submit; reset drops leftover bytes without emitting them.
 */
package com.dradenor.yike.virtualhuman.avatar

/**
 * Rechunks uneven PCM input into fixed-size chunks; the remainder is held
 * until more data arrives or a final submit flushes it.
 */
class PcmRechunker(private val chunkSize: Int = DEFAULT_CHUNK_SIZE) {
    private var pending = EMPTY

    init {
        require(chunkSize > 0) { "chunkSize must be positive, got $chunkSize" }
    }

    fun reset() {
        pending = EMPTY
    }

    fun submit(
        pcm: ByteArray,
        isFinal: Boolean,
        onChunk: (ByteArray, Boolean) -> Unit,
    ) {
        var data = if (pending.isEmpty()) pcm else pending + pcm
        var offset = 0

        // With chunkSize 5120, 1000 pending bytes plus 10000 new ones yield two non-final chunks
        // and a 760-byte tail.
        while (data.size - offset >= chunkSize) {
            onChunk(data.copyOfRange(offset, offset + chunkSize), false)
            offset += chunkSize
        }

        val tail = if (offset == data.size) {
            EMPTY
        } else {
            data.copyOfRange(offset, data.size)
        }

        if (isFinal) {
            // Fires even when the tail is empty because the input divided evenly.
            onChunk(tail, true)
            pending = EMPTY
        } else {
            pending = tail
        }
    }

    companion object {
        const val DEFAULT_CHUNK_SIZE = 5_120
        private val EMPTY = ByteArray(0)
    }
}
