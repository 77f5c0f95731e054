/*
 * Open class whose seekTo throws NullPointerException for every position.
 */
package com.baidu.media

open class PlaybackStub {

    fun seekTo(position: Int) {
        throw NullPointerException()
    }
}
