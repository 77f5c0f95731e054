package com.baidu.homework.activity.web.actions.audio2

import android.app.Activity

import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.activity.web.actions.audio2.file.FileSchemeUtil
import com.baidu.homework.activity.web.actions.audio2.impl.Audio2PlayHelper
import com.baidu.homework.activity.web.actions.audio2.model.AudioInfo
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.model.ReturnResponse.Companion.replyCode
import com.syronix.model.ReturnResponse.Companion.replySuccess
import com.dradenor.annotation.FeAction

import org.json.JSONObject

@FeAction(name = "audio_getInfo")
class AudioInfoAction : WebAction() {

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        // When the activity is null the whole body is skipped, so the page gets no reply at all.
        activity?.let {
            val localId = params?.optString("localId")
            L.d(TAG, "获取音频信息 localId=$localId")
            // optString gives an empty string when the key is absent, and a null params gives
            // null, so both cases reach this 400 reply.
            if (localId.isNullOrEmpty()) {
                returnCallback?.replyCode(AudioErrorCode.CODE_PARAM_ERROR)
                return
            }
            val file = FileSchemeUtil.localId2File(localId)
            if (file == null) {
                L.d(TAG, "资源不存在")
                returnCallback?.replyCode(AudioErrorCode.CODE_RESOURCE_NOT_FOUND)
                return
            }
            val path = file.absolutePath
            val duration = Audio2PlayHelper.getInstance().getVoiceDuration(path)
            val size = FileSizeUtil.getFileSize(file.absolutePath)
            L.d(TAG, "result:path:$path duration:$duration size:$size")
            returnCallback?.replySuccess(AudioInfo("file://$path", duration.toInt(), size))
        }
    }

    companion object {
        const val TAG = "AudioInfoAction"
    }
}
