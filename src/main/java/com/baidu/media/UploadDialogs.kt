/*
 * Shows four modal message dialogs for the upload flow, each built the same way. A DialogStyle
 * modifier is applied, tapping outside does not cancel, and the title, text and buttons are set
 * before show. Only the network-error and give-up dialogs take a click listener. The other two
 * offer a single right button with no listener attached here.
 */
package com.baidu.media

import android.app.Activity
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier

/**
 * 存储空间不足弹窗
 */
fun showStorageFullDialog(activity: Activity) {
    // A new modifier and dialog builder are created on every call, and nothing is shared between
    // dialogs.
    val modifier = BaseDialogModifier()
        .addModify(DialogStyle())
    DialogUtil()
        .messageDialog(activity)
        .modifier(modifier)
        .canceledOnTouchOutside(false)
        .title("存储空间不足")
        .message("请清理手机存储空间后再来上传作品")
        .rightButton("好的")
        .show()
}

/**
 * 上传失败弹窗
 */
fun showUploadFailedDialog(activity: Activity) {
    val modifier = BaseDialogModifier()
        .addModify(DialogStyle())
    DialogUtil()
        .messageDialog(activity)
        .modifier(modifier)
        .canceledOnTouchOutside(false)
        .title("作品提交失败")
        .message("请稍后重新上传或联系老师")
        .rightButton("好的")
        .show()
}

/**
 * 网络错误弹窗
 */
fun showNetworkErrorDialog(activity: Activity, btnOnClickListener: DialogUtil.ButtonClickListener) {
    val modifier = BaseDialogModifier()
        .addModify(DialogStyle())
    DialogUtil()
        .messageDialog(activity)
        .modifier(modifier)
        .canceledOnTouchOutside(false)
        .title("网络连接失败")
        .leftButton("取消").rightButton("重试")
        .message("请检查网络连接后重试")
        // 按钮点击回调
        .clickListener(btnOnClickListener)
        .show()
}

/**
 * 放弃上传弹窗
 */
fun showGiveUpDialog(activity: Activity, btnOnClickListener: DialogUtil.ButtonClickListener) {
    // The give-up dialog sets no message, only a title and two buttons.
    val modifier = BaseDialogModifier()
        .addModify(DialogStyle())
    DialogUtil()
        .messageDialog(activity)
        .modifier(modifier)
        .canceledOnTouchOutside(false)
        .title("作品提交中，确定返回吗？")
        .leftButton("放弃提交")
        .rightButton("继续提交")
        // 按钮点击回调
        .clickListener(btnOnClickListener)
        .show()
}
