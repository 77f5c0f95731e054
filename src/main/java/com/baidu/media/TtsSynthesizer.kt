/*
 * Runs streaming text-to-speech. Each start call stores its request settings in SpeechConfig,
 * builds a new generator with an OkHttp factory, and synthesizes the text with the default voice.
 * A private listener passes audio chunks and errors on to the caller's lambdas and logs them under
 * one tag. The HTTP factory adds a common-params interceptor whose reporter signs the parameter
 * map it is given.
 */
package com.baidu.media

import com.syronix.iot.tools.AppContext
import okhttp3.OkHttpClient
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class TtsSynthesizer {
    /**
     * Replaced on each start without stopping the previous generator, so stopGeneration only
     * reaches the most recent one.
     */
    private var generator: TtsGenerator? = null

    /**
     * 开启一次流式TTS合成。
     *
     * @param content 待合成的文本。
     * @param jsonObject tts请求参数
     * @param onData 音频数据回调。参数为音频字节、已缓存大小、是否结束
     * @param onError 合成失败回调。参数为错误码、错误信息、异常
     * @param onStart 生成开始回调。
     */
    fun startGeneration(
        content: String,
        jsonObject: JSONObject?,
        onData: (ByteArray, Long, Boolean) -> Unit,
        onError: (Int, String, Throwable?) -> Unit,
        onStart: (() -> Unit)? = null
    ) {
        // Runs synchronously before any setup, so the caller hears about the start even if the
        // build below throws.
        onStart?.invoke()

        // Must run before the generator is built: it takes its request settings from
        // SpeechConfig.ttsConfig.
        SpeechConfig.ttsConfig = jsonObject
        generator = TtsConfig.Builder()
            .httpFactory(TtsHttpClientFactory()).build()
        generator?.init(5120)
        generator?.synthesize(content, 1, SpeechConfig.defaultVoice, emptyMap(), TtsGeneratorCallback(onData, content, onError))
    }

    /** 停止当前的 TTS 合成。 */
    fun stopGeneration() {
        // Does nothing if startGeneration was never called.
        generator?.stop()
    }

    private class TtsGeneratorCallback(
        private val onSuccess: (ByteArray, Long, Boolean) -> Unit,
        private val content: String,
        private val onFail: (Int, String, Throwable?) -> Unit,

        ) : TtsGenerator.TtsListener {
       override fun onConfigReady(config: TtsGenerator.WavInfo) {
           // 音频配置不做处理
       }

       /**
        * The caller's callback runs first, and only then is the chunk size logged.
        */
       override fun onData(data: ByteArray, cachedSize: Long, isFinish: Boolean) {
           onSuccess.invoke(data, cachedSize, isFinish)
           LiveLog.info(TAG,
               "content:$content ,data:${data.size} ,cachedSize:$cachedSize generator onSuccess")
       }

       /**
        * Logged before forwarding, so the failure is recorded even if the caller's handler throws.
        */
       override fun onError(code: Int, msg: String, throwable: Throwable?) {
           LiveLog.error(TAG,
               "content:$content generator onFail code:$code msg:$msg throwable:$throwable")
           onFail.invoke(code, msg, throwable)
       }
   }

    private class TtsHttpClientFactory : HttpClientFactory {
        override fun create(): OkHttpClient {
            val builder = OkHttpClient.Builder()
            // Connect, read and write each time out after 10 seconds.
            return builder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS).addInterceptor(
                    CommonParamsInterceptor(
                        AppContext.getApp(), ParamsReporter
                    )
                ).build()
        }

        override fun getHost(): String {
            // The trailing slash is added here, so the base URL is used without one.
            return ApiHostConfig.getBaseUrl() + "/"
        }

        private object ParamsReporter : (HashMap<String, String>) -> Unit {
            override fun invoke(params: HashMap<String, String>) {
                // Signs the map in place. The interceptor's reporter returns nothing.
                CuidProvider.signParams(params)
            }
        }
    }

    companion object {
        private const val TAG = "iot_llm_TtsGeneratorWithoutAudioTrack"
    }
}
