/*
 * Shows a long toast of the given text at a chosen gravity and offset by handing it to
 * DialogUtil.toast.
 */
package com.baidu.homework.common.ui.dialog

import android.content.Context
import android.widget.Toast

object ToastUtil {

    fun simpleToast(context: Context, text: CharSequence, gravity: Int, xOffset: Int, yOffset: Int) {
        DialogUtil.toast(context, 0, text, Toast.LENGTH_LONG, gravity, xOffset, yOffset)
    }

}
