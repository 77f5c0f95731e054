/*
 * A Compose attribute carrying one OfflineItem, which must be assigned before itemModel is read.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ComposeAttr

class ItemModelAttr2 : ComposeAttr() {

    lateinit var itemModel: OfflineItem

}
