/*
 * Builds streaming TTS requests for one fixed server path and adapts the SSE reply into PCM audio.
 * A Builder gathers voice settings and timbre weights, or stores a whole JSON config in the shared
 * SpeechConfig.ttsConfig. Build then creates the generator, which passes the builder's HTTP
 * factory to load while it is constructed. For each request, buildStreamSpec turns either the
 * shared config or the collected fields into a JSON body, and decodeEvent keeps only "tts" event
 * payloads.
 */
package com.baidu.media

import androidx.annotation.IntRange
import java.io.InputStream
import org.json.JSONArray
import org.json.JSONObject
import com.baidu.media.TtsGenerator.WavInfo

class TtsConfig(
    builder: Builder,
    private val params: Map<String, Any>,
    private val voiceSetting: JSONObject?,
    private val timbreWeights: Map<String, Int>
) : SseTtsGenerator() {
    /**
     * Read once per instance, so later changes to SpeechConfig.sampleRate don't reach this
     * generator; declared above init so it is already set when load runs.
     */
    private val sampleRate = SpeechConfig.sampleRate

    init {
        load(builder.httpFactory)
    }

    /**
     * Neither argument is read; a fixed format built from sampleRate and the constants 1 and 16 is
     * stored with setPcmConfig first, then sent to the current listener if there is one.
     */
    override fun trimWaveHeader(traceId: String, inputStream: InputStream?) {
        val wavInfo = WavInfo(sampleRate, 1, 16)
        setPcmConfig(wavInfo)
        getCurrentListener()?.onConfigReady(wavInfo)
    }

    /**
     * Payloads of any other event type, and a null payload, yield an empty string.
     */
    override fun decodeEvent(type: String?, data: String?): String {
        return when(type) {
            "tts" -> data.orEmpty()
            else -> ""
        }
    }

    override fun buildStreamSpec(text: String, voice: String, language: Int, traceID: String, extras: Map<String, Any?>): StreamSpec {
        val path = "/ibserver/iot-foundation/api/tts/hextts"

        DebugLogger.logDebugTagged("MiniMaxOnlineTtsGenerator", "generateStreamSpec: traceID=$traceID,text=$text,path=$path")
        var config = SpeechConfig.ttsConfig

        if (config == null) {
            TtsLogger.logWarnTagged("MiniMaxOnlineTtsGenerator", "TtsConfig is null, use TTSContext.setTtsConfig() to set TtsConfig!")
        }

        // When SpeechConfig.ttsConfig is set it is used as is, so format, sample rate, params, voice
        // setting and timbre weights are ignored. Text and extras are then written into a copy
        // of that shared object.
        val jsonObject = config?.let { JSONObject(it.toString()) } ?: JSONObject().apply {
            put("format", "pcm")
            put("audio_sample_rate", sampleRate)

            params.forEach { (key, value) ->
                put(key, value)
            }

            // 处理 voice_setting
            voiceSetting?.let { put("voice_setting", it) }

            // 处理 timbre_weights
            val timbreWeightsArray = JSONArray()
            timbreWeights.forEach { (voiceId, weight) ->
                timbreWeightsArray.put(JSONObject().apply {
                    put("voice_id", voiceId)
                    put("weight", weight)
                })
            }
            if (timbreWeightsArray.length() > 0) {
                put("timbre_weights", timbreWeightsArray)
            }
        }

        // Written after the base body is built, so a "text" key in the shared config or params is
        // overwritten by the argument.
        jsonObject.put("text", text)

        // Extras go in last and override every earlier key, text included; in org.json a null
        // value removes the key, so extras {"format": null} drops format from the body.
        if (extras.isNotEmpty()) {
            extras.forEach { (key, value) ->
                jsonObject.put(key, value)
            }
        }

        TtsLogger.logDebugTagged("MiniMaxOnlineTtsGenerator", "request: $jsonObject")
        return StreamSpec(path, jsonObject.toString())
    }

    class Builder(){
        // 使用 LinkedHashMap 保持插入顺序
        private var params = mutableMapOf<String, Any>()

        // 处理 voice_setting 对象
        private var voiceSetting: JSONObject? = null
        // 处理 timbre_weights 数组
        private val timbreWeights = mutableMapOf<String, Int>()
        var httpFactory: HttpClientFactory = OkHttpClientProvider()
            private set

        /**
         * 一次性设置整个 JSON 配置，有以下要求：
         * 1. 除text由函数参数传递、不需要包含在配置内，其他所有字段都可接受
         * 2. 建议包含 format 字段
         * 3. 建议包含 audio_sample_rate 字段
         *
         * @param config 包含所有配置的JSONObject，除text字段外
         *
         * @return 当前Builder，便于链式调用
         */
        fun setConfig(config: JSONObject) = apply { SpeechConfig.ttsConfig = config }

        /**
         * 设置语音参数
         */
        fun voice(
            voiceId: String? = null,
            speed: Float? = null,
            vol: Float? = null,
            pitch: Int? = null,
            emotion: String?  = null,
            extras: Map<String, Any>? = null
        ): Builder {
            // org.json doesn't add a key whose value is null, so only the arguments actually given
            // become keys; e.g. voice(speed = 1.2f) yields {"speed":1.2}.
            val voiceSettingJson = JSONObject()
                .put("voice_id", voiceId)
                .put("speed", speed)
                .put("vol", vol)
                .put("pitch", pitch)
                .put("emotion", emotion)
            extras?.forEach { (key, value) -> voiceSettingJson.put(key, value)}
            // If every argument is null and extras adds nothing, an earlier voice setting stays;
            // otherwise the new object replaces it whole.
            if (voiceSettingJson.length() > 0) {
                this.voiceSetting = voiceSettingJson
            }
            return this
        }

        fun httpFactory(factory: HttpClientFactory): Builder {
            this.httpFactory = factory
            return this
        }

        // 处理 timbre_weights 数组，每个音色的权重值在[0,100]范围内
        fun addTimbreWeight(voiceId: String, @IntRange(from = 0, to = 100) weight: Int): Builder {
            // A repeated voiceId overwrites its weight; the 0–100 range is an annotation only and
            // is not checked here.
            timbreWeights[voiceId] = weight
            return this
        }

        fun build() = TtsConfig(this, params, voiceSetting, timbreWeights)
    }

    companion object
}
