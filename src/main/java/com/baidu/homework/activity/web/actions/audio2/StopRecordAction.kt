/*
 * Handles the web page's request to stop recording. When a recording is active, it installs a
 * record callback and then asks the shared play helper to stop; otherwise it replies code 403 at
 * once. The callback turns the finished file's path into a local id, replies code 0, and then
 * pushes an audio_onStopRecord event carrying that id to the web view. An empty path replies 500,
 * and a record error is handed to onError.
 */
package com.baidu.homework.activity.web.actions.audio2

import android.app.Activity
import android.text.TextUtils
import com.baidu.media.DebugSwitches
import com.baidu.media.sendNativeCallback
import com.baidu.media.toJsonString
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.activity.web.actions.audio2.file.FileSchemeUtil
import com.baidu.homework.activity.web.actions.audio2.file.FileType
import com.baidu.homework.activity.web.actions.audio2.impl.Audio2PlayHelper
import com.baidu.homework.activity.web.actions.audio2.impl.event.Event
import com.baidu.homework.activity.web.actions.audio2.impl.onError
import com.baidu.homework.activity.web.actions.audio2.impl.record.RecordAdapter
import com.baidu.homework.activity.web.actions.audio2.impl.record.RecordError
import com.baidu.homework.activity.web.actions.audio2.model.RecordInfo
import com.baidu.homework.common.ui.widget.HybridWebView
import com.google.gson.Gson
import com.syronix.model.ReturnResponse.Companion.replyCode
import com.dradenor.annotation.FeAction
import org.json.JSONObject
import java.io.File

/**
 * 停止录音接口
 */
@FeAction(name = "audio_stopRecord")
class StopRecordAction : WebAction() {
    companion object {
        const val TAG = "StopRecordAction"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        // Without an activity nothing is replied, so the caller's callback is never invoked.
        if (activity == null) {
            return
        }
        l.d(TAG, "停止录音")
        if (Audio2PlayHelper.getInstance().isRecording()) {
            // The listener is set before stopRecord, so it is already in place when the stop or an
            // error is reported.
            addListener(returnCallback)
            Audio2PlayHelper.getInstance().stopRecord(true, true)
        } else {
            l.d(TAG, "未开始录音，无法停止")
            returnCallback?.let {
                it.replyCode(403)
            }
        }
    }

    private fun addListener(returnCallback: HybridWebView.ReturnCallback?) {
        Audio2PlayHelper.getInstance().setRecordCallback(object : RecordAdapter() {
            override fun onRecordError(error: RecordError?) {
                l.e(TAG, " onRecordError error :$error")
                error?.apply {
                    this.onError(returnCallback)
                }
            }

            override fun onRecordStop(
                localRecordId: String?,
                path: String?,
                duration: Int,
                size: Long,
                isActive: Boolean,
                event: String
            ) {
                // Stops not flagged active get no reply from this listener.
                if (!isActive) {
                    return
                }
                try {
                    if (TextUtils.isEmpty(path)) {
                        l.d(TAG, "路径为空")
                        returnCallback?.let {
                            it.replyCode(500)
                        }
                    } else {
                        // The path is non-empty here. If it does not name a regular file,
                        // file2LocalId yields an empty string, and that value is still replied and
                        // sent.
                        val localId = FileSchemeUtil.file2LocalId(File(path!!),
                            FileType.AUDIO)
                        val info = RecordInfo(localId, duration, size)
                        if (DebugSwitches.isDebug()) {
                            l.d(TAG, "主动断开：" + Gson().toJson(info))
                        }
                        // The direct reply goes out before the audio_onStopRecord event, which is
                        // tagged with the manual event name.
                        returnCallback?.let {
                            it.replyCode(0)
                        }
                        val obj = toJsonString(
                            "localId" to localId,
                            "event" to Event.MANUAL.eName)
                        returnCallback?.webview?.let {
                            it.sendNativeCallback("audio_onStopRecord", obj)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception is only logged, so the caller gets no reply in that case.
                    l.e(TAG, "停止录音异常: ${e.message}")
                }
            }
        })
    }
}
