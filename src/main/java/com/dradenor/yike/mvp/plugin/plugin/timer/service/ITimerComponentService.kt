/*
 * Declares a component service contract that receives timer signal beans and handles each one.
 */
package com.dradenor.yike.mvp.plugin.plugin.timer.service

import com.baidu.media.IComponentService
import com.dradenor.yike.mvp.plugin.plugin.timer.model.TimerSignalBean

interface ITimerComponentService : IComponentService {

    fun dealTimerSignal(timerOriginalBean: TimerSignalBean)
}
