package com.baidu.media

/**
 * Listener of a [Player2] (set with setPlayerListener2). All callbacks default to no-ops, so
 * implementers override only what they need.
 */
interface MediaPlayerListener {
    fun onStart() {}
    fun onError(what: Int, extra: Int) {}
    fun onCompletion() {}
    fun onPrepared() {}
    fun onReleased() {}
}
