/*
 * Builds ready-to-use FocusTtsPlayer instances. newPlayer makes a TtsGenerator from a default
 * TtsConfig through buildGenerator, then passes it to createPlayer. createPlayer wraps the
 * generator in a TtsPlayer2, pairs it with the stored Context and initialises it. Generators built
 * here get their HTTP client and host from DefaultHttpClientFactory. Each method first passes its
 * arguments and their types to PatchProxy, and returns the patched result when the call is
 * reported as supported.
 */
package com.baidu.media

import android.content.Context
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.tools.AppContext
import okhttp3.OkHttpClient
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * TTS 实例工厂类
 */
class TtsPlayerFactory(private val appContext: Context) {

    private fun buildGenerator(ttsConfig: JSONObject? = null): TtsGenerator {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(ttsConfig),
            this,
            changeQuickRedirect,
            false,
            38618,
            arrayOf<Class<*>>(JSONObject::class.java),
            TtsGenerator::class.java
        )
        if (result.isSupported) {
            return result.result as TtsGenerator
        }
        // With a null config the builder keeps its own settings; the HTTP factory is set in both
        // cases.
        val builder = TtsConfig.Builder()
        if (ttsConfig != null) {
            builder.setConfig(ttsConfig)
        }
        builder.httpFactory(DefaultHttpClientFactory())
        return builder.build()
    }

    /**
     * 使用自定义的TTS生成器配置
     */
    fun createPlayer(ttsGenerator: TtsGenerator): FocusTtsPlayer {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(ttsGenerator),
            this,
            changeQuickRedirect,
            false,
            38615,
            arrayOf<Class<*>>(TtsGenerator::class.java),
            FocusTtsPlayer::class.java
        )
        if (result.isSupported) {
            return result.result as FocusTtsPlayer
        }
        // The player gets the Context given to this factory. init runs before the player is
        // returned, so callers always receive an initialised player.
        val player = FocusTtsPlayer(
            TtsPlayer2.Builder().setGenerator(ttsGenerator).build(),
            appContext
        )
        player.init()
        return player
    }


    /**
     * 使用默认的TTS生成器配置
     */
    @Suppress("unused")
    fun newPlayer(): ITtsPlayer {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            38617,
            arrayOf<Class<*>>(),
            ITtsPlayer::class.java
        )
        if (result.isSupported) {
            return result.result as ITtsPlayer
        }
        // FocusTtsPlayer is returned as an ITtsPlayer, built on a generator with default config.
        return createPlayer(buildGenerator())
    }

    /**
     * Supplies generators with an OkHttpClient that has 10-second connect, read and write
     * timeouts, and with the API host.
     */
    private class DefaultHttpClientFactory : HttpClientFactory {
        override fun create(): OkHttpClient {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                38621,
                arrayOf<Class<*>>(),
                OkHttpClient::class.java
            )
            if (result.isSupported) {
                return result.result as OkHttpClient
            }
            val unit = TimeUnit.SECONDS
            // The interceptor adds common parameters using the global app from AppContext, not
            // this factory's Context, and signs the parameter map through CuidProvider.
            return OkHttpClient.Builder()
                .connectTimeout(10, unit)
                .readTimeout(10, unit)
                .writeTimeout(10, unit)
                .addInterceptor(
                    CommonParamsInterceptor(
                        AppContext.getApp()
                    ) { params: HashMap<String, String> ->
                        CuidProvider.signParams(params)
                    })
                .build()
        }

        override fun getHost(): String {
            val result = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                38622,
                arrayOf<Class<*>>(),
                String::class.java
            )
            if (result.isSupported) {
                return result.result as String
            }
            // Read on every call, so the API host of the current environment is used.
            return ApiHostConfig.getBaseUrl() + "/"
        }

        /**
         * Inside this nested class, this field shadows the outer one, so create and getHost
         * consult their own redirect.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * This field is consulted by buildGenerator, createPlayer and newPlayer.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
