package com.baidu.media

import android.app.Application
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

/**
 * Requests and abandons audio focus for a player (speech playback). The grant, failure and loss of
 * focus are reported through the given callbacks; the returned request is what [abandonFocus] takes
 * back once playback ends.
 */
object AudioFocusHelper {

    /**
     * Requests focus for speech. [onGranted] runs when focus is granted (at once, on this thread),
     * [onFailure] when the system refuses it, [onLost] when another player takes it away later.
     * [longTerm] asks for lasting focus (AUDIOFOCUS_GAIN) instead of transient focus that lets other
     * players duck. Returns the request to abandon, or null when the system has no request objects
     * (before Android O: there focus is not managed and [onGranted] runs directly).
     */
    fun requestFocus(
        application: Application,
        onGranted: () -> Unit,
        onFailure: () -> Unit,
        onLost: () -> Unit,
        longTerm: Boolean,
        tag: String
    ): AudioFocusRequest? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            onGranted()
            return null
        }
        val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        if (audioManager == null) {
            LogUtils.info("AudioFocusHelper", "$tag no AudioManager")
            onFailure()
            return null
        }
        val gain = if (longTerm) AudioManager.AUDIOFOCUS_GAIN else AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
        val request = AudioFocusRequests.createBuilder(gain)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANT)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            .setOnAudioFocusChangeListener { change ->
                LogUtils.info("AudioFocusHelper", "$tag focus change:$change")
                if (change == AudioManager.AUDIOFOCUS_LOSS || change == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    onLost()
                }
            }
            .build()
        val result = audioManager.requestAudioFocus(request)
        LogUtils.info("AudioFocusHelper", "$tag requestAudioFocus result:$result")
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            onGranted()
        } else {
            onFailure()
        }
        return request
    }

    /** Gives back the focus taken by [request]. */
    fun abandonFocus(application: Application, request: AudioFocusRequest) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        audioManager.abandonAudioFocusRequest(request)
    }
}
