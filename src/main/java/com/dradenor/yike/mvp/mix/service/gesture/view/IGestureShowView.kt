/*
 * Contract for a seek indicator: time values, direction-aware showing, and dismissal.
 */
package com.dradenor.yike.mvp.mix.service.gesture.view

interface IGestureShowView {
    fun setValue(currentTimeStr: String, totalTimeStr: String, currentTime: Long, mTotalTimeOfMillionSecond: Long)
    fun show(isForward: Boolean, text: String)
    fun dismiss()
}
