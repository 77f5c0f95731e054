/*
 * Configures an image view by applying AvatarImageAttr built from the item.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.ImageView

internal class AvatarImageBuilder(private val item: ItemModel): Function1<ImageView, Unit> {
    override fun invoke(p1: ImageView) {
        p1.attr(AvatarImageAttr(item))
    }
}
