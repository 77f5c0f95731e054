/*
 * Turns each entry of the loop directive into a download row, built by OfflineItemBuilder from
 * that entry's OfflineItem.
 */
package com.baidu.media

import com.tencent.kuikly.core.directives.LoopDirectivesView

class LoopItemRenderer(private val page: OfflineDownloadedLessonListPage) :
    (LoopDirectivesView<*>, Any?, Int, Int) -> Unit {

    override fun invoke(view: LoopDirectivesView<*>, data: Any?, index: Int, count: Int) {
        // Data that is not an OfflineItem throws ClassCastException here.
        val item = data as OfflineItem
        view.forEach(OfflineItemBuilder(item, page))
    }
}
