/*
 * Hosts tab pages in a pager. Each descriptor in tabs gets one fragment in fragments, under the
 * same index, plus one tab in tabLayout. A subclass fills these with setTabs or insertTab and then
 * calls setupViewPager, which builds TabsAdapter. The adapter serves pages from that map and keeps
 * it in step as the pager instantiates or destroys pages. Pager callbacks lead to selectFragment,
 * which deactivates the previous fragment and activates, and if ready loads, the new one. Pause,
 * resume and state saving act on the fragment at the pager's current item.
 */
package com.syronix.iot.pad.fundamental.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.baidu.media.AbstractTabPage
import com.baidu.media.FragmentLifecycleUtil
import com.syronix.iot.pad.ui.tabs.CommonTabLayout
import com.syronix.iot.pad.ui.tabs.CommonTabLayout.Tab
import com.syronix.iot.pad.ui.tabs.CommonTabLayout.TabLayoutOnPageChangeListener
import com.syronix.iot.pad.ui.tabs.CommonTabLayout.ZOnTabSelectedListener
import com.syronix.iot.pad.ui.tabs.RoundIndicatorDrawer
import com.syronix.iot.pad.ui.viewpager.ScrollViewPager
import com.syronix.iot.union.mod.logclient.LogFacade

/**
 * 带有可滚动tab的activity，离开之后切换tab状态清空
 */
