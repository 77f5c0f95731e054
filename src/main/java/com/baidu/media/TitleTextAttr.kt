package com.baidu.media

import com.tencent.kuikly.core.views.TextAttr

internal object TitleTextAttr : (TextAttr.() -> Unit) {
    override fun invoke(attr: TextAttr) {
        attr.fontSize(18f)
        attr.text("\u79bb\u7ebf\u8bfe\u7a0b")
        // Alpha 0xDE is 222 of 255, about 87% opaque black.
        attr.color(0xDE000000)
    }
}
