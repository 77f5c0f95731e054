/*
 * String labels for connection kinds: wifi, cellular generations 2G through 5G, and others.
 */
package com.dradenor.doraemon.common.constant

class NetworkStatusType {
    companion object {
        const val Wifi = "wifi"
        const val N2G = "2G"
        const val N3G = "3G"
        const val N4G = "4G"
        const val N_5G = "5G"
        const val Others = "others"
    }
}
