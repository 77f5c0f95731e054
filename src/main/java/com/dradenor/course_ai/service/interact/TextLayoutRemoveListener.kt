/*
 * Removes a text layout from its task's container once an animation ends, then clears the view
 * references held by the service so it no longer points at detached views. Start, cancel and
 * repeat events are ignored.
 */
package com.dradenor.course_ai.service.interact

import android.animation.Animator
import android.view.View

class TextLayoutRemoveListener(
    private val task: VirtualHumanPopupComponentService.VirtualHumanTask,
    private val layout: View,
    private val service: VirtualHumanPopupComponentService
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        task.container.removeView(layout)
        // 清空缓存
        service.apply {
            ivTeacher = null
            txTeacherParent = null
            ivPopBg = null
            textParent = null
            textLayout = null
            originalTextView = null
            chineseTextView = null
            textLayout = null
        }
        service.L.e(service.TAG, "布局已移除")
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
