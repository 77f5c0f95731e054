/*
 * Plays the local audio that a localId points to through the shared Audio2PlayHelper instance. An
 * empty localId replies 400 and an unresolvable one replies 404.
 */
package com.baidu.homework.activity.web.actions.audio2

import android.app.Activity
import android.text.TextUtils
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.activity.web.actions.audio2.file.FileSchemeUtil
import com.baidu.homework.activity.web.actions.audio2.impl.Audio2PlayHelper
import com.baidu.homework.common.ui.widget.HybridWebView.ReturnCallback
import com.syronix.model.ReturnResponse.Companion.replyCode
import org.json.JSONObject

/**
 * 播放 localId 对应的本地音频
 */
class StartPlayAction : WebAction() {
    
    companion object {
        const val TAG = "StartPlayAction"
    }
    
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: ReturnCallback?) {
        if (activity == null) return
        
        val localId = params?.optString("localId")
        l.d(TAG, "获取音频信息 localId=$localId")
        
        if (TextUtils.isEmpty(localId)) {
            returnCallback?.let { it.replyCode(400) }
            return
        }
        val file = FileSchemeUtil.localId2File(localId!!)
        if (file != null) {
            l.d(TAG, "路径：${file.toString()}")
            // Nothing is replied on this path, so a successful start sends the page no code.
            Audio2PlayHelper.getInstance().playVoice(file)
        } else {
            returnCallback?.let { it.replyCode(404) }
        }
    }
}
