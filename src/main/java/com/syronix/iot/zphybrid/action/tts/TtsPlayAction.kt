/*
 * Handles a web page's request to speak text by reading the params, picking one voice or config
 * setting to apply to TtsPlaybackManager, copying the extra JSON into a map, and then calling
 * speak. Settings are always applied before speak, so the new voice is set before the text is
 * queued. Nothing is sent back through returnCallback.
 */
package com.syronix.iot.zphybrid.action.tts

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.baidu.media.DebugLog
import com.baidu.media.GsonHolder
import com.baidu.media.TtsPlaybackManager
import com.baidu.media.toVoiceSetting
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.google.gson.JsonSyntaxException
import com.syronix.iot.zphybrid.tts.model.PartnerMeet
import com.dradenor.annotation.FeAction

import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "iot_TtsPlay")
class TtsPlayAction : WebAction() {

    companion object {
        private const val TAG = "TtsPlayAction"
    }

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        DebugLog.d(TAG, "activity=$activity, params=$params")
        // A non-FragmentActivity or null params ends the call silently, with no setting changed
        // and no speech.
        if (activity !is FragmentActivity || params == null) {
            return
        }
        // optString gives an empty string for a missing key, so the checks below treat absent and
        // empty the same.
        val serverConfigSetting = params.optString("configSetting")
        val serverVoiceSetting = params.optString("voiceSetting")
        val extra = params.optString("extra")
        val playText = params.optString("playText")
        // If language is missing or not a number, 2 is passed on.
        val language = params.optInt("language", 2)
        // configSetting wins; voiceSetting is used only when configSetting is empty; when both are
        // empty the voice setting is cleared with null.
        if (serverConfigSetting.isNotEmpty()) {
            TtsPlaybackManager.setConfig(serverConfigSetting)
        } else if (serverVoiceSetting.isNotEmpty()) {
            try {
                val partnerMeet = GsonHolder.gson.fromJson(serverVoiceSetting, PartnerMeet::class.java)
                TtsPlaybackManager.setVoiceSetting(partnerMeet.toVoiceSetting())
            } catch (e: JsonSyntaxException) {
                DebugLog.e(TAG, "parse error", e)
                e.printStackTrace()
            }
        } else {
            TtsPlaybackManager.setVoiceSetting(null)
        }
        val extraMap = mutableMapOf<String, Any>()
        // A missing extra makes JSONObject("") throw, so extraMap stays empty; nested values are
        // kept as their org.json types.
        try {
            val jsonObject = JSONObject(extra)
            jsonObject.keys().forEach { key ->
                val value = jsonObject[key]
                extraMap[key] = value
            }
        } catch (e: JSONException) {
            DebugLog.e(TAG, "map parse error", e)
        }
        // Reached on every path past the guard, even when parsing above failed.
        TtsPlaybackManager.speak(playText, language, extraMap)
    }
}
