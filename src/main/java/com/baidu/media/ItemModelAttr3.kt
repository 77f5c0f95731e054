/*
 * Compose attribute holder whose ItemState must be assigned before it is read.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ComposeAttr

class ItemModelAttr3 : ComposeAttr() {
    lateinit var itemModel: ItemState
}
