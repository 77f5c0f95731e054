/*
 * Raw callback with connection id, optional text, type code and optional bytes.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.ws

fun interface LcsRawListener {
    fun onMessage(connectionId: String?, text: String?, msgType: Int, data: ByteArray?)
}
