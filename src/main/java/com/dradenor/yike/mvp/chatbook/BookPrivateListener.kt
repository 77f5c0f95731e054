/*
 * Callback through which BookPrivateConsumer hands on each code-83210 message.
 */
package com.dradenor.yike.mvp.chatbook

import org.json.JSONObject

interface BookPrivateListener {
    fun onReceivePrivateChatMessage(jsonObject: JSONObject)
}
