/*
 * Wraps the product identifier that Gson writes as the request's context block.
 */
package com.syronix.iot.ttsplayer.bean

import com.google.gson.annotations.SerializedName

data class AiSpeechTtsContext(
    @SerializedName("productId") private val productId: String = "YOUR_PRODUCT_ID"
)
