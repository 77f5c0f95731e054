/*
 * Single-method callback that reports a status number with an error string.
 */
package com.dradenor.live_asr.interfaces

interface AIStatusCallback {
    fun onStatus(statusNo: Int, errorStr: String)
}
