package com.dradenor.yike.mvp.plugin.digitalhuman.view.state

import com.dradenor.yike.mvp.plugin.digitalhuman.coordinator.DhInteractState

/**
 * 状态子 View 的统一协议：
 * - 暴露当前文字；
 * - onShow / onHide 为可选生命周期钩子，release 必须实现。
 */
interface DhStateSubView {
    val text: String

    /**
     * previousState defaults to null, so callers may omit it.
     */
    fun onShow(previousState: DhInteractState? = null) {}
    fun onHide() {}
    /**
     * No default body, so every sub view must free its own resources.
     */
    fun release()
}
