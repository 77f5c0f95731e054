/*
 * Retry-dialog listener: the left button calls the activity's startSubmit again, and the right
 * button does nothing.
 */
package com.dradenor.yk.camera.wrapper

import com.baidu.homework.common.ui.dialog.DialogUtil

/**
 * 开始提交 重试 弹窗回调
 */
class StartSubmitRetryListener(private val activity: InRoomCorrectCameraActivity) : DialogUtil.ButtonClickListener {

    override fun OnLeftButtonClick() {
        activity.startSubmit()
    }

    override fun OnRightButtonClick() {}

}
