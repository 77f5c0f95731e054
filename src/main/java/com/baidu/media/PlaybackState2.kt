/*
 * Enumerates seven playback states, covering idle, fade, loop and finish phases.
 */
package com.baidu.media

enum class PlaybackState2 { IDLE, PLAYING_IN, LOOPING, PLAYING_READY_FINISH, FADING_IN, PLAYING_FINISHED, PLAYING_OUT }
