/*
 * Receives parsed tutor state updates; the parameter type allows null.
 */
package com.dradenor.yike.mvp.plugin.tutor

import com.dradenor.yike.mvp.plugin.tutor.data.TutorStateInfo

interface ITutorStateDelegate {
    fun changeState(info: TutorStateInfo?)
}
