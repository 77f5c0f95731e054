// Stand-in for the Kuikly Android render SDK (com.tencent.kuikly.core.render.android), which no
// registry serves: the host's log for the render core.
package com.tencent.kuikly.core.render.android.adapter

interface IKRLogAdapter {
    fun i(tag: String, msg: String)

    fun d(tag: String, msg: String)

    fun e(tag: String, msg: String)
}
