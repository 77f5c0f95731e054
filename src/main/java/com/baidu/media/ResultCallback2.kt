/*
 * Two-method callback: onSuccess takes nothing, onError receives a string.
 */
package com.baidu.media

interface ResultCallback2 {
    fun onSuccess()
    fun onError(e: String)
}
