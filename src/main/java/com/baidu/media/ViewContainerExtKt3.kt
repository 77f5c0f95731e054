/*
 * Passes a new LoadingSelectView and the init block to addChild.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.addView( init: (LoadingSelectView.() -> Unit)) {
    addChild(LoadingSelectView(), init)
}
