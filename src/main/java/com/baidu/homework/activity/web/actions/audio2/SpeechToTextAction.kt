/*
 * Turns a recorded local audio file into text for the web page. It resolves the page's localId to
 * a file with FileSchemeUtil. It then passes the file's absolute path and the sessionId to
 * AsrNetUtil.uploadAndRecognize and relays the outcome. Success wraps the text in
 * SpeechToTextResult, and failure forwards the code from the util unchanged.
 */
package com.baidu.homework.activity.web.actions.audio2

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.activity.web.actions.audio2.file.FileSchemeUtil
import com.baidu.homework.activity.web.actions.audio2.model.SpeechToTextResult
import com.baidu.homework.activity.web.actions.audio2.net.AsrNetUtil
import com.baidu.homework.common.ui.widget.HybridWebView.ReturnCallback
import com.syronix.model.ReturnResponse.Companion.replyCode
import com.syronix.model.ReturnResponse.Companion.replySuccess
import com.dradenor.annotation.FeAction
import org.json.JSONObject

/**
 * 将语音转成文本
 */
@FeAction(name = "aitopic_speechToText")
class SpeechToTextAction : WebAction() {
    
    companion object {
        const val TAG = "SpeechToTextAction"
    }
    
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: ReturnCallback?) {
        if (activity == null) return
        
        // optString returns "" for a missing key, so localId is null only when params itself is
        // null. Both cases are caught by the isEmpty check below.
        val localId = params?.optString("localId")
        // A missing sessionId, or null params, gives "". The request still goes ahead with that
        // empty value.
        val sessionId = params?.optString("sessionId") ?: ""
        
        l.d(TAG, "语音转文本 localId=$localId sessionId=$sessionId")
        
        if (TextUtils.isEmpty(localId)) {
            l.d(TAG, "参数错误：localId 为空")
            returnCallback?.let { it.replyCode(400) }
            return
        }
        
        // The !! cannot throw here, because a null localId already returned 400 above.
        val file = FileSchemeUtil.localId2File(localId!!)
        if (file == null) {
            l.d(TAG, "资源不存在：localId=$localId")
            returnCallback?.let { it.replyCode(404) }
            return
        }
        
        val audioPath = file.absolutePath
        l.d(TAG, "开始识别, filePath=$audioPath")
        
        // onAction returns right after this call, and the page's reply comes later from whichever
        // lambda the util invokes.
        AsrNetUtil.uploadAndRecognize(
            activity,
            audioPath,
            sessionId,
            onSuccess = { text ->
                l.d(TAG, "识别成功, text=$text")
                returnCallback?.let { it.replySuccess(SpeechToTextResult(text)) }
            },
            onFail = { code ->
                l.d(TAG, "识别失败, code=$code")
                returnCallback?.let { it.replyCode(code) }
            }
        )
    }
}
