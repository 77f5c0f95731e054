package com.dradenor.yike.mvp.plugin.digitalhuman.coordinator

/**
 * 切片 seek+播放 最小控制：封装"解析 → seek → 通知"的纯拼装，令控制流可单测。
 *
 * @param resolver segment_id → mediaTime 解析
 * @param seeker   主课录播 seek
 * @param onSeeked seek 完成后的回调
 * @param onFallback 解析失败时的回调
 */
class SliceSeekController(
    private val resolver: SegmentSeekResolver,
    private val seeker: TrunkSeeker,
    private val onSeeked: () -> Unit,
    private val onFallback: () -> Unit,
) {
    fun play(segmentId: String?) {
        // A null id and an unresolved id both end in onFallback, and seekTo is not called.
        val target = segmentId?.let(resolver::resolve)
        if (target == null) { onFallback(); return }
        seeker.seekTo(target)
        // Runs only after seekTo has returned.
        onSeeked()
    }
}
