package com.baidu.homework.common.net.img

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

/**
 * Holds the downsample strategy injected for network image loading.
 */
object NetImgAdaptor {
    /**
     * JvmStatic gives Java static accessors. The value is null until assigned.
     */
    @JvmStatic
    var downsampleStrategy: DownsampleStrategy? = null
}
