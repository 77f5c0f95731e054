package com.dradenor.yike.mvp.aioral.video.media

/**
 * The exhaustive when over the enum fails to compile until each new entry gets a label here.
 */
fun AiOralMergedVideoIssue.chineseDescription(): String = when (this) {
    AiOralMergedVideoIssue.H264_TRACK_MISSING -> "H264视频轨缺失"
    AiOralMergedVideoIssue.AAC_TRACK_MISSING -> "AAC音频轨缺失"
    AiOralMergedVideoIssue.VIDEO_PTS_NOT_MONOTONIC -> "视频时间戳非单调"
    AiOralMergedVideoIssue.AUDIO_PTS_NOT_MONOTONIC -> "音频时间戳非单调"
    AiOralMergedVideoIssue.VIDEO_SAMPLES_CHANGED -> "视频样本发生变化"
    AiOralMergedVideoIssue.VIDEO_DURATION_DRIFT -> "视频时长发生漂移"
    AiOralMergedVideoIssue.VIDEO_ROTATION_CHANGED -> "视频旋转信息发生变化"
    AiOralMergedVideoIssue.AUDIO_DURATION_DRIFT -> "校验音频时长与墙钟录制时长偏差过大"
    AiOralMergedVideoIssue.AUDIO_OFFSET_DRIFT -> "音频起点发生漂移"
    AiOralMergedVideoIssue.AUDIO_VIDEO_TAIL_DRIFT -> "音视频尾部差异过大"
    AiOralMergedVideoIssue.AUDIO_EXCEEDS_VIDEO -> "有效音频超出视频尾部"
    AiOralMergedVideoIssue.MEDIA_UNREADABLE -> "媒体文件不可读取"
}

/**
 * Two lowercase hex digits per byte; negative bytes print as their unsigned value, so -1 gives
 * "ff".
 */
private fun ByteArray.toHexString(): String =
    joinToString(separator = "") { byte -> "%02x".format(byte) }
