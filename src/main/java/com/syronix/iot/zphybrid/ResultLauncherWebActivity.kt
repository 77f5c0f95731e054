/*
 * Web screen that carries the page's own state across activity recreation. onPause asks the page
 * through onSaveInstance() and caches the answer, onSaveInstanceState writes that cached text into
 * the bundle under "data", and onRestoreInstanceState reads it back and sends it to the page as a
 * JSON message with action_type iot_onRestoreInstanceState.
 */
package com.syronix.iot.zphybrid

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.baidu.media.DebugLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class ResultLauncherWebActivity: ZpWebActivity() {
    /**
     * Last onSaveInstance() result in the JSON form evaluateJavascript reports, so a string
     * arrives quoted and an undefined result as the text null; stays null before the first pause.
     */
    private var lastSavedData: String? = null

    /**
     * Registered as a property initialiser, which meets the AndroidX rule that registration
     * happens before the activity is started.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleResult(result)
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private fun handleResult(result: ActivityResult) {}
        /**
         * The activity argument only supplies the log tag.
         */
        private fun saveStateResult(bundle: Bundle, activity: ResultLauncherWebActivity, value: String?) {
            if (PatchProxy.proxy(arrayOf<Any?>(bundle, activity, value), null, changeQuickRedirect, true, 39985, arrayOf<Class<*>>(Bundle::class.java, ResultLauncherWebActivity::class.java, String::class.java), Void.TYPE).isSupported) return
            bundle.putString("data", value)
            DebugLog.debug(activity.javaClass.simpleName, "h5方法onSaveInstance返回值：$value     outState：$bundle")
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        if (PatchProxy.proxy(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 39983, arrayOf(Bundle::class.java), Void.TYPE).isSupported) return
        DebugLog.debug(javaClass.simpleName, "onRestoreInstanceState   $savedInstanceState")
        val obj = JSONObject()
        obj.put("action_type", "iot_onRestoreInstanceState")
        // With no "data" in the bundle getString returns null, and JSONObject.put with null
        // removes the key, so the page gets only action_type.
        obj.put("data", savedInstanceState.getString("data"))
        sendToWeb(obj.toString())
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        webView.evaluateJavascript("javascript:onSaveInstance()") { value -> lastSavedData = value }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (PatchProxy.proxy(arrayOf(outState), this, changeQuickRedirect, false, 39984, arrayOf(Bundle::class.java), Void.TYPE).isSupported) return
        val activity = this
        // evaluateJavascript's callback runs only once the page answers, too late for outState, so
        // outState gets the answer the page gave when the screen paused.
        saveStateResult(outState, activity, lastSavedData)
        super.onSaveInstanceState(outState)
    }
}
