/*
 * Declares title-bar controls: bottom line visibility, right button state, manage click.
 */
package com.dradenor.yike.mvp.offline.view

interface TopTitleDecorate {
    // 是否展示标题底部线
    fun  titleLineVisible(visible: Boolean)

    fun setRightBtn(hasData: Boolean = false)

    fun performManageClick()
}
