package com.syronix.iot.pad.fundamental.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.baidu.media.AbstractTabPage
import com.syronix.iot.pad.ui.tabs.CommonTabLayout
import com.syronix.iot.pad.ui.tabs.RoundIndicatorDrawer
import com.syronix.iot.pad.ui.viewpager.ScrollViewPager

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

/**
 * A tab page that holds tabs of its own: its layout's tabLayout and viewPager show one child
 * fragment per tab (BaseScrollTabActivity's tabs, inside a fragment). Subclasses bind their tabs
 * in setupTabs, which runs once the view is created. It stands in the file of its subclass, which
 * comes into the build with it.
 */
abstract class BaseScrollTabFragment<T : ViewBinding> @JvmOverloads constructor(
    inflater: ((LayoutInflater, ViewGroup?, Boolean) -> T)? = null
) : BaseTabOptionFragment<T>(inflater) {
    lateinit var viewPager: ScrollViewPager
        private set
    lateinit var tabLayout: CommonTabLayout
        private set
    private val tabs = ArrayList<AbstractTabPage>()
    private val fragments = HashMap<Int, BaseTabOptionFragment<*>>()

    /** The child page of the selected tab; null before the tabs are bound. */
    val currentTab: BaseTabOptionFragment<*>?
        get() = if (this::viewPager.isInitialized) fragments[viewPager.currentItem] else null

    abstract fun setupTabs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewPager = view.findViewById(R.id.viewPager)
        tabLayout = view.findViewById(R.id.tabLayout)
        tabLayout.setTabMode(CommonTabLayout.MODE_SCROLLABLE)
        tabLayout.setSelectedTabSlidingIndicator(RoundIndicatorDrawer())
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
    }

    /** One child page a tab, made from the tab's fragment class and arguments, and its tab in the strip. */
    fun bindTabs(tabInfos: List<AbstractTabPage>) {
        for (info in tabInfos) {
            val index = tabs.size
            tabs.add(info)
            val fragment = childFragmentManager.fragmentFactory.instantiate(
                requireContext().classLoader, info.fragmentClass.name
            ) as BaseTabOptionFragment<*>
            info.arguments?.let { fragment.arguments = it }
            fragment.setTabVisibilityListener(info)
            fragments[index] = fragment
            val tab = tabLayout.newTab()
            tab.setTabInfo(info)
            tabLayout.addTab(tab)
        }
    }

    /** Pages the bound tabs and keeps the strip and the pager in step. */
    fun initTabLayout() {
        viewPager.offscreenPageLimit = maxOf(tabs.size - 1, 1)
        viewPager.adapter = object : FixFragmentStatePagerAdapter(childFragmentManager, true) {
            override fun getItem(position: Int): Fragment? = fragments[position]

            override fun getCount(): Int = tabs.size
        }
        tabLayout.addOnTabSelectedListener(CommonTabLayout.ZOnTabSelectedListener(viewPager))
        viewPager.addOnPageChangeListener(CommonTabLayout.TabLayoutOnPageChangeListener(tabLayout))
    }
}
