package com.dradenor.yike.mvp.aioral.log

/**
 * AI 口语练习业务日志埋点：每个便利方法对应一个固定事件名，不在外层带任何业务字段。
 *
 * 设计要点：
 * - 所有事件都以固定的 [TAG] 写入 [LogSink]；
 * - reporter 不持有 [android.content.Context]，业务字段由调用方在 message 层自行拼接。
 *
 * 设计取舍：
 * - sink 用 fun interface（[LogSink]）注入，reporter 自身不依赖具体日志实现。
 */
class AiOralLogReporter(private val sink: LogSink) {

    /** 上传事件。 */
    fun audioUpload() = sink.log(TAG, "audio_upload")

    /** 答句评测（voicechat）事件。 */
    fun voiceChat() = sink.log(TAG, "voicechat")

    /** 单句反馈（asr）事件。 */
    fun asr() = sink.log(TAG, "asr")

    /** 权限申请事件。 */
    fun permissionRequest() = sink.log(TAG, "permission_request")

    /** 视频预览启动事件。 */
    fun previewStart() = sink.log(TAG, "preview_start")

    /** 录音开始事件。 */
    fun recordStart() = sink.log(TAG, "record_start")

    /** 录音结束事件。 */
    fun recordEnd() = sink.log(TAG, "record_end")

    /** 视频后处理事件。 */
    fun videoPostProcess() = sink.log(TAG, "video_post_process")

    /**
     * 生命周期异常事件：message 以 `lifecycle_error: ` 前缀写入；空白 message 直接抛 IAE。
     * 本方法只负责"把异常可观测化"，不在内部 fallback 或补状态。
     */
    fun lifecycleError(message: String) {
        // A blank or whitespace-only message throws IllegalArgumentException before the sink is
        // called, so nothing is logged.
        require(message.isNotBlank()) { "lifecycleError message must not be blank" }
        // For example, "timeout" is logged as "lifecycle_error: timeout" under tag "ai_oral".
        sink.log(TAG, "lifecycle_error: $message")
    }

    /**
     * 单一日志出口：tag + message。
     */
    fun interface LogSink {
        fun log(tag: String, message: String)
    }

    /**
     * Every event uses this one tag, so changing it changes the tag of every event.
     */
    companion object {
        /**
         * AI 口语链路 tag：固定值 "ai_oral"。
         */
        const val TAG = "ai_oral"
    }
}
