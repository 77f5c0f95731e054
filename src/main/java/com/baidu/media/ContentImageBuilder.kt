package com.baidu.media

import com.tencent.kuikly.core.views.ImageView

/**
 * Image builder that applies the item's image attributes (AvatarImageAttr: the avatar, the item's only image) to the view.
 */
internal class ContentImageBuilder(private val item: ItemModel): Function1<ImageView, Unit> {
    override fun invoke(p1: ImageView) {
        p1.attr(AvatarImageAttr(item))
    }
}
