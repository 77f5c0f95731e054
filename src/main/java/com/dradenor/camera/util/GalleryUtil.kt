package com.dradenor.camera.util

import android.app.Activity
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder as DialogBuilder
import com.baidu.homework.common.ui.dialog.DialogUtil.ButtonClickListener
import com.rennoren.R
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.dradenor.utils.ResourceUtils

/**
 * Clicking the left button passes false to the callback, and clicking the right button passes
 * true. Each handler calls dismissDialog before invoking the callback.
 */
object GalleryUtil {
    @JvmStatic
    fun noSDCardDialog(activity: Activity, content: String = ResourceUtils.getString(R.string.permission_storage), callback: (Boolean)->Unit = {}){
        // This instance is kept in a local variable so that both click handlers call dismissDialog on the
        // same object that built the dialog.
        val dialogUtil = DialogUtil()
        (dialogUtil.messageDialog(activity)
            .title("开启存储权限")
            .message(content)
            .rightButton("确认")
            .leftButton("取消")
            .clickListener(object : ButtonClickListener {
                override fun OnLeftButtonClick() {
                    dialogUtil.dismissDialog()
                    callback.invoke(false)
                }

                override fun OnRightButtonClick() {
                    dialogUtil.dismissDialog()
                    callback.invoke(true)
                }
            }) as DialogBuilder)
            .show()
    }
}
