/*
 * Starts a microphone recording for the web page and reports its life cycle back to the page.
 * onAction checks, in order, for a recording already in progress (429), for maxDuration out of
 * range (400) and for permission (10003). It then installs a RecordAdapter on the shared
 * Audio2PlayHelper and starts recording with maxDuration as the time-out. The reply 0 is sent only
 * from onRecordInnerStart. Errors, non-active stops and volume levels are pushed to the webview as
 * native callbacks carrying JSON bodies.
 */
package com.baidu.homework.activity.web.actions.audio2

import android.app.Activity
import com.baidu.media.sendNativeCallback
import com.baidu.media.toJsonString
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.activity.web.actions.audio2.file.FileSchemeUtil
import com.baidu.homework.activity.web.actions.audio2.file.FileType
import com.baidu.homework.activity.web.actions.audio2.impl.Audio2PlayHelper
import com.baidu.homework.activity.web.actions.audio2.impl.event.Event
import com.baidu.homework.activity.web.actions.audio2.impl.record.RecordAdapter
import com.baidu.homework.activity.web.actions.audio2.impl.record.RecordError
import com.baidu.homework.activity.web.actions.audio2.step.PermissionImpl
import com.baidu.homework.common.ui.widget.HybridWebView.ReturnCallback
import com.syronix.model.ReturnResponse.Companion.replyCode
import com.dradenor.annotation.FeAction
import org.json.JSONObject
import java.io.File

/**
 * 开始录音
 */
@FeAction(name = "audio_startRecord")
class StartRecordAction : WebAction() {
    
    companion object {
        const val TAG = "StartRecordAction"
    }
    
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: ReturnCallback?) {
        // Null params returns without any reply.
        if (activity == null || params == null) return
        
        // 参数解析
        val maxDuration = params.optInt("maxDuration", -1)
        // Only the value 1 turns on volume events. A missing key gives 0, which leaves them off.
        val meteringOn = params.optInt("meteringOn", 0)
        l.d(TAG, "maxDuration=$maxDuration")
        val mAudio2PlayHelper = Audio2PlayHelper.getInstance()
        
        // 防重复调用检测
        if (mAudio2PlayHelper.isRecording()) {
            l.d(TAG, "正在录音中，重复调用")
            // This check runs before parameter validation, so a second call during a recording
            // gets 429 even if its maxDuration is invalid.
            returnCallback?.let { it.replyCode(429) }
            return
        }
        
        // 参数校验
        if (maxDuration <= 0 || maxDuration > 65) {
            returnCallback?.let { it.replyCode(400) }
            return
        }
        
        // 权限检测
        val mPermissionImpl = PermissionImpl(returnCallback)
        // PermissionImpl receives the callback too, and when process() returns false this action
        // itself replies 10003.
        if (!mPermissionImpl.process()) {
            l.d(TAG, "没权限")
            returnCallback?.let { it.replyCode(10003) }
            return
        }
        
        // 录音监听器
        addListener(returnCallback, meteringOn == 1)
        // 开始录音
        mAudio2PlayHelper.recordConfig.recordTimeOut = maxDuration
        mAudio2PlayHelper.startRecord(activity)
    }
    
    private fun addListener(returnCallback: ReturnCallback?, openVolume: Boolean) {
        // The adapter captures this call's returnCallback and openVolume, so its events go to the
        // page that started this recording.
        Audio2PlayHelper.getInstance().setRecordCallback(object : RecordAdapter() {
            override fun onRecordError(error: RecordError?) {
                l.e(TAG, " onRecordError error :$error")
                // An error is sent on the same audio_onStopRecord channel as a normal stop. It
                // carries an empty localId, zero duration and size, and the ERROR event name.
                val json = toJsonString(
                    "localId" to "",
                    "duration" to 0,
                    "size" to 0,
                    "event" to Event.ERROR.eName
                )
                returnCallback?.webview?.let { webView ->
                    webView.sendNativeCallback("audio_onStopRecord",
                        json
                    )
                }
            }
            
            // Left empty because success is reported from onRecordInnerStart.
            override fun onRecordStart(localRecordId: String?, path: String?) {}
            
            override fun onRecordInnerStart(localRecordId: String?, path: String?) {
                // 录音真正开始后通知 web 成功
                returnCallback?.let { it.replyCode(0) }
            }
            
            override fun onRecordStop(
                localRecordId: String?,
                path: String?,
                duration: Int,
                size: Long,
                isActive: Boolean,
                event: String
            ) {
                // Stops with isActive true are skipped, so this adapter reports only stops where
                // isActive is false.
                if (isActive) return
                l.d(TAG, "录音自动停止，event=$event, path=$path, duration=$duration")
                
                // 生成 localId
                val localId: CharSequence = if (!path.isNullOrEmpty()) {
                    // Any exception from building the File or the localId becomes "", which leads
                    // to the early return below.
                    try {
                        val file = File(path)
                        FileSchemeUtil.file2LocalId(file, FileType.AUDIO)
                    } catch (e: Exception) {
                        l.e(TAG, "生成localId失败: ${e.message}")
                        ""
                    }
                } else {
                    ""
                }
                
                // With a null or empty path, or a failed conversion, the page receives no stop
                // event at all.
                if (localId.isEmpty()) {
                    l.e(TAG, "localId为空")
                    return
                }
                
                // 回调结束录音
                val json = toJsonString(
                    "localId" to localId,
                    "event" to event
                )
                // Unlike the error payload, this one carries only localId and event, with no
                // duration or size.
                returnCallback?.webview?.let { webView ->
                    webView.sendNativeCallback("audio_onStopRecord",
                        json
                    )
                }
            }
            
            override fun onRecordVolume(volume: Int) {
                // Volume events are sent only when meteringOn was 1, and each value goes out as-is
                // under the key "value".
                if (!openVolume) return
                l.d(TAG, "录音音量：$volume")
                val json = toJsonString(
                    "value" to volume
                )
                returnCallback?.webview?.let { webView ->
                    webView.sendNativeCallback("media_onVolumeChanged",
                        json
                    )
                }
            }
        })
    }
}
