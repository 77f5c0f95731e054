/*
 * Builds a code, msg and data JSON envelope with GsonUtils and hands it to a HybridWebView
 * ReturnCallback; error replies leave data null, the success reply uses code 0 with message
 * "success", and each reply logs its JSON before calling back.
 */
package com.syronix.model

import androidx.annotation.Keep
import com.baidu.media.TaggedLogger
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.gson.GsonUtils
import java.io.Serializable

@Keep
data class ReturnResponse<T>(
    val code: Int = 0,
    val msg: String = "",
    val data: T? = null,
) : Serializable {
    companion object {
        val L = TaggedLogger("ReturnResponse", true)
        const val CODE_OK = 0
        const val CODE_USER_CANCEL = -999

        /**
         * CODE_SUCCESS and CODE_OK share the value 0.
         */
        const val CODE_SUCCESS = 0
        const val CODE_PARAM_ERROR = 400
        const val CODE_UNAUTHORIZED = 401
        const val CODE_FORBIDDEN = 403
        const val CODE_NOT_FOUND = 404
        const val CODE_METHOD_DISABLED = 405
        const val CODE_TOO_MANY_REQUESTS = 429
        const val CODE_CLIENT_ERROR = 500
        const val CODE_SERVICE_UNAVAILABLE = 503

        fun toErrorJson(code: Int, msg: String = ""): String {
            // String only fills the type parameter; data stays null.
            return GsonUtils.toJson(ReturnResponse<String>(code = code, msg = msg))
        }

        fun HybridWebView.ReturnCallback.replyCode(code: Int) {
            val json = toErrorJson(code)
            L.e("ReturnResponse", json)
            call(json)
        }

        fun HybridWebView.ReturnCallback.replyError(code: Int, msg: String) {
            val json = toErrorJson(code, msg)
            L.e("ReturnResponse", json)
            call(json)
        }

        fun <T> HybridWebView.ReturnCallback.replySuccess(result: T) {
            val json = GsonUtils.toJson(ReturnResponse(CODE_SUCCESS, msg = "success", data = result))
            L.e("ReturnResponse", json)
            call(json)
        }

    }
}
