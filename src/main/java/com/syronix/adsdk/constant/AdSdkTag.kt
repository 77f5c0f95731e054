/*
 * Holds a constant log prefix and one shared, reassignable TaggedLogger labelled "Order".
 */
package com.syronix.adsdk.constant

import com.baidu.media.TaggedLogger

class AdSdkTag {
    companion object {
        const val TAG = "[AdSdkTag]"

        var L: TaggedLogger = TaggedLogger("Order", true)
    }
}
