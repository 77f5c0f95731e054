/*
 * Logs the current Wi-Fi connection's RSSI, in dBm, under the stream tag at debug level.
 */
package com.baidu.media

import android.content.Context
import android.net.wifi.WifiManager

fun Context.logWifiRssi() {
    val wifiManager = getSystemService(Context.WIFI_SERVICE) as WifiManager
    val wifiInfo = wifiManager.connectionInfo
    val rssi = wifiInfo.rssi

    val logger = AppLogger
    logger.logDebugTagged("stream", "WIFI rssi：$rssi")
}
