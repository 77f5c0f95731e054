/*
 * Callback that passes a float sound level for a given stream id.
 */
package com.dradenor.yike.mvp.schoolspeak

interface PrimaryAudioSoundListener {
    fun selfPrimarySound(streamId: String, soundLevel: Float)
}
