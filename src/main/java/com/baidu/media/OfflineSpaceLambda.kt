/*
 * Configures an OfflineSpaceView by applying SpacePagerAttrLambda, which fills its text from the
 * pager data.
 */
package com.baidu.media

@Suppress("NOTHING_TO_INLINE")
internal object OfflineSpaceLambda : LambdaBase<Unit>(1), (OfflineSpaceView) -> Unit {
    override fun invoke(space: OfflineSpaceView) { applySpaceAttr(space) }
    private fun applySpaceAttr(space: OfflineSpaceView) {
        space.attr(SpacePagerAttrLambda)
    }
}
