/*
 * Answers the page's getVolume request with the music stream's current volume as a fraction of its
 * maximum. It reads both values from the system AudioManager and sends the fraction back through
 * the return callback.
 */
package com.baidu.homework.action

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.HallLog
import com.baidu.media.PairUtils
import com.baidu.media.buildJson
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

@FeAction(name = "getVolume")
class AudioVolumeCurrentAction : WebAction() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @Throws(JSONException::class)
    override fun onAction(activity: Activity, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        // When the patch proxy reports the call as handled, the whole built-in body is skipped and
        // nothing is returned from here.
        if (!PatchProxy.proxy(arrayOf(activity, params, returnCallback), this, changeQuickRedirect, false, 19, arrayOf(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java), Void.TYPE).isSupported) {
            val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            HallLog.debug("AudioVolumeCurrentAction", "maxVolume = $maxVolume , currentVolume = $currentVolume")
            if (returnCallback != null) {
                // The ratio is computed in floating point, e.g. current 6 of max 15 gives 0.4;
                // with a null callback the volume is only logged.
                returnCallback.call(buildJson(0, PairUtils.create("volume", currentVolume * 1.0 / maxVolume)))
            }
        }
    }

}
