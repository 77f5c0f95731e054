/*
 * Sends PageEntered to the state machine the first time the snowball shows INTRO_LOOP, and a
 * shared BooleanRef keeps it to one dispatch.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.snowball.AiOralSnowballAction
import com.dradenor.yike.mvp.aioral.state.AiOralEvent
import kotlin.jvm.internal.Ref

internal class EnterOralPage2(
    private val readQuestionDispatched: Ref.BooleanRef,
    private val activity: AiOralActivity,
) : Function1<AiOralSnowballAction, Unit> {
    override fun invoke(action: AiOralSnowballAction) {
        if (action == AiOralSnowballAction.INTRO_LOOP && !readQuestionDispatched.element) {
            // The flag is set before dispatch, so an INTRO_LOOP arriving during dispatch is
            // ignored.
            readQuestionDispatched.element = true
            AiOralActivity.UI_L.e("ai口述题ui", "[STATE] 入场完成且介绍循环已显示，通知状态机进入读题")
            activity.dispatchStateEvent(AiOralEvent.PageEntered)
        }
    }
}
