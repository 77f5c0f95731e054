/*
 * Both invoke and applyOfflineEmpty just apply OverlayAttr to the given CourseCachePage.
 */
package com.baidu.media

internal object OfflineEmptyBuilder : (CourseCachePage) -> Unit {
    override fun invoke(hf: CourseCachePage) {
        with(this) { applyOfflineEmpty(hf) }
    }

    fun applyOfflineEmpty(hf: CourseCachePage) {
        hf.attr(OverlayAttr)
    }
}
