/*
 * Chooses a timeout by network type: the Wi-Fi value on Wi-Fi, otherwise the mobile value. A
 * non-negative timeout set by a caller overrides both, and the base TimeoutSetting is built with
 * the Wi-Fi value.
 */
package com.baidu.media

import com.baidu.homework.common.utils.NetUtils

class NetworkAwareRetryPolicy(
    private val wifiInitialTimeoutMs: Int,
    private val mobileInitialTimeoutMs: Int,
    maxNumRetries: Int,
    backoffMultiplier: Float
) : TimeoutSetting(wifiInitialTimeoutMs, maxNumRetries, backoffMultiplier) {

    private var wifiConnected: Boolean? = null
    private var overriddenTimeoutMs: Int? = null

    // The network type is read once and then cached.
    private fun isWifi(): Boolean {
        if (wifiConnected == null) {
            wifiConnected = NetUtils.isWifiConnected()
        }
        return wifiConnected!!
    }

    override fun getTimeout(): Int {
            // The override takes priority, so once it is set the network type is no longer
            // checked.
            if (overriddenTimeoutMs != null) {
                return overriddenTimeoutMs!!
            }
            return if (isWifi()) {
                wifiInitialTimeoutMs
            } else {
                mobileInitialTimeoutMs
            }
        }

    override fun setTimeout(timeoutMs: Int) {
            // Negative values are ignored and the earlier result stays; for example,
            // setTimeout(-1) after setTimeout(5000) still yields 5000.
            if (timeoutMs >= 0) {
                overriddenTimeoutMs = timeoutMs
            }
        }
}
