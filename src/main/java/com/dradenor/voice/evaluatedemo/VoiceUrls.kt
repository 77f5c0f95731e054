/*
 * Chooses the endpoint for a speech request and writes it onto the request's nested config.
 * Recognition requests get a Chinese recognition URL, chosen by the WebSocket, V2 and tips flags.
 * Evaluation requests get a URL chosen by language, transport and V2. For English, that URL is
 * then swapped for its new-model counterpart when either upgrade switch matches 1. Evaluation
 * routes, and the null-config case, are logged and reported as a stat event. setUrls is the only
 * public method, and for evaluation it runs the helpers in this order: switch flags, base URL,
 * replacement, report.
 */
package com.dradenor.voice.evaluatedemo

import com.baidu.media.LiveStatEvents
import com.baidu.media.StatLogger
import com.baidu.media.SwitchConfig2
import com.baidu.media.SwitchKey
import com.baidu.media.TaggedLogger
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig

object VoiceUrls {

    /**
     * These Chinese evaluation endpoints are chosen by getEvalHttpUrl or getEvalWssUrl; only the
     * HTTP form can get the tips suffix.
     */
    const val EVALUATE_CHINESE_HTTP_URL_V2 = "https://speech.api.example/gop/cn/v2/dynamic/recognize"
    const val EVALUATE_CHINESE_WS_URL_V2 = "wss://speech.api.example/gop/cn/v2/ws/speech"

    // 语音评测中文
    const val EVALUATE_CHINESE_HTTP_URL = "https://speech.api.example/gop/cn/dynamic/recognize"
    const val EVALUATE_CHINESE_WS_URL = "wss://speech.api.example/gop/cn/ws/speech"

    // 语音评测英文
    const val EVALUATE_ENGLISH_HTTP_URL_V2 = "https://speechgop.api.example/gop/v2/dynamic/recognize"
    const val EVALUATE_ENGLISH_WS_URL_V2 = "wss://speechgop.api.example/gop/v2/ws/speech"
    const val EVALUATE_ENGLISH_HTTP_URL = "https://speechgop.api.example/gop2/dynamic/recognize"
    const val EVALUATE_ENGLISH_WS_URL = "wss://speechgop.api.example/gop2/ws/speech"

    /**
     * The _NEW English endpoints are never picked directly; replaceEvaluateUrlIfNeeded maps each
     * older English URL, with or without the tips suffix for HTTP, onto its counterpart here.
     */
    const val EVALUATE_ENGLISH_HTTP_URL_V2_NEW = "https://speech.api.example/onlinegop/gop/v2/dynamic/recognize"
    const val EVALUATE_ENGLISH_WS_URL_V2_NEW = "wss://speech.api.example/onlinegop/gop/v2/ws/speech"
    const val EVALUATE_ENGLISH_HTTP_URL_NEW = "https://speech.api.example/onlinegop/gop2/dynamic/recognize"
    const val EVALUATE_ENGLISH_WS_URL_NEW = "wss://speech.api.example/onlinegop/gop2/ws/speech"

    // 音频识别中文
    const val RECOGNIZE_CHINESE_HTTP_URL_V2 = "https://speech.api.example/asr/cn/audio2words/v2/dynamic/recognize"
    const val RECOGNIZE_CHINESE_WS_URL_V2 = "wss://speech.api.example/asr/cn/audioSearch/v2/ws/speech"
    const val RECOGNIZE_CHINESE_HTTP_URL = "https://speech.api.example/asr/cn/audio2words/dynamic/recognize"
    const val RECOGNIZE_CHINESE_WS_URL = "wss://speech.api.example/asr/cn/audioSearch/ws/speech"

    private val logger = TaggedLogger("VoiceUrls", true)

    /**
     * Holds the switch results once, so the URL replacement and the reported values always agree.
     */
    data class EvaluateRouteFlags(
        val voiceUpgrade: Boolean,
        val voiceUpgradeLive: Boolean,
        val useNewEnglishUrl: Boolean
    )

    /**
     * Appended to HTTP evaluation URLs and to both recognition transports when isTipsUrl() is
     * true; the replacement table lists the suffixed forms because it matches whole strings.
     */
    const val TIPS_URL_PARAM_2 = "?__tips__=1"

