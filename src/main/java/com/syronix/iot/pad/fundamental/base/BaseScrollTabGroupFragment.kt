package com.syronix.iot.pad.fundamental.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.baidu.media.AbstractTabPage

/**
 * 带滚动 Tab 标签的 Fragment 基类
 */
abstract class BaseScrollTabGroupFragment<T : ViewBinding> @JvmOverloads constructor(
    inflater: ((LayoutInflater, ViewGroup?, Boolean) -> T)? = null
) : BaseScrollTabFragment<T>(inflater) {

    private var initialTabIndex = -1

    /**
     * Tabs from getTabs() are bound first, and the tab layout is initialised after them.
     */
    override fun setupTabs() {
        bindTabs(getTabs())
        initTabLayout()
    }

    abstract fun getTabs(): List<AbstractTabPage>

}
