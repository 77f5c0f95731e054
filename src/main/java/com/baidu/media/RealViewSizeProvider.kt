package com.baidu.media

import android.view.View

/**
 * The ViewSizeProvider made by create(view, subtractPadding): it reads the size of [view] and
 * leaves the padding out of it when [subtractPadding] is true.
 */
internal data class RealViewSizeProvider<T : View>(
    override val view: T,
    private val subtractPadding: Boolean
) : ViewSizeProvider<T> {

    override fun includesPadding(): Boolean = subtractPadding
}
