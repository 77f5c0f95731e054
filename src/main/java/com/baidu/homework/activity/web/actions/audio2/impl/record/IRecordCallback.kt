package com.baidu.homework.activity.web.actions.audio2.impl.record

// 录音回调接口
interface IRecordCallback {

    // 录音内部开始录音
    fun onRecordInnerStart(localRecordId: String?, path: String?)

    // 开始录音
    fun onRecordStart(localRecordId: String?, path: String?)

    // 录音过程中上报录音时长
    fun onRecordTime(time: Int)

    // 录音过程中音量大小
    fun onRecordVolume(volume: Int)

    // 暂停录音
    fun onRecordPause(localRecordId: String?, path: String?)

    // 恢复录音
    fun onRecordResume(localRecordId: String?, path: String?)

    // 停止录音
    fun onRecordStop(
        localRecordId: String?,
        path: String?,
        duration: Int,
        size: Long,
        isActive: Boolean,
        event: String
    )

    // 录音出错
    fun onRecordError(error: RecordError?)
}
