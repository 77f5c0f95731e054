/*
 * Adds a new OfflineSpaceScope child to a container and configures it with init.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.addChildWith(
    init: OfflineSpaceScope.() -> Unit,
) {
    this.addChild(OfflineSpaceScope(), init)
}
