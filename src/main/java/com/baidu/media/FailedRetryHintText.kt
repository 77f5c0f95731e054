/*
 * Applies FailedRetryHintAttr to a text view, with no other setup.
 */
package com.baidu.media

import com.tencent.kuikly.core.views.TextView

object FailedRetryHintText : (TextView) -> Unit {
    override fun invoke(selfView: TextView) {
        selfView.attr(FailedRetryHintAttr)
    }
}
