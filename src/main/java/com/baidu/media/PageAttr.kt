/*
 * Compose attribute holder for a page, with one enabled flag, false by default.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ComposeAttr

class PageAttr : ComposeAttr() {
    var enabled: Boolean = false
}
