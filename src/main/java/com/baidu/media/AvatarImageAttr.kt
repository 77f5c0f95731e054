/*
 * Styles a 28 by 28 avatar image, lowered 4 points on iOS and 3 elsewhere, showing a bundled
 * default picture.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr

internal class AvatarImageAttr(
    private val item: ItemModel
) : (ImageAttr) -> Unit {

    override fun invoke(attr: ImageAttr) {
        attr.marginTop(if (attr.pagerData.isIOS) 4f else 3f)
        attr.size(28f, 28f)
        // Default avatar first, replaced when the item has its own
        attr.src(ImageUri.commonAssets("off_down_avatar_def.png"))
        // An empty avatarUrl keeps the default asset set just above.
        if (item.avatarUrl.length > 0) {
            attr.src(item.avatarUrl)
        }
    }
}