    fun setUrls(config: RequestConfig?) {
        // A null config assigns nothing; it only reports a fixed URL with all flags false, which
        // the report records as configNil "1" and isChinese "1".
        if (config == null) {
            val devFallbackUrl = "https://speech.api.example/gop/cn/dynamic/recognize"
            reportSpeechEvaluationURLRoute(
                null,
                EvaluateRouteFlags(
                    voiceUpgrade = false,
                    voiceUpgradeLive = false,
                    useNewEnglishUrl = false
                ),
                devFallbackUrl
            )
            return
        }

        when {
            // 音频转文字
            config.isRecognize -> {
                // The recognition path reads no switches and sends no report.
                config.zybRequestConfig.recognitionUrl = getRecognizeUrl(config)
            }
            // 语音评测
            config.isEvaluate -> {
                // For Chinese requests useNewEnglishUrl is always false, so the replacement step
                // returns the base URL unchanged.
                val routeFlags = getEvaluateRouteFlags(config)
                val baseUrl = if (config.zybRequestConfig.isUseWebSocket) {
                    getEvalWssUrl(config)
                } else {
                    getEvalHttpUrl(config)
                }
                // Example: English, HTTP, not V2, tips on gives EVALUATE_ENGLISH_HTTP_URL plus
                // "?__tips__=1", which the table maps to EVALUATE_ENGLISH_HTTP_URL_NEW plus the
                // same suffix.
                val targetUrl = replaceEvaluateUrlIfNeeded(baseUrl, routeFlags.useNewEnglishUrl)
                config.zybRequestConfig.evaluateUrl = targetUrl
                // The report reads the URL back from the config field rather than using targetUrl.
                reportSpeechEvaluationURLRoute(config, routeFlags, config.zybRequestConfig.evaluateUrl)
            }
            else -> throw IllegalArgumentException("unknown request type")
        }
    }

    private fun getEvalHttpUrl(config: RequestConfig): String {
        val urlParam2 = if (config.zybRequestConfig.isTipsUrl()) TIPS_URL_PARAM_2 else ""
        return if (config.isChinese) {
            if (config.zybRequestConfig.isSelectV2) {
                EVALUATE_CHINESE_HTTP_URL_V2 + urlParam2
            } else {
                EVALUATE_CHINESE_HTTP_URL + urlParam2
            }
        } else {
            if (config.zybRequestConfig.isSelectV2) {
                EVALUATE_ENGLISH_HTTP_URL_V2 + urlParam2
            } else {
                EVALUATE_ENGLISH_HTTP_URL + urlParam2
            }
        }
    }


    /**
     * No tips suffix is added here, so WebSocket URLs match the plain WS entries in the
     * replacement table.
     */
    private fun getEvalWssUrl(config: RequestConfig): String {
        return if (config.isChinese) {
            if (config.zybRequestConfig.isSelectV2) {
                EVALUATE_CHINESE_WS_URL_V2
            } else {
                EVALUATE_CHINESE_WS_URL
            }

        } else {
            if (config.zybRequestConfig.isSelectV2) {
                EVALUATE_ENGLISH_WS_URL_V2
            } else {
                EVALUATE_ENGLISH_WS_URL
            }
        }
    }

    private fun getEvaluateRouteFlags(config: RequestConfig): EvaluateRouteFlags {
        val voiceUpgradePre = SwitchConfig2.getSwitch(SwitchKey.voice_upgrade)
        val voiceUpgradeLive = SwitchConfig2.getSwitch(SwitchKey.voice_upgrade_live)
        // A switch counts as on only when match is exactly 1L; any other value means off.
        val isVoiceUpgrade = voiceUpgradePre.match == 1L
        val isVoiceUpgradeLive = voiceUpgradeLive.match == 1L
        // 英文评测在任一升级开关打开时改用新模型地址
        val useNewEnglishUrl = !config.isChinese && ((isVoiceUpgrade) || isVoiceUpgradeLive)
        logger.e("VoiceUrls", "voiceUpgrade useNewEnglishUrl=$useNewEnglishUrl isChinese=${config.isChinese} preClass.match=${voiceUpgradePre.match} inClass.match=${voiceUpgradeLive.match}")
        return EvaluateRouteFlags(
            voiceUpgrade = isVoiceUpgrade,
            voiceUpgradeLive = isVoiceUpgradeLive,
            useNewEnglishUrl = useNewEnglishUrl
        )
    }

