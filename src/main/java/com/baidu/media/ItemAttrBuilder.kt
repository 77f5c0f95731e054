/*
 * Hands a row's item to the video attributes as its displayed info.
 */
package com.baidu.media

class ItemAttrBuilder(private val item: OfflineItem) : (VideoAttr) -> Unit {
    override fun invoke(attr: VideoAttr) {
        attr.videoInfo = item
    }
}
