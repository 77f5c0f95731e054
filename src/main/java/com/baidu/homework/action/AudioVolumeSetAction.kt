/*
 * Handles the page's setVolume request by mapping a fractional volume from the params onto the
 * music stream's integer steps, then replies with a plain success code.
 */
package com.baidu.homework.action

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.HallLog
import com.baidu.media.buildJson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "setVolume")
class AudioVolumeSetAction : WebAction() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Throws(JSONException::class)
    override fun onAction(activity: Activity, params: JSONObject, returnCallback: HybridWebView.ReturnCallback) {
        if (PatchProxy.proxy(arrayOf(activity, params, returnCallback), this, changeQuickRedirect, false, 20, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported) {
            return
        }
        // getDouble throws JSONException when volume is missing or not numeric, which leaves this
        // method before any volume change or reply.
        val volume = params.getDouble("volume")
        HallLog.debug("AudioVolumeSetAction", "set audioVolume = $volume")
        val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // The fraction is scaled and then truncated, so 0.5 with max 15 gives 7.5 and is set as 7;
        // flag 0 asks for no volume UI or sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (volume * maxVolume).toInt(), 0)
        returnCallback.call(buildJson(0))
    }

}
