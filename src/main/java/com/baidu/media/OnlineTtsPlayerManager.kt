/*
 * Plays text through online TTS players, keeping one player per configuration key and publishing
 * progress as LiveData. ensurePlayer creates each player lazily from a JSON config string or a
 * voice setting, gives it an OkHttp client that adds common parameters and logging, and stores it
 * under the key from resolvePlayerKey. play starts a text at once, appends it to textQueue, or
 * replaces the current speech. The listener's onPlayStop and onError take the queue head, so
 * queued texts play in order. stop2 empties the queue before stopping, and releaseAll detaches
 * listeners before releasing every player.
 */
package com.baidu.media

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.syronix.iot.tools.AppContext
import com.syronix.iot.zphybrid.tts.model.CommonTtsVoiceSetting
import com.syronix.iot.zphybrid.tts.model.TtsTexBean
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentLinkedQueue

class OnlineTtsPlayerManager {
    private var voiceSetting: CommonTtsVoiceSetting? = null
    private var configStr: String? = null
    /**
     * Starts with a default PlayerState2. Listener callbacks update it with postValue, which may
     * be called from any thread, and state exposes it read-only.
     */
    private val stateData = MutableLiveData<PlayerState2>(PlayerState2())
    val state: LiveData<PlayerState2> = stateData

    // 队列与多播放器
    private val textQueue = ConcurrentLinkedQueue<TtsTexBean>()
    /**
     * Insertion-ordered map from resolvePlayerKey's key to its player. Only ensurePlayer adds
     * entries, and only releaseAll removes them.
     */
    private val players: LinkedHashMap<String, TtsPlayer2> = linkedMapOf()
    private val defaultKey = "key_common_player"

    /**
     * Holds the tips flag of the latest play call, so onPlayStop passes it on when it plays the
     * next queued text.
     */
    private var showVoiceTips: Boolean = true

    /**
     * Precedence is a non-null configStr, then the voice setting's toString, then defaultKey. Two
     * settings whose toString is equal therefore share one player.
     */
    private fun resolvePlayerKey(configStr: String?, voiceSetting: CommonTtsVoiceSetting?): String {
        return configStr ?: voiceSetting?.toString() ?: defaultKey
    }

