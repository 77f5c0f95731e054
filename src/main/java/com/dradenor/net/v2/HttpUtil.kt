/*
 * Builds the request URL for an InputBase, either signed or with the common parameters plus an
 * optional tips flag, and passes the result through NetController.filterUrl.
 */
package com.dradenor.net.v2

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetController
import com.baidu.homework.common.net.core.HWNetwork
import com.baidu.homework.common.net.model.v1.common.InputBase

class HttpUtil {
    companion object {
        @JvmStatic
        fun appendUniqueCommonAndTipsParamsForInputBase(inputBase: InputBase): String {
            var updatedUrl = Net.appendUniqueCommonParamsForInputBase(inputBase, null as String?)
            // The tips flag is added only when HWNetwork has tips enabled.
            if (HWNetwork.isEnableTips()) {
                updatedUrl += "&__tips__=1"
            }
            return updatedUrl
        }

        @JvmStatic
        fun getInputUrl(input: InputBase, antispam: Boolean): String {
            // antispam picks the signed URL, which skips the tips flag that the other branch may
            // append.
            val baseUrl = if (antispam) {
                Net.appendSign(input)
            } else {
                appendUniqueCommonAndTipsParamsForInputBase(input)
            }
            return NetController.filterUrl(baseUrl)
        }
    }
}