abstract class BaseScrollTabActivity<T : ViewBinding>(inflater: ((LayoutInflater) -> T)?=null) :
    ZActivity<T>(inflater) {
    private var started = false
    //需要设置OffscreenPageLimit
    lateinit var viewPager: ScrollViewPager
    private var skipSlidingIndicator = false
    lateinit var tabLayout: CommonTabLayout
        private set
    private var tabsAdapter: TabsAdapter? = null
    private val tabs: ArrayList<AbstractTabPage> = ArrayList()
    /**
     * Shared by the activity and TabsAdapter: ensureFragment and instantiateItem add entries,
     * destroyItem removes them, and getItem and getFragment2 expect the entry to exist.
     */
    var fragments: MutableMap<Int, BaseTabOptionFragment<*>> = HashMap()
        private set
    private val scrollHorizontalEnabled = true
    private val slidingIndicator: CommonTabLayout.SlidingIndicator = RoundIndicatorDrawer()

    /**
     * Reads the lateinit pager, so it throws if used before onCreate assigns viewPager.
     */
    val currentTabIndex get() = viewPager.currentItem
    /**
     * Null when the current item has no map entry, for example before setTabs or after destroyItem
     * removed it.
     */
    val currentFragment: BaseTabOptionFragment<*>?
        get() = fragments[currentTabIndex]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the views are looked up, so restoreState may fill fragments but cannot use
        // viewPager or tabLayout.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }
        viewPager = findViewById<ScrollViewPager>(R.id.viewPager)!!
        tabLayout = findViewById<CommonTabLayout>(R.id.tabLayout)!!
        tabLayout.setTabMode(0)
        if (!skipSlidingIndicator) {
            tabLayout.setSelectedTabSlidingIndicator(provideSlidingIndicator());
        }
        viewPager.setScrollHorizontalEnabled(scrollHorizontalEnabled)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check covers activities that never called setupViewPager.
        tabsAdapter?.let { viewPager.removeOnPageChangeListener(it) }
        tabsAdapter = null
    }

    override fun onPause() {
        super.onPause()
        // Only the current page is deactivated, and only once it reports being created.
        currentFragment?.let {
            if (it.isCreated()) {
                it.deactivate()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Mirrors onPause and refreshes the current page's menu.
        currentFragment?.let {
            if (it.isCreated()) {
                it.refreshMenu()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (viewPager != null) {
            outState.putInt(SAVED_INSTANCE_STATE_KEY_TAB_INDEX, currentTabIndex)
        }
        // Entries are keyed by fragment class name, so tabs that share a class share one key and
        // the lowest index is written last. putFragment throws for a fragment not attached to the
        // manager; the catch skips that tab.
        for (index in tabs.indices.reversed()) {
            fragments[index]?:continue
            val fragment = fragments[index]
            try {
                supportFragmentManager.putFragment(outState, tabs[index].fragmentClass.name, fragment!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        started = true
        super.onStart()
    }

    override fun onStop() {
        started = false
        super.onStop()
    }

    /**
     * 仅供adapter的回调保证一定能取到对应的fragment
     */
    fun getFragment2(position: Int): BaseTabOptionFragment<*> {
        // The !! fails when the index has no entry; TabsAdapter.onPageScrolled calls this with the
        // left-hand page's position.
        return fragments[position]!!
    }

    fun insertTab(index: Int, tab: AbstractTabPage) {
        // The descriptor goes in first because ensureFragment reads tabs[index]. Tabs inserted
        // after setupViewPager are not seen by the adapter, which copied the list.
        tabs.add(index, tab)
        ensureFragment(index)
        addTabToLayout(index, tab)
    }

    fun setupViewPager() {
        // With 4 tabs the limit is 3, so every page stays alive while swiping. With 0 or 1 tab the
        // value is below 1, and ViewPager falls back to its default.
        viewPager.offscreenPageLimit = lastTabIndex
        // Building the adapter makes it both the page listener and the pager adapter, so the tabs
        // must be set first.
        tabsAdapter = TabsAdapter(viewPager, tabs)
        tabLayout.addOnTabSelectedListener(object :
            ZOnTabSelectedListener(viewPager) {
            override fun onTabSelected(tab: Tab) {
                // Activates the tapped tab's menu before the base listener runs.
                fragments[tab.position]?.setMenuActive(true)
                super.onTabSelected(tab)
                this@BaseScrollTabActivity.onTabChanged(tab)
            }
        })
        viewPager.addOnPageChangeListener(TabLayoutOnPageChangeListener(tabLayout))
    }

    open fun provideSlidingIndicator(): CommonTabLayout.SlidingIndicator {
        return slidingIndicator
    }

    fun onTabChanged(tab: Tab) {}

    fun onFragmentCreated(fragment: BaseTabOptionFragment<*>, index: Int) {}

    open fun onFragmentSelected(index: Int, fragment: BaseTabOptionFragment<*>) {}

    private fun ensureFragment(index: Int) {
        // Indices that already have a fragment, such as ones put in the map by restoreState, are
        // kept rather than recreated.
        if (fragments[index] == null) {
            val info = tabs[index]
            var fragment = Fragment.instantiate(asActivity(), info.fragmentClass.name)
            // Throws ClassCastException if the tab's class is not a BaseTabOptionFragment.
            fragment = fragment as BaseTabOptionFragment<*>
            info.arguments?.let {
                fragment.setArguments(it)
            }
            fragments[index] = fragment
            onFragmentCreated(fragment, index)
        }
    }

    private fun addTabToLayout(index: Int, tabInfo: AbstractTabPage) {
        val tab = tabLayout.newTab()
        tab.setTabInfo(tabInfo)
        tabLayout.addTab(tab)
        // A tab with no fragment still gets a layout tab but no visibility listener.
        val fragment = fragments[index] ?: return
        fragment.setTabVisibilityListener(tabInfo)
    }


    open fun restoreState(savedInstanceState: Bundle) {
    }

    fun setTabs(tabs: List<AbstractTabPage>) {
        // Inserts at 0, 1, 2 in order, so an empty activity ends up with its tabs in list order.
        for (index in tabs.indices) {
            insertTab(index, tabs[index])
        }
    }

    open fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    open fun onPageScrollStateChanged(state: Int) {}

    /**
     * -1 when there are no tabs.
     */
    val lastTabIndex get() = tabs.size - 1

    companion object {
        private const val SAVED_INSTANCE_STATE_KEY_TAB_INDEX = "SAVED_INSTANCE_STATE_KEY_TAB_INDEX"
    }

    inner class TabsAdapter(private val pager: ScrollViewPager, tabInfos: ArrayList<AbstractTabPage>) :
        FragmentStatePagerAdapter(
            asActivity().supportFragmentManager
        ), ViewPager.OnPageChangeListener {
        /**
         * A private copy, so getCount stays at the size seen when the adapter was built.
         */
        private val tabs: ArrayList<AbstractTabPage> = ArrayList(tabInfos)
        /**
         * -1 means no scroll-state callback has arrived yet.
         */
        private var lastScrollState = -1
        private var firstUpdate = true
        /**
         * Latest position from onPageSelected, applied once scrolling settles.
         */
        private var selectedPosition = -1

        init {
            pager.addOnPageChangeListener(this)
            pager.adapter = this
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Keeps the map in step with pages the pager has released.
            fragments.remove(position)
            super.destroyItem(container, position, obj)
        }

        override fun finishUpdate(container: ViewGroup) {
            super.finishUpdate(container)
            // Runs only on the first update, because the pager reports no selection for its
            // starting page.
            if (firstUpdate) {
                firstUpdate = false
                //initial activate
                onPageSelected(pager.currentItem)
            }
        }

        override fun getCount(): Int {
            return tabs.size
        }

        override fun getItem(position: Int): Fragment {
            // Relies on ensureFragment having created a fragment for every index.
            return fragments[position]!!
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as BaseTabOptionFragment<*>
            // Stores what the superclass returned, which may be a restored fragment rather than
            // the map's own.
            fragments[position] = fragment
            return fragment
        }

        override fun startUpdate(container: ViewGroup) {
            super.startUpdate(container)
        }

        override fun onPageScrollStateChanged(state: Int) {
            LogFacade.logInfoMessage("BaseScrollTabGroupActivity ===* onPageScrollStateChanged : $state")
            // A swipe or smooth scroll ends SETTLING then IDLE, and only then is the stored page
            // activated, if it differs. Example: swiping from 0 to 1 fires onPageSelected(1),
            // which stores 1; at IDLE, selectFragment(1) runs.
            if (lastScrollState == ViewPager.SCROLL_STATE_SETTLING &&
                state == ViewPager.SCROLL_STATE_IDLE &&
                selectedPosition != currentPosition
            ) {
                selectFragment(selectedPosition)
            }
            lastScrollState = state
            this@BaseScrollTabActivity.onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            this@BaseScrollTabActivity.onPageScrolled(position, positionOffset, positionOffsetPixels)
            getFragment2(position).onPageScrolled(positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            LogFacade.logInfoMessage("BaseScrollTabGroupActivity ===* onPageSelected : $position")
            selectedPosition = position
            // Direct selection happens only before any scroll-state callback has arrived, which
            // includes the initial page reported by the first finishUpdate.
            if (lastScrollState == -1
            ) {
                selectFragment(position)
            }
        }
    }

    /**
     * Index last activated by selectFragment, or -1 before the first. It follows activation, not
     * the pager's current item.
     */
    private var currentPosition = -1

    private fun selectFragment(position: Int) {
        LogFacade.logInfoMessage("BaseScrollTabGroupActivity ===* onPageSelectDown : $position")
        // On the first call currentPosition is -1, so there is no old fragment.
        val old = fragments[currentPosition]
        val oldPosition: Int = currentPosition
        // Reselecting the same position skips deactivation and reruns only the activation.
        if (oldPosition >= 0 && oldPosition != position && old != null) {
            old.deactivate()
            old.updateSelected(false)
        }
        val fragment = fragments[position]
        // A position with no fragment leaves currentPosition unchanged.
        if (fragment != null) {
            fragment.setMenuActive(true)
            // The load sequence runs only when isReadyToLoad is true; otherwise only the menu and
            // selected flags change.
            if (fragment.isReadyToLoad()) {
                FragmentLifecycleUtil.onReady(fragment)
                fragment.loadData()
                fragment.markLoaded()
                fragment.refreshMenu()
            }
            currentPosition = position
            fragment.updateSelected(true)
            onFragmentSelected(position, fragment)
        }

    }
}
