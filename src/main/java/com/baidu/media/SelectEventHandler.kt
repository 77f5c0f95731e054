/*
 * Wires container clicks to a new SelectClickHandler bound to the view.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.DivEvent

class SelectEventHandler(private val view: LoadingSelectView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(SelectClickHandler(view))
    }
}
