/*
 * Fills a condition's else branch with the bottom selection bar, passing the page on so the bar's
 * handlers can reach its list.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.ConditionView

/**
 * velse 分支：显示底部选择栏
 */
class ElseViewBuilder(private val page: OfflineDownloadPage) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.OfflineBottomSelect(OfflineBottomSelectBuilder(page))
    }

}
