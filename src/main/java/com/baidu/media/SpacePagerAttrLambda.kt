/*
 * Sets a ComposeTextAttr's text to what PageDataUtil builds from the current pager data, each time
 * the lambda runs.
 */
package com.baidu.media

@Suppress("NOTHING_TO_INLINE")
internal object SpacePagerAttrLambda : LambdaBase<Unit>(1), (ComposeTextAttr) -> Unit {
    override fun invoke(attr: ComposeTextAttr) { applyPagerAttr(attr) }
    private fun applyPagerAttr(attr: ComposeTextAttr) {
        attr.setText(PageDataUtil.buildPageText(attr.pagerData))
    }
}
