package com.baidu.media

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr

internal class AvatarImageAttr(private val item: ItemModel): Function1<ImageAttr, Unit> {
    override fun invoke(p1: ImageAttr) {
        // Top margin 4 on iOS, 3 everywhere else.
        p1.marginTop(if (p1.pagerData.isIOS) 4f else 3f)
        p1.size(28f, 28f)
        // Bundled default avatar, replaced by the item's own URL when one is set
        p1.src(ImageUri.commonAssets("off_down_avatar_def.png"))
        // An empty URL keeps the bundled default and is never set as the source.
        if (item.avatarUrl.length > 0) {
            p1.src(item.avatarUrl)
        }
    }
}
