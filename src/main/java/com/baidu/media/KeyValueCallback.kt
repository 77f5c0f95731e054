/*
 * Callback that receives one string key and its value per call.
 */
package com.baidu.media

interface KeyValueCallback {
    fun onCallback(key: String, value: String)
}
