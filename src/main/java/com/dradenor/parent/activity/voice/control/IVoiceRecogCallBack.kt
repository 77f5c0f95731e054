/*
 * Callback contract for voice recognition that reports start, reconnect, recording volume, stop,
 * errors (which may throw JSONException) and partial or final results.
 */
package com.dradenor.parent.activity.voice.control

import org.json.JSONException

interface IVoiceRecogCallBack {

    fun onStart()

    fun onReconnect()

    fun onRecording(volume: Int)

    fun onStop()

    @Throws(JSONException::class)
    fun onError(errorCode: Int, desc: String?)

    fun onResult(originResult: String?, isFinal: Boolean, result: String?)

}
