/*
 * Minimal show and hide contract for a view added to the player.
 */
package com.dradenor.course_ai.player.interfacePlayer

interface IAiAddedView {

    fun show()

    fun hide()
}
