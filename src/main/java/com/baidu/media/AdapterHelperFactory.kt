/*
 * Defines a factory contract that builds a PlaybackStub from any BaseQuickAdapter instance.
 */
package com.baidu.media

import com.chad.library.adapter.base.BaseQuickAdapter

interface AdapterHelperFactory {

    fun createAdapterHelper(baseQuickAdapter: BaseQuickAdapter<*, *>): PlaybackStub
}
