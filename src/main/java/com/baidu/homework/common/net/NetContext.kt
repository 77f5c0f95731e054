/*
 * Holds one network and one request queue, each created lazily on first access.
 */
package com.baidu.homework.common.net

import com.baidu.media.NetRequestQueue
import com.baidu.homework.common.net.core.HWNetwork

class NetContext {
    val network: HWNetwork by lazy { Net.createHWNetwork() }
    /**
     * Touching requestQueue first also forces network to be created, since the queue is built from
     * it.
     */
    val requestQueue: NetRequestQueue by lazy { Net.createRequestQueue(network) }
}
