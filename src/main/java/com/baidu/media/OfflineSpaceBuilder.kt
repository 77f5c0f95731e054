/*
 * Fills the bottom space view's text attributes through SpaceAttrConfigurer.
 */
package com.baidu.media

internal object OfflineSpaceBuilder : (OfflineSpaceView) -> Unit {
    override fun invoke(space: OfflineSpaceView) {
        space.attr(SpaceAttrConfigurer)
    }
}
