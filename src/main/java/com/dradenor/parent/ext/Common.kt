/*
 * Shortcuts for finding views from activities, dialogs, views and fragment interfaces, a helper
 * that runs a block only when both values are non-null, and unit conversions through the
 * application's screen metrics. The bind functions search and cast at call time, while the id
 * functions return a lazy that searches only on first access, so that first access must come after
 * the layout is in place.
 */
package com.dradenor.parent.ext

import android.app.Activity
import android.app.Dialog
import android.view.View
import com.baidu.homework.base.BaseApplication
import com.baidu.homework.common.ui.util.ScreenUtil
import com.dradenor.parent.fragment.IFragmentInterface

inline fun <reified T : View> Activity.bind(id: Int): T {
    return findViewById(id) as T
}

/**
 * LazyThreadSafetyMode.NONE skips locking, so the first access should come from a single thread.
 */
inline fun <T : View> Activity.id(id: Int): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE) {
        findViewById<T>(id)
    }
}

inline fun <T1 : Any, T2 : Any> ifNotNull(value1: T1?, value2: T2?, bothNotNull: (T1, T2) -> Unit) {
    if (value1 != null && value2 != null) {
        bothNotNull(value1, value2)
    }
}

/**
 * Any Number is widened to Float first, so Int and Double arguments convert the same way.
 */
fun Number.dp2px() = ScreenUtil.dp2px(BaseApplication.getApplication(), this.toFloat())
fun Number.sp2px() = ScreenUtil.sp2px(BaseApplication.getApplication(), this.toFloat())
fun Number.px2dp() = ScreenUtil.px2dp(BaseApplication.getApplication(), this.toFloat())
fun Number.px2sp() = ScreenUtil.px2sp(BaseApplication.getApplication(), this.toFloat())

inline fun <reified T : View> IFragmentInterface.bind(id: Int): T {
    return (rootView().findViewById(id)) as T
}

inline fun <reified T : View> View.bind(id: Int): T {
    return findViewById(id) as T
}

inline fun <reified T : View> Dialog.bind(id: Int): T {
    return findViewById(id) as T
}

inline fun <reified T : View> IFragmentInterface.id(id: Int): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE) {
        rootView().findViewById<T>(id)
    }
}

inline fun <reified T : View> View.id(id: Int): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE) {
        findViewById<T>(id)
    }
}

inline fun <reified T : View> Dialog.id(id: Int): Lazy<T> {
    return lazy(LazyThreadSafetyMode.NONE) {
        findViewById<T>(id)
    }
}
