package com.dradenor.yike.mvp.plugin.lottie.view

/**
 * Implementations play one animation per type code and hide it again on release.
 */
interface ILottieShowView {

    /**
     * 显示动画
     *
     * @param type
     */
    fun show(type: Int)

    /**
     * 释放view
     */
    fun release()

    /**
     *是否的显示的view·
     *
     * @return boolean
     */
    fun isShowing(): Boolean

    /**
     * 屏幕位置切换
     */
    fun onPositionChange(isFull: Boolean)
}
