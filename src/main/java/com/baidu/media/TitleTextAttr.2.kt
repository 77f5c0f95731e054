package com.baidu.media

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

class TitleTextAttr(private val page: OfflineDownloadPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.fontSize(14f)
        attr.text(page.readManagerButtonText())
        // Grey marks a disabled button; the colour is re-read from page each apply.
        attr.color(if (page.checkManagerButtonEnable()) Color.BLACK else Color.GRAY)
    }
}
