/*
 * Callback contract reporting a float sound level for a stream id.
 */
package com.dradenor.yike.mvp.allspeak

interface AudioSoundListener {
    fun selfSound(streamId: String, soundLevel: Float)
}
