/*
 * Callback contract for H5 play start, progress, completion and errors.
 */
package com.dradenor.yike.ai.teaching.service

interface H5PlayCallback {
    fun onPlayStart()
    fun onPlayComplete()
    fun onPlayUpdate(duration: Long, process: Long)
    fun onPlayError(code: Int, msg: String)
}
