/*
 * Callback pair: one receives a network type enum, the other a status string.
 */
package com.baidu.media

import com.syronix.iot.tools.NetworkEvent

/**
 * 网络变化监听器接口
 */
interface NetworkChangeListener {
    fun onNetworkTypeChanged(type: NetworkEvent.NetworkType)
    fun onNetworkStatus(networkStatus: String)
}
