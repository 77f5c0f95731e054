/*
 * Callback contract the consumer uses to hand status changes to its owner.
 */
package com.dradenor.yike.mvp.plugin.assist

import com.dradenor.yike.mvp.plugin.tutor.data.TutorStateInfo

interface AssistOnlineDelegate {

    fun changeStatus(isOnline: Boolean)

    fun changeStatus(data: TutorStateInfo)
}
