/*
 * Chooses the API base URL: the DigitalRuntime debug host when debug mode is on and that host is
 * non-empty, otherwise the fixed production host.
 */
package com.baidu.media

import android.text.TextUtils
import com.baidu.digitalhuman.entry.DigitalRuntime

object ApiHostProvider {

    private val PROD_HOST = "https://api.example"

    fun getApiHost(): String {
        return if (DigitalRuntime.isDebugMode() && !TextUtils.isEmpty(
                DigitalRuntime.getDebugHost()
            )) {
            DigitalRuntime.getDebugHost()
        } else {
            PROD_HOST
        }
    }
}
