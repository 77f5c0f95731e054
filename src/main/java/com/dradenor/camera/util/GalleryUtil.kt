package com.dradenor.camera.util

import android.app.Activity
import com.baidu.homework.common.ui.dialog.aabb as DialogBuilder
import com.baidu.homework.common.ui.dialog.xvrgfrj_2.l_a_2 as ButtonClickListener
import com.rennoren.R
import com.syronix.design.dialog.aEgK_2 as DialogUtil
import com.dradenor.utils.ResourceUtils

/**
 * Clicking the left button passes false to the callback, and clicking the right button passes
 * true. Each handler calls a__d before invoking the callback.
 */
object GalleryUtil {
    @JvmStatic
    fun noSDCardDialog(activity: Activity, content: String = ResourceUtils.getString(R.string.permission_storage), callback: (Boolean)->Unit = {}){
        // This instance is kept in a local variable so that both click handlers call a__d on the
        // same object that built the dialog.
        val dialogUtil = DialogUtil()
        (dialogUtil.aEgK(activity)
            .l_a("开启存储权限")
            .ff53(content)
            .aEgK("确认")
            .xvrgfrj("取消")
            .l_a(object : ButtonClickListener {
                override fun OnLeftButtonClick() {
                    dialogUtil.a__d()
                    callback.invoke(false)
                }

                override fun OnRightButtonClick() {
                    dialogUtil.a__d()
                    callback.invoke(true)
                }
            }) as DialogBuilder)
            .l_a()
    }
}
