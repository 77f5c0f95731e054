/*
 * Contract for gesture feedback views: a volume indicator that removes itself, and a speed view.
 */
package com.dradenor.course_ai.player.interfacePlayer

interface IAiPlayerGestureView {


    /**
     * 添加音量 view 并自动移除
     */
    fun addSoundViewAndAutoRemoveView(maxVolume: Int, currentVolume: Int)


    fun removeSpeedView()


    fun addSpeedView()
}
