package com.baidu.media

import androidx.annotation.StringRes

/**
 * Short toasts of the iot / AI pages. The style picks the toast layout of ToastView2: SUCCEED
 * shows the tick icon, ERROR the cross icon, WARNING and NONE plain text. Safe to call from any
 * thread (ToastView2 posts to the main thread).
 */
object Toaster {

    enum class Type2 {
        WARNING,
        SUCCEED,
        ERROR,
        NONE
    }

    @JvmStatic
    @JvmOverloads
    fun showToast(msg: CharSequence?, type: Type2 = Type2.NONE) {
        if (msg.isNullOrEmpty()) {
            return
        }
        when (type) {
            Type2.SUCCEED -> ToastView2.showToastWithIcon(1, msg)
            Type2.ERROR -> ToastView2.showToastWithIcon(2, msg)
            Type2.WARNING, Type2.NONE -> ToastView2.showToast(msg)
        }
    }

    /** Shows the string resource; nothing when the application is not available yet. */
    @JvmStatic
    @JvmOverloads
    fun showResource(@StringRes resId: Int, type: Type2 = Type2.NONE) {
        val app = AppContextHolder2.getApplication() ?: return
        showToast(app.getString(resId), type)
    }
}
