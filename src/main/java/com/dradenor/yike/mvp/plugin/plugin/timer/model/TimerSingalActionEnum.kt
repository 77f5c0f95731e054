/*
 * String constants naming the timer signal actions, grouped under an annotation that can mark
 * functions, fields and parameters meant to hold one of them.
 */
package com.dradenor.yike.mvp.plugin.plugin.timer.model

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class TimerSingalActionEnum {

    companion object {

        const val TIMER_CLOSE = "Timer_close"

        const val TIMER_STATE = "Timer_state"

        const val TIMER_MOVE = "Timer_move"

        const val TIMER_START = "Timer_start"

        const val TIMER_PAUSE = "Timer_pause"

        const val TIMER_RESUME = "Timer_resume"

        const val TIMER_RESET = "Timer_reset"

        const val TIMER_PLAY = "Timer_play"
    }

}
