/*
 * This predicate is true only when the view's state status equals the paused code.
 */
package com.baidu.media

class IsPausedCheck(private val loadingSelect: LoadingSelectView): () -> Boolean {
    override fun invoke(): Boolean
            = LoadingSelectView.attrOf(loadingSelect).state.status == PagerType.Codes.paused()
}
