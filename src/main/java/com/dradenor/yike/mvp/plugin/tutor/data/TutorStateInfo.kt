/*
 * Serializable value holding an assistant's id, name, status code and push text.
 */
package com.dradenor.yike.mvp.plugin.tutor.data

import java.io.Serializable

/**
 * 小助状态信息
 */
data class TutorStateInfo(
    var assistantId: Long = 0L,
    var assistantName: String? = "",
    var assistantOnlineStatus: Int = 0,
    var onlinePush: String = ""
) : Serializable {
    /**
     * Only status code 1 counts as online, so the default 0 reads as offline.
     */
    val isOnline: Boolean
        get() = assistantOnlineStatus == 1
}
