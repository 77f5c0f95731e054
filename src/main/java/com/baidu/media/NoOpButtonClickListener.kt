/*
 * Dialog button listener whose left and right button handlers do nothing; subclasses override
 * either one.
 */
package com.baidu.media

import com.baidu.homework.common.ui.dialog.DialogUtil

/**
 * 弹框按钮点击监听器空实现
 */
open class NoOpButtonClickListener : DialogUtil.ButtonClickListener {

    override fun OnLeftButtonClick() {
        // 左按钮点击
    }

    override fun OnRightButtonClick() {
        // 右按钮点击
    }
}
