/*
 * Declares one mapping from any BaseQuickAdapter to its AdapterView2.
 */
package com.baidu.media

import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 由一个 [BaseQuickAdapter] 得到对应的 [AdapterView2]
 */
interface AdapterBinder {
    fun bind(adapter: BaseQuickAdapter<*, *>): AdapterView2
}
