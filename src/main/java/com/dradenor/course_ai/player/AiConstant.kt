/*
 * Shared integer constants for the player: three message codes and the seek bar's maximum progress
 * value.
 */
package com.dradenor.course_ai.player

class AiConstant {
    companion object {
        const val AI_SOUND_HIDE_MESSAGE = 100

        const val AI_PICTURE_SHOW_MESSAGE = 101

        const val AI_CONTROLLER_HIDE_BAR = 102

        const val MAX_SEEK_BAR_PROGRESS = 1000
    }
}
