/*
 * This predicate is true only when the view's state status equals the failed code.
 */
package com.baidu.media

class IsFailedCheck(private val loadingSelect: LoadingSelectView): () -> Boolean {
    override fun invoke(): Boolean
            = LoadingSelectView.attrOf(loadingSelect).state.status == PagerType.Codes.failed()
}
