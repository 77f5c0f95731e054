package com.baidu.media

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.syronix.iot.tools.AppContext
import com.syronix.iot.zphybrid.tts.model.CommonTtsVoiceSetting
import org.json.JSONException
import org.json.JSONObject

/**
 * The text-to-speech playback of the pad's web pages (iot_TtsInit, iot_TtsPlay, iot_TtsStop): one
 * player, built by TtsPlayerFactory on a TTS generator with the page's config (a JSON text) or,
 * without one, its voice setting, that speaks the page's text and reports its status to the page
 * through [TtsStatusPlayer.statusLiveData]. A new config or voice setting gives a new player.
 */
object TtsPlaybackManager {
    private const val TAG = "TtsPlaybackManager"

    private var config: String? = null
    private var voiceSetting: CommonTtsVoiceSetting? = null
    private var player: ITtsPlayer? = null
    private val ttsPlayer = TtsStatusPlayer()

    fun getTtsPlayer(): TtsStatusPlayer = ttsPlayer

    /** The synthesis config of the next texts (replaces any voice setting). */
    fun setConfig(config: String) {
        if (config != this.config) {
            release()
        }
        this.config = config
        this.voiceSetting = null
    }

    /** The voice of the next texts; null goes back to the default voice. */
    fun setVoiceSetting(setting: CommonTtsVoiceSetting?) {
        if (setting != voiceSetting || config != null) {
            release()
        }
        this.voiceSetting = setting
        this.config = null
    }

    fun speak(text: String, language: Int, extras: Map<String, Any>) {
        val current = player ?: buildPlayer().also { player = it }
        current.speak(text, language, extras)
    }

    fun stop() {
        player?.stop()
    }

    /** Stops the text and lets the player go; the next text builds a new one. */
    fun release() {
        val current = player ?: return
        player = null
        current.setListener(null)
        current.release()
    }

    private fun buildPlayer(): ITtsPlayer {
        val builder = TtsConfig.Builder()
        config?.let {
            try {
                builder.setConfig(JSONObject(it))
            } catch (e: JSONException) {
                DebugLog.e(TAG, "config is not JSON", e)
            }
        }
        voiceSetting?.let { setting ->
            builder.voice(speed = setting.speed, vol = setting.vol, pitch = setting.pitch,
                emotion = setting.emotion, extras = setting.extras)
            setting.timbreWeights.forEach { (voiceId, weight) -> builder.addTimbreWeight(voiceId, weight) }
        }
        val created = TtsPlayerFactory(AppContext.getContext()).createPlayer(builder.build())
        created.setListener(ttsPlayer)
        return created
    }

    /** Follows the player's session and holds its status for the page. */
    class TtsStatusPlayer : ITtsPlayer.TtsListener {
        private val status = MutableLiveData(PlayViewState())

        fun statusLiveData(): LiveData<PlayViewState> = status

        private fun post(newStatus: TtsStatus) {
            status.postValue(PlayViewState(newStatus))
        }

        override fun onPlayStart(text: String?) = post(TtsStatus.Start)

        override fun onAudioData(data: ByteArray, cachedSize: Long, isFinish: Boolean) {}

        override fun onPlayFinish(text: String?) = post(TtsStatus.Complete)

        override fun onSynthesisError(text: String?, ttsError: Int, message: String?) {}

        override fun onPlayPause(text: String?) = post(TtsStatus.Pause)

        override fun onPlayStop(text: String?) = post(TtsStatus.Stop)

        override fun onError(text: String?, errorType: Int, errorMessage: String?, exception: Throwable?) =
            post(TtsStatus.Error(errorType))
    }
}