    private fun ensurePlayer(
        key: String,
        configBlock: TtsConfig.Builder.() -> Unit
    ) {
        val tag = "OnlineTtsPlayerUtils"
        AppLogger2.d(tag, "init->,key:" + key)

        players.forEach { k, value ->
            AppLogger2.d(tag, "setting2OnlineTtsPlayer->key" + k + ",value:" + value)
        }
        // Creates at most one player per key. A later call with an existing key keeps that player
        // and ignores configBlock.
        if (!players.containsKey(key)) {
             val builder = TtsConfig.Builder()
                .httpClientFactory(object : HttpClientFactory {
                    // Clients time out after 5 seconds connecting and 10 seconds reading or
                    // writing. The common-params interceptor is added before the BASIC logging
                    // interceptor, so the parameters it adds appear in the log.
                    override fun create(): OkHttpClient {
                        // 添加通用参数拦截器与日志拦截器
                        val clientBuilder = OkHttpClient.Builder()
                            .connectTimeout(5, java.util.concurrent.TimeUnit.SECONDS)
                            .readTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
                            .writeTimeout(10, java.util.concurrent.TimeUnit.SECONDS)
                            .addInterceptor(CommonParamsInterceptor(AppContext.getApp()) {
                                CuidProvider.instance.report(it)
                            })
                        val client = clientBuilder.addInterceptor(HttpLoggingInterceptor(HttpLoggingInterceptor.Logger {
                            AppLogger2.d(
                                "OnlineTtsPlayerUtils",
                                "HttpLoggingInterceptor:$it"
                            )
                        }).apply { level = HttpLoggingInterceptor.Level.BASIC })
                            .build()
                        return client
                    }

                    override fun getHost(): String {
                        return HostConfig.instance.host
                    }
                })
            // configBlock runs after the HTTP factory is set, so the caller's settings are applied
            // on top of it before build.
            configBlock(builder)
            val config = builder.build()
            val player: TtsPlayer2 = TtsPlayer2.Builder()
                .setGenerator(config)
                .build()
            // The player is initialised and given its listener before it is stored, so it becomes
            // reachable through players only once fully set up.
            player.init()
            player.setListener(
                object : TtsPlayer.TtsPlayerListener {
                    override fun onTts(text: String?) {
                        AppLogger2.i(tag, "onTts:$text")
                        stateData.postValue(PlayerState2(TtsStatus.Synthesizing))
                    }

                    override fun onPcmSuccess(data: ByteArray, cachedSize: Long, isFinish: Boolean) {
                        AppLogger2.i(tag, "onPcmSuccess:isFinish:$isFinish,cachedSize:$cachedSize")
                    }

                    override fun onError(
                        text: String?,
                        code: Int,
                        msg: String?,
                        throwable: Throwable?
                    ) {
                        AppLogger2.i(
                            tag,
                            "onError:$text,code:$code,msg:$msg,exception:$throwable"
                        )
                        // A non-empty head text is removed and played directly, which skips play's
                        // network check. For example, with queue [B, C], B starts and C remains.
                        // If no usable head exists, Error is posted instead.
                        val textBean = textQueue.peek()
                        if (textQueue.isEmpty() || textBean == null || textBean.text.isEmpty()) {
                            stateData.postValue(PlayerState2(TtsStatus.Error()))
                        } else {
                            textQueue.poll()?.let {
                                player.playWithExtras(it.text, it.language, it.extra ?: emptyMap())
                            }
                        }
                    }

                    override fun onFail(text: String?, code: Int, msg: String?) {}
                    override fun onPlayStart(text: String?) {
                        AppLogger2.i(
                            tag,
                            "onPlayStart:$text,isPlaying:${isPlaying()},thread:${Thread.currentThread()}"
                        )
                        stateData.postValue(PlayerState2(TtsStatus.Playing))
                    }

                    override fun onPlayComplete(text: String?) {
                        AppLogger2.i(tag, "onPlayComplete:$text")
                    }

                    override fun onPlayStop(text: String?) {
                        // The head is only peeked here; play with isQueueHeader = true starts it
                        // and then polls it. Example: A is playing with queue [B, C]; when A
                        // stops, B starts and the queue becomes [C]. An empty queue or an empty
                        // head text yields Idle.
                        val peek = textQueue.peek()
                        AppLogger2.i(tag, "onPlayStop:$text -》queue.peek():$peek")
                        if (peek == null || peek.text.isEmpty()) {
                            stateData.postValue(PlayerState2(TtsStatus.Idle))
                        } else {
                            play(peek.text, peek.language, isQueueHeader = true, isShowVoiceTips = showVoiceTips, extra = peek.extra)
                        }
                    }
                })
            players[key] = player
        }
    }

    fun initWithVoiceSetting(voiceSetting: CommonTtsVoiceSetting?) {
        AppLogger2.d("OnlineTtsPlayerUtils", "init voiceSetting")
        this.voiceSetting = voiceSetting
        // The key ignores any stored configStr, so this player is stored under the voice setting's
        // key, or under defaultKey when the setting is null.
        val key = resolvePlayerKey(null, voiceSetting)
        ensurePlayer(key) {
            // For a null setting, only the HTTP factory and any timbre weights are configured.
            if (voiceSetting != null) {
                val vol = voiceSetting.vol
                val speed = voiceSetting.speed
                val pitch = voiceSetting.pitch
                val emotion = voiceSetting.emotion
                // 复制 extras 并追加 language_boost
                val extras = mutableMapOf<String, Any?>().apply {
                    // The setting's extras are copied first and language_boost is put afterwards,
                    // so it replaces any language_boost they contained.
                    voiceSetting.extras?.let { putAll(it) }
                    put("language_boost", "English")
                }
                // 基础参数
                setVoice(
                    speed = speed,
                    vol = vol,
                    pitch = pitch,
                    emotion = emotion,
                    extras = extras
                )
            }
            // 音色混合
            voiceSetting?.timbreWeights?.forEach { (voiceId, weight) ->
                addTimbreWeight(voiceId, weight.toInt())
            }
        }
    }

    fun initWithConfig(configStr: String) {
        AppLogger2.d("OnlineTtsPlayerUtils", "init configStr")
        this.configStr = configStr
        val key = resolvePlayerKey(configStr, null)
        ensurePlayer(key) {
            try {
                // A malformed string is only logged. The player is still built, with just the HTTP
                // factory configured.
                fromJson(JSONObject(configStr))
            } catch (e: JSONException) {
                AppLogger2.e("OnlineTtsPlayerUtils", "configStr json error", e)
            }
        }
    }

