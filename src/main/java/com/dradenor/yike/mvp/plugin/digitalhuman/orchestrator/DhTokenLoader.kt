/*
 * Implements the token provider. It requests an AI token through the shared network sender. A
 * non-empty token is combined with the user's uid3 and the DNS host into a WebSocket
 * connect_params JSON, while an empty token or a network error calls onFailure instead. The
 * companion also lets callers replace the url field afterwards.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.orchestrator

import android.text.TextUtils
import com.baidu.media.HostConfig
import com.baidu.media.LiveCommonHelper
import com.baidu.media.NetRequestSender
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.dradenor.live_asr.AIWriteStartTokenInfo
import org.json.JSONObject

/**
 * Token 获取函数：
 * 先通过网络获取 AI token，再结合 HostConfig.getDnsHost() 与 uid3 构造 connect_params。
 */
class DhTokenLoader : DhTokenProvider {
    override fun load(
        onSuccess: (connectParams: String) -> Unit,
        onFailure: () -> Unit
    ) {
        val input = AIWriteStartTokenInfo.Input.buildInput()
        NetRequestSender.send(LiveCommonHelper.getApplication(), input,
            object : Net.SuccessListener<AIWriteStartTokenInfo>() {
                override fun onResponse(response: AIWriteStartTokenInfo) {
                    val token = response.token
                    // TextUtils.isEmpty treats null and "" alike, so a missing token fails rather
                    // than producing params with an empty token.
                    if (TextUtils.isEmpty(token)) {
                        onFailure()
                        return
                    }
                    // The DNS host becomes the base of the WebSocket url; see buildConnectParams
                    // for the empty-host case.
                    onSuccess(buildConnectParams(token, LiveCommonHelper.getInstance().getUid3().toString(), HostConfig.getDnsHost()))
                }
            },
            object: Net.ErrorListener() {
                override fun onErrorResponse(error: NetError) {
                    onFailure()
                }
            })
    }

    companion object {
        private const val WS_CONNECT_PATH = "/classai/ws/connect"

        private const val PING_INTERVAL_SECS = 10

        private const val RECONNECT_MAX_COUNT = 3

        /**
         * 组装 connect_params JSON。
         * url 为 wss://aiConnectBaseUrl + WS_CONNECT_PATH；aiConnectBaseUrl 为空时只用 WS_CONNECT_PATH。
         */
        fun buildConnectParams(token: String, uid3: String, aiConnectBaseUrl: String?): String {
            val scheme = "wss"

            val prefix = if (TextUtils.isEmpty(aiConnectBaseUrl)) {
                ""
            } else {
                "${scheme}://${aiConnectBaseUrl}"
            }
            val url = "${prefix}${WS_CONNECT_PATH}"
            return JSONObject().apply {
                put("uId", uid3)
                put("reconnect_max_count", RECONNECT_MAX_COUNT)
                put("ping_interval_secs", PING_INTERVAL_SECS)
                put("auto_reconnect", true)
                put("url", url)
                put("token", token)
            }.toString()
        }

        /** 用 wsUrl 覆盖 connectParams 中的 url 字段，解析失败时原样返回 connectParams */
        fun overrideConnectUrl(connectParams: String, wsUrl: String): String {
            // Invalid JSON makes the JSONObject constructor throw, and runCatching turns that into
            // returning the input unchanged.
            return runCatching {
                JSONObject(connectParams).apply { put("url", wsUrl) }.toString()
            }.getOrDefault(connectParams)
        }
    }
}