    private fun replaceEvaluateUrlIfNeeded(originUrl: String, useNewEnglishUrl: Boolean): String {
        if (!useNewEnglishUrl) return originUrl
        // Matching is exact string equality, so Chinese URLs and any unlisted string pass through
        // unchanged.
        val targetUrl = when (originUrl) {
            EVALUATE_ENGLISH_HTTP_URL -> EVALUATE_ENGLISH_HTTP_URL_NEW
            EVALUATE_ENGLISH_WS_URL -> EVALUATE_ENGLISH_WS_URL_NEW
            EVALUATE_ENGLISH_HTTP_URL_V2 -> EVALUATE_ENGLISH_HTTP_URL_V2_NEW
            EVALUATE_ENGLISH_WS_URL_V2 -> EVALUATE_ENGLISH_WS_URL_V2_NEW
            EVALUATE_ENGLISH_HTTP_URL + TIPS_URL_PARAM_2 ->
                EVALUATE_ENGLISH_HTTP_URL_NEW + TIPS_URL_PARAM_2
            EVALUATE_ENGLISH_HTTP_URL_V2 + TIPS_URL_PARAM_2 ->
                EVALUATE_ENGLISH_HTTP_URL_V2_NEW + TIPS_URL_PARAM_2
            else -> originUrl
        }
        // Logged only when the switch routing is active, because of the early return above.
        logger.e("VoiceUrls", "replaceEvaluateUrlIfNeeded originUrl=$originUrl targetUrl=$targetUrl")
        return targetUrl
    }

    private fun reportSpeechEvaluationURLRoute(
        config: RequestConfig?,
        flags: EvaluateRouteFlags,
        url: String
    ) {
        // Each flag is encoded as "1" or "0", and the same strings feed both the log line and the
        // stat event.
        val configNil = if (config == null) "1" else "0"
        // A null config is reported as Chinese.
        val isChinese = if (config == null || config.isChinese) "1" else "0"
        val useLCS = if (config != null && config.zybRequestConfig?.isUseWebSocket == true) "1" else "0"
        val voiceUpgrade = if (flags.voiceUpgrade) "1" else "0"
        val voiceUpgradeLive = if (flags.voiceUpgradeLive) "1" else "0"
        val useNewEnglishURL = if (flags.useNewEnglishUrl) "1" else "0"
        logSpeechEvaluationURLRoute(
            label = config?.from.orEmpty(),
            configNil = configNil,
            isChinese = isChinese,
            useLCS = useLCS,
            voiceUpgrade = voiceUpgrade,
            voiceUpgradeLive = voiceUpgradeLive,
            useNewEnglishURL = useNewEnglishURL,
            finalUrl = url
        )
        // Arguments after the event alternate between key and value.
        StatLogger.report(
            LiveStatEvents.speechSdkNewModelHit,
            "configNil", configNil,
            "isChinese", isChinese,
            "useLCS", useLCS,
            "voiceUpgrade", voiceUpgrade,
            "voiceUpgradeLive", voiceUpgradeLive,
            "useNewEnglishURL", useNewEnglishURL,
            "url", url
        )
    }

    private fun logSpeechEvaluationURLRoute(
        label: String,
        configNil: String,
        isChinese: String,
        useLCS: String,
        voiceUpgrade: String,
        voiceUpgradeLive: String,
        useNewEnglishURL: String,
        finalUrl: String
    ) {
        // Only "1" reads as yes/on; any other value prints as no/off.
        val message =
            "【语音测评】评测地址路由 | 业务标识=$label | 配置为空=${if (configNil == "1") "是" else "否"} | 中文测评=${if (isChinese == "1") "是" else "否"} | 长连接=${if (useLCS == "1") "是" else "否"} | uid开关=${if (voiceUpgrade == "1") "开" else "关"} | 课中开关=${if (voiceUpgradeLive == "1") "开" else "关"} | 使用英文新模型地址=${if (useNewEnglishURL == "1") "是" else "否"} | 最终地址=$finalUrl"
        logger.e("VoiceUrls", message)
    }

    private fun getRecognizeUrl(config: RequestConfig): String {
        val urlParam2 = if (config.zybRequestConfig.isTipsUrl()) TIPS_URL_PARAM_2 else ""
        // Transport is chosen before V2, and the tips suffix is added for WebSocket too, unlike
        // evaluation.
        return if (config.zybRequestConfig.isUseWebSocket) {
            if (config.zybRequestConfig.isSelectV2) {
                RECOGNIZE_CHINESE_WS_URL_V2 + urlParam2
            } else {
                RECOGNIZE_CHINESE_WS_URL + urlParam2
            }
        } else {
            if (config.zybRequestConfig.isSelectV2) {
                RECOGNIZE_CHINESE_HTTP_URL_V2 + urlParam2
            } else {
                RECOGNIZE_CHINESE_HTTP_URL + urlParam2
            }
        }
    }
}
