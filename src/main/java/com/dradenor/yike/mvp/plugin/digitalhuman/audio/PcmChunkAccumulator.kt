/*
 * Re-slices a stream of PCM byte arrays into chunks of a fixed byte size, carrying any leftover
 * tail into the next call. Each append joins the remainder with the new bytes and emits whole
 * chunks. A final call also flushes the short tail, marked as the end. reset discards the
 * remainder without emitting it.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.audio

import kotlin.math.min

/**
 * 把任意长度 PCM 包装为固定 chunk，末尾不足整 chunk 的部分会跨包累加。
 *
 * 该 chunker 只负责“按固定字节数重排”，不做音频格式转换，也不参与重采样。
 */
class PcmChunkAccumulator(private val chunkBytes: Int) {

    private var remainder: ByteArray = ByteArray(0)

    init {
        require(chunkBytes > 0) { "chunkBytes must be greater than 0" }
    }

    /**
     * 追加一段 PCM，并按配置字节数切成固定 chunk。
     *
     * `isFinal=true` 时会把当前残留字节一次性输出；如果最后一段不足整 chunk，也会按真实长度返回。
     */
    fun append(pcm: ByteArray, isFinal: Boolean): List<Pair<ByteArray, Boolean>> {
        val merged = ByteArray(remainder.size + pcm.size).also { combined ->
            remainder.copyInto(combined, destinationOffset = 0)
            pcm.copyInto(
                destination = combined,
                destinationOffset = remainder.size,
                startIndex = 0,
                endIndex = pcm.size,
            )
        }
        // With nothing buffered, a final call still emits one empty chunk, so the end flag is
        // delivered.
        if (merged.isEmpty()) {
            return if (isFinal) listOf(ByteArray(0) to true) else emptyList()
        }

        // Example with chunkBytes 4 and 10 merged bytes: a final call gives 3 chunks of 4, 4 and 2
        // bytes; a non-final call gives 2 chunks and keeps 2 bytes.
        val totalChunks = if (isFinal) {
            (merged.size + chunkBytes - 1) / chunkBytes
        } else {
            merged.size / chunkBytes
        }
        val chunks = ArrayList<Pair<ByteArray, Boolean>>(totalChunks)
        for (index in 0 until totalChunks) {
            val fromIndex = index * chunkBytes
            val toIndex = min(fromIndex + chunkBytes, merged.size)
            val chunk = merged.copyOfRange(fromIndex, toIndex)
            val chunkIsEnd = isFinal && index == totalChunks - 1
            chunks.add(chunk to chunkIsEnd)
        }

        val consumedForStableChunks = totalChunks * chunkBytes
        // A final call always clears the remainder, since all of its bytes were emitted.
        remainder = if (!isFinal && consumedForStableChunks < merged.size) {
            merged.copyOfRange(consumedForStableChunks, merged.size)
        } else {
            ByteArray(0)
        }
        return chunks
    }

    fun reset() {
        remainder = ByteArray(0)
    }
}
