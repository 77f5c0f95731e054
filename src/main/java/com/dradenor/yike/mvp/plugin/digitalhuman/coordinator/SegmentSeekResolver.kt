package com.dradenor.yike.mvp.plugin.digitalhuman.coordinator

/**
 * 分段 → 主课录播时间戳 解析接口。
 */
interface SegmentSeekResolver {

    /**
     * @param segmentId 切片 ID
     * @return 对应的主课录播时间戳(ms)，解析失败返回 null
     */
    fun resolve(segmentId: String): Long?
}
