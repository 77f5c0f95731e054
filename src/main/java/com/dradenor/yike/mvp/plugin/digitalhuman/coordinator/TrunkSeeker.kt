package com.dradenor.yike.mvp.plugin.digitalhuman.coordinator

/** 主课视频的纯 Kotlin 抽象：seek 到目标时间戳（毫秒） */
interface TrunkSeeker { fun seekTo(positionMs: Long) }
