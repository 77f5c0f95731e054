/*
 * Styles the single-line progress text, sets its width from the download status, and fills it from
 * the state's progressText.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

class ProgressTextAttr(private val loadingSelect: LoadingSelectView): (TextAttr) -> Unit {
    override fun invoke(selfAttr: TextAttr) {
        selfAttr.color(0xFF9DA0A3)
        selfAttr.fontSize(12f)

        // The width is cut by an amount that depends on the status; on a page width of 375,
        // completed gets 205, failed or paused gets 270, and any other status gets 315.
        if (LoadingSelectView.attrOf(loadingSelect).state.status == PagerType.Codes.completed()) {
            selfAttr.width(selfAttr.pagerData.pageViewWidth - 170f)
        } else if (LoadingSelectView.attrOf(loadingSelect).state.status == PagerType.Codes.failed() ||
            LoadingSelectView.attrOf(loadingSelect).state.status == PagerType.Codes.paused()
        ) {
            selfAttr.width(selfAttr.pagerData.pageViewWidth - 105f)
        } else {
            selfAttr.width(selfAttr.pagerData.pageViewWidth - 60f)
        }

        // The top margin is 6 on Android, 8.5 on iOS and 8 on any other platform.
        selfAttr.marginTop(
            if (selfAttr.pagerData.isAndroid) 6f else if (selfAttr.pagerData.isIOS) 8.5f else 8f
        )
        selfAttr.lines(1)
        selfAttr.text(LoadingSelectView.attrOf(loadingSelect).state.progressText)
    }
}
