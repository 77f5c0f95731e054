/*
 * Builds a ViewSizeProvider for a view, subtracting padding by default.
 */
package com.baidu.media

import android.view.View

fun <T : View> create(view: T, subtractPadding: Boolean = true): ViewSizeProvider<T> =
    RealViewSizeProvider(view, subtractPadding)
