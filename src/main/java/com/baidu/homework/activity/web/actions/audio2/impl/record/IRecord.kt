/*
 * Declares the recorder contract. Callers register IRecordCallback listeners, then drive start,
 * pause, resume and stop. The stopRecord callBack and isActive flags (isActive defaults to false)
 * pass through to implementations, and release frees resources.
 */
package com.baidu.homework.activity.web.actions.audio2.impl.record

import android.app.Activity

interface IRecord {
    // 绑定录音状态监听回调实例
    fun setRecordCallback(recordCallback: IRecordCallback?)

    // 增加录音状态回调
    fun addRecordCallback(recordCallback: IRecordCallback)

    // 移除录音状态回调
    fun removeRecordCallback(recordCallback: IRecordCallback)

    // 开始录音
    fun startRecord(activity: Activity?)

    // 停止录音
    fun stopRecord(callBack: Boolean, isActive: Boolean = false)

    // 暂停录音
    fun pauseRecord()

    // 继续录音
    fun resumeRecord()

    // 当前是否在录制音频
    fun isRecording(): Boolean

    // 获取录音文件存储路径
    fun getMediaPath(localRecordId: String): String?

    // 释放资源
    fun release()
}
