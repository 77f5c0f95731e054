/*
 * Builds a text view whose attributes come from DownloadStatusBoldTextAttr, passing the same
 * LoadingSelectView through.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextView

class DownloadStatusTextBuilder(private val loadingSelect: LoadingSelectView) : (TextView) -> Unit {
    override fun invoke(selfView: TextView) {
        selfView.attr(DownloadStatusBoldTextAttr(loadingSelect))
    }
}
