/*
 * Builds a text view whose attributes come from ProgressTextAttr for the given LoadingSelectView.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextView

class ProgressTextBuilder(private val loadingSelect: LoadingSelectView) : (TextView) -> Unit {
    override fun invoke(selfView: TextView) {
        selfView.attr(ProgressTextAttr(loadingSelect))
    }
}
