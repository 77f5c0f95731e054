/*
 * Makes a centered, space-filling title row holding the page title text from TitleTextView.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text

internal object TitleRowView : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FlexFillAttr)
        view.Text(TitleTextView)
    }
}
