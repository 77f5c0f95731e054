/*
 * Callback a bar strategy uses to ask its host to hide the bar.
 */
package com.dradenor.course_ai.player.controller

interface ControllerBarStrategyListener {
    fun hideBar()
}
