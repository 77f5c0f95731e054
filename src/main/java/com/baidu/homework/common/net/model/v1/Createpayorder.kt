/*
 * Response model and request Input for the pay-order creation call. The Input carries one payInfo
 * string. It sends that string as the single entry of the params map and, URL-encoded through
 * TextUtil, in the query string that toString builds. Inputs can only be created through
 * buildInput, because the constructor is private.
 */
package com.baidu.homework.common.net.model.v1

import com.baidu.media.ApiHost
import com.baidu.homework.common.net.model.v1.common.InputBase
import com.baidu.homework.common.utils.TextUtil
import java.io.Serializable

/**
 * javaClass : com.baidu.homework.common.net.model.v1.Createpayorder
 */
class Createpayorder(payInfo:String = "") : Serializable {
    var payInfo: String = payInfo
        set(payInfo) {
            field = payInfo
        }

    class Input private constructor(payInfo:String) : InputBase() {

        var payInfo: String = payInfo
            set(payInfo) {
                field = payInfo
            }

        init {
            __aClass = Createpayorder::class.java
            __url = URL
            __pid = "vip"
            __method = 0
        }

        /**
         * A fresh map is built on each call, so callers can change it without touching the Input.
         */
        override fun getParams(): MutableMap<String, Any?> {
            val _params: MutableMap<String, Any?> = HashMap()
            _params["payInfo"] = payInfo
            return _params
        }

        override fun toString(): String {
            // The query starts with '&' right after '?', so the final text reads path?&payInfo=
            // followed by the encoded value.
            var params = "&payInfo=${TextUtil.encode(payInfo)}"
            val finalUrl = ApiHost.encrypt(__pid) + URL + "?" + params
            return finalUrl
        }

        companion object {
            const val URL: String = "/support/pay/createpayorder"

            @JvmStatic
            fun buildInput(payInfo:String): Input {
                return Input(payInfo)
            }
        }
    }

}
