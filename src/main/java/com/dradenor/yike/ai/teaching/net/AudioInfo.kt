package com.dradenor.yike.ai.teaching.net

import java.io.Serializable
import java.util.Collections
import java.util.concurrent.LinkedBlockingQueue

/**
 * 音频信息
 */
data class AudioInfo(
    var audioId: String = "",
    var text: String = "",
    var zhText: String = "",
    var isLast: Boolean = false,
    val chunks: MutableList<ChunkInfo> = Collections.synchronizedList(mutableListOf()),
    val chunkQueue: LinkedBlockingQueue<ChunkInfo> = LinkedBlockingQueue(),
    var lastChunkIndex: Int = -1,
): Serializable
