/*
 * Compose attribute holder for a CourseItem, which must be assigned before it is first read.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ComposeAttr

class ItemModelAttr : ComposeAttr() {
    lateinit var itemModel: CourseItem
}
