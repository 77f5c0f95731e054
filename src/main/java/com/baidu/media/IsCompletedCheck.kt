/*
 * This predicate is true only when the view's state status equals the completed code.
 */
package com.baidu.media

class IsCompletedCheck(private val loadingSelect: LoadingSelectView): () -> Boolean {
    override fun invoke(): Boolean
            = LoadingSelectView.attrOf(loadingSelect).state.status == PagerType.Codes.completed()
}
