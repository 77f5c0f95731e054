package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

/**
 * 标题文字属性。
 */
internal val TitleTextAttr: TextAttr.() -> Unit = {
    fontSize(18f)
    text("选择下载章节")
    color(0xDE000000)
}
