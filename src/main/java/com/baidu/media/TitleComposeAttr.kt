/*
 * Compose attribute with a plain enabled flag and a title held in an observable that starts empty,
 * so title changes are tracked reactively but enabled changes are not.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ComposeAttr
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.observable

class TitleComposeAttr : ComposeAttr() {
    private var enabled: Boolean = false

    fun isEnabled(): Boolean = enabled

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    private val titleState =
        observable(this, ObservableThreadSafetyMode.NONE, "")


    var title: String by titleState
}
