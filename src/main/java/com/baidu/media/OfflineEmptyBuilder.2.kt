package com.baidu.media

/**
 * Only applies the overlay attributes; no children are added here.
 */
val OfflineEmptyBuilder: (CourseCachePage) -> Unit = {
    it.attr(OfflineEmptyOverlayAttr)
}
