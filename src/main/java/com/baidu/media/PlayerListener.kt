package com.baidu.media

/**
 * All callbacks default to no-ops, so implementers override only what they need.
 */
interface PlayerListener {
    fun onStart() {}
    fun onError(what: Int, extra: Int) {}
    fun onCompletion() {}
    fun onPrepared() {}
    fun onReleased() {}
}
