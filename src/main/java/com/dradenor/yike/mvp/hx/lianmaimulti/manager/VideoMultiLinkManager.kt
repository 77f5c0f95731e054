/*
 * Singleton holding shared link-mic state: a per-uid map of mic beans, an interaction flag, and a
 * linking flag.
 */
package com.dradenor.yike.mvp.hx.lianmaimulti.manager

import com.dradenor.yike.mvp.hx.lianmaimulti.bean.VideoMultiMicBean

object VideoMultiLinkManager {
    val linkStatusMap = mutableMapOf<Long,VideoMultiMicBean>()
    // 是否有同学都过上麦互动，有则为true
    private var hasActive = false
    var isLinking = false
    fun hasInteract(): Boolean = hasActive
    fun setInteract(hasInteract: Boolean) {
        hasActive = hasInteract
    }
    fun setStudentLinkStatus(uid: Long, multiMicBean: VideoMultiMicBean) {
        // A repeated uid replaces that student's earlier bean.
        linkStatusMap[uid] = multiMicBean
    }
}
