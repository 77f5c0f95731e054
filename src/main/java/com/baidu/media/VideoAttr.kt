/*
 * A Compose attribute holding an OfflineItem; reading videoInfo before it is assigned throws.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ComposeAttr

class VideoAttr : ComposeAttr() {
    lateinit var videoInfo:OfflineItem
}
