/*
 * Builds a text view and styles it as the centered "downloading" label.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextView

@Suppress("NOTHING_TO_INLINE")
internal object TextLambda : LambdaBase<Unit>(1), (TextView) -> Unit {
    override fun invoke(view: TextView) { view.attr(DownloadingTextAttrLambda) }
}
