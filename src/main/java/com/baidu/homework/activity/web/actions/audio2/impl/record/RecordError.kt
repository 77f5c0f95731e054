/*
 * Enumerates recorder failures, each with a distinct numeric code from 1 to 5 and a message.
 */
package com.baidu.homework.activity.web.actions.audio2.impl.record

/**
 * 录音错误枚举
 */
enum class RecordError(val errorCode: Int, val errorStr: String) {
    START_RECORD_ERROR(1, "开始录音失败"),
    STOP_RECORD_ERROR(2, "结束录音失败"),
    STOP_RECORD_ERROR_NOT_START(3, "结束录音失败,未调开始"),
    START_RECORD_FILE_CREATE_ERROR(4, "文件创建失败"),
    START_RECORD_HAS_STARTED(5, "已经开始录制，重复调用")
}
