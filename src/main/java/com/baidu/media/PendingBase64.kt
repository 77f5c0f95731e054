package com.baidu.media

/**
 * Hands a picture given as Base64 to the circle-question page (CircleQuestionActivity) without passing it through the
 * intent, whose size is limited: the page takes it once, then clears it.
 */
object PendingBase64 {
    @Volatile
    @JvmStatic
    var base64: String? = null
}