    /**
     * 停止,并切断队列
     */
    fun stop2() {
        AppLogger2.d("OnlineTtsPlayerUtils", "stop()")
        // The queue is emptied before stopping, so if stop triggers onPlayStop, the listener finds
        // nothing and posts Idle instead of starting the next text.
        if(textQueue.isNotEmpty()) textQueue.clear()
        // Every player that reports playing is stopped, not only the one for the current key.
        players.forEach { _, value ->
            if (value.isPlaying) {
                value.stop()
            }
        }
    }

    /**
     * 播放,根据定制构建的队列规则, 可打断队列
     * @param isPlayByInterruptLast  是否立即打断队列 (没有打断 进入播放队列,等待播放)
     * @param isQueueHeader  是否立即插队
     * @param isShowVoiceTips  是否显示语音提示
     */
    fun play(
        text: String,
        language: Int,
        isPlayByInterruptLast: Boolean = false,
        isQueueHeader: Boolean = false,
        isShowVoiceTips: Boolean = true,
        extra: Map<String, Any?>? = null
    ) {
        showVoiceTips = isShowVoiceTips

        AppLogger2.d(
            "OnlineTtsPlayerUtils",
            "PlayQueueManager-》play:$text,isPlayByInterruptLast:$isPlayByInterruptLast"
        )
        if (isShowVoiceTips) {
            RiskChecker.showWarning()
        }

        // With no network, the text is neither played nor queued, and the state becomes
        // Error(200).
        if (!NetworkUtils.isNetworkConnected(AppContext.getApp())) {
            ToastUtils.showResource(R.string.zpbase_leafcode_f2bb)
            // setValue on the main thread, so the state is updated before returning; other threads
            // use postValue, since LiveData allows setValue only on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                stateData.value = PlayerState2(TtsStatus.Error(200))
            } else {
                stateData.postValue(PlayerState2(TtsStatus.Error(200)))
            }
            return
        }
        val key = resolvePlayerKey(configStr, voiceSetting)

        // Creates the player lazily. configStr takes precedence, matching resolvePlayerKey.
        if (!players.containsKey(key)) {
            // configStr 优先，其次 voiceSetting
            if (!configStr.isNullOrEmpty()) initWithConfig(configStr!!) else initWithVoiceSetting(
                voiceSetting
            )
        }
        var onlineTtsPlayer = players[key]
        AppLogger2.d(
            "OnlineTtsPlayerUtils",
            "TtsPlayer--->key:$key,onlineTtsPlayer:$onlineTtsPlayer"
        )
        // This check runs after player creation, so even a call with empty text leaves a ready
        // player behind.
        if(text.isEmpty()){
            AppLogger2.i(
                "OnlineTtsPlayerUtils",
                "play text is null!!!"
            )
            return
        }
        // Interrupting discards every waiting text. The queue is then empty, so the final else
        // branch is reached only while something is playing.
        if (isPlayByInterruptLast && textQueue.isNotEmpty()) {
            textQueue.clear()
        }
        val isPlaying = isPlaying()
        AppLogger2.d(
            "OnlineTtsPlayerUtils",
            "play:$text, isPlaying:$isPlaying, textQueueSize:${textQueue.size}, isQueueHeader:$isQueueHeader"
        )

        // Plays at once when idle and either nothing waits or the caller asks to jump the queue,
        // then removes the queue head; for the onPlayStop call, that head is the text just
        // started. When idle with texts waiting and no jump requested, the text is appended
        // instead.
        if (!isPlaying && (textQueue.isEmpty() || isQueueHeader)) { //立即插队
            onlineTtsPlayer?.playWithExtras(text, language, extra ?: emptyMap())
            textQueue.peek()?.let {
                textQueue.poll()
            }
        } else if (!isPlayByInterruptLast) { //进入播放队列,等待播放
            // Example: while A plays, play(B) followed by play(C) leaves queue [B, C].
            textQueue.add(TtsTexBean(text, language, extra))
        } else { //立即打断
            // Example: A is playing with queue [B]; play(D, isPlayByInterruptLast = true) drops B,
            // and replay switches the player to D.
            onlineTtsPlayer?.replay(text, language, extra ?: emptyMap())
        }
    }

    /**
     * Returns true if any player, under any key, is playing.
     */
    fun isPlaying(): Boolean {
        var isPlaying = false
        players.forEach { _, value ->
            if (value.isPlaying) {
                isPlaying = true
            }
        }
        return isPlaying
    }

    fun releaseAll() {
        // 统一移除监听并释放
        players.forEach { _, value ->
            value.setListener(null)
            // Each listener is removed before release, so late callbacks cannot post state or
            // start queued text. Clearing the map afterwards makes the next play build fresh
            // players.
            value.release()
        }
        players.clear()
    }
}
