/*
 * Styles a bordered, centered green badge that shows how many lessons are downloaded out of the
 * total, with font metrics and spacing chosen per platform.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

/**
 * 已下载文本样式 - 负责已下载文本的样式设置
 */
class DownloadedTextStyle(private val scope: OfflineItemScope) : (TextAttr) -> Unit {
    
    override fun invoke(attr: TextAttr) {
        with(attr) {
            border(Border(0.5f, BorderStyle.SOLID, Color(0xFFC0F0E3)))
            backgroundColor(0xFFF2FCF9)
            marginTop(25f)
            textAlignCenter()
            // Android gets line height 20 and font size 12, iOS gets 19 and 11, and any other
            // platform gets 22 and 13.
            lineHeight(if (pagerData.isAndroid) 20f else if (pagerData.isIOS) 19f else 22f)
            borderRadius(2f)
            fontSize(if (pagerData.isAndroid) 12f else if (pagerData.isIOS) 11f else 13f)
            height(20f)
            // 鸿蒙端使用已下载列表的数量，其他端使用下载计数
            if (pagerData.isIOS) {
                text("已下载" + (if (pagerData.isOhOs) scope.attr.data.downloadedItems.size else scope.attr.data.downloadedCount) + "节课 " + scope.attr.data.totalLessons + "    ")
            } else {
                // With downloadedCount 3 on Android, the text reads "  已下载3节课 " followed by
                // totalLessons and two trailing spaces.
                text("  已下载" + (if (pagerData.isOhOs) scope.attr.data.downloadedItems.size else scope.attr.data.downloadedCount) + "节课 " + scope.attr.data.totalLessons + "  ")
            }
            color(0xFF2ED1A0)
        }
    }
}
