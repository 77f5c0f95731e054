/*
 * Both overrides pass the block to one call: false from dispatch, true from dispatchYield.
 */
package com.baidu.media

object ProxyDispatcher : hi() {
    override fun dispatch(context: fi, block: Runnable) {
        jz.zdgvp5f.ezzf0(block, iv6.hs, false)
    }

    override fun dispatchYield(context: fi, block: Runnable) {
        jz.zdgvp5f.ezzf0(block, iv6.hs, true)
    }
}
