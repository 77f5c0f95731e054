/*
 * Filters signal messages down to AI action signals by removing, in place from the caller's list,
 * every message whose ext lacks interact_action 3.
 */
package com.dradenor.course_ai.signal.util

import com.dradenor.yike.mvp.video.message.MediaMessage

const val INTERACT_ACTION_KEY = "interact_action"
// ext 中 interact_action 为该值时表示 AI 动作信令
const val INTERACT_ACTION = 3

fun checkInteractAction(mediaMessages: MutableList<MediaMessage>) {
    val iterator = mediaMessages.iterator()
    while (iterator.hasNext()) {
        if (!iterator.next().isAiAction()) {
            iterator.remove()
        }
    }
}

private fun MediaMessage.isAiAction() :Boolean{
    // True only when ext is non-null and holds an Int equal to 3 under the key; a Long or String
    // value counts as false.
    return this.ext?.let {ext ->
        if (ext.containsKey(INTERACT_ACTION_KEY)){
            (ext[INTERACT_ACTION_KEY] as? Int)?.let {
                if (it == INTERACT_ACTION){
                    return true
                }
            }
            return@isAiAction false
        }
        return@isAiAction false
    }?: false

}
