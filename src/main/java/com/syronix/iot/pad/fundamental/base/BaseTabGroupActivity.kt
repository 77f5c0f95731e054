/*
 * An Activity that shows one child fragment per tab and switches between them when a tab view is
 * clicked. onCreate stores a copy of each subclass TabSpec in a SparseArray keyed by position. The
 * first selectTab call binds the tab views and creates the preloaded fragments. After that,
 * selectTab and the click listener create a tab's fragment on demand and hand it to
 * switchToFragment, which hides the previous fragment and shows the new one in one transaction.
 * Fragments are never restored from saved state, and onDestroy removes them all.
 */
package com.syronix.iot.pad.fundamental.base

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

/**
 * 可 tab 切换导航的 Activity 基类
 */
abstract class BaseTabGroupActivity<T : ViewBinding> @JvmOverloads constructor(
    inflater: ((LayoutInflater) -> T)? = null
) : ZActivity<T>(inflater) {
    private var currentFragment: BaseTabOptionFragment<*>? = null
    private val tabs: SparseArray<TabSpec> = SparseArray()
    private var selectedIndex = 0
    private var anchorView: View? = null
    private var tabContainer: ViewGroup? = null
    private var tabsInitialized = false

    /**
     * Finds the clicked view's position. If no tab view matches, index ends at tabs.size(), so
     * selectTab returns false. If the tab's fragment has not been created yet, tabFrag is null and
     * selectTab(index) creates it. Clicking the tab that is already current only calls onTabHidden
     * and does not switch.
     */
    private val tabClickListener = View.OnClickListener { view ->
        var tabFrag: BaseTabOptionFragment<*>? = null
        var index = 0
        while (index < tabs.size()) {
            val tab = tabs[index]
            if (tab.view === view) {
                tabFrag = tab.fragment
                break
            }
            index++
        }

        if (shouldBlockTab(index)) {
            return@OnClickListener
        }
        if (tabFrag != null) {
            if (currentFragment === tabFrag) {
                currentFragment!!.onTabHidden()
                return@OnClickListener
            }
            switchToFragment(tabFrag)
            currentFragment!!.onTabShown()
        } else {
            selectTab(index)
        }
    }
    /**
     * On ON_DESTROY it unregisters itself, then clears the bottom_position tag on the fl_tab_group
     * view, looking that view up if it is not cached yet.
     */
    private val lifecycleObserver: LifecycleObserver =
        object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event === Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    if (anchorView == null) {
                        anchorView = findViewById(R.id.fl_tab_group)
                    }

                    if (anchorView != null) {
                        anchorView!!.setTag(R.id.bottom_position, null)
                    }
                }
            }
        }

    /**
     * 子类提供的 tab 配置
     */
    abstract fun createTabSpecs(): Array<TabSpec>

    /**
     * Returning true makes a click on that tab do nothing; the base version blocks no tab.
     */
    fun shouldBlockTab(index: Int): Boolean {
        return false
    }

    fun onTabFragmentChanged(index: Int, fragment: BaseTabOptionFragment<*>?) {}

    fun prepareFragment(fragment: BaseTabOptionFragment<*>?) {}

    fun onTabSelected(index: Int) {}

    /**
     * The saved fragment state must be removed before super.onCreate, because that is where the
     * FragmentManager restores fragments. Tabs then start with no fragments and are created fresh.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 先删除已保存的 Fragment 状态
        savedInstanceState?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)

        val tabSpecs = createTabSpecs()
        initTabs(tabSpecs)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // 不保存已经创建的 Fragment，Fragment 由 Activity 主动控制创建和销毁。
        outState.remove("android:support:fragments")
    }

    /**
     * Only a fragment that is already created is deactivated.
     */
    override fun onPause() {
        super.onPause()
        if (currentFragment != null && currentFragment!!.isCreated()) {
            currentFragment!!.deactivate()
        }
    }

    override fun onResume() {
        super.onResume()
        // The menu is refreshed only when the current fragment has been created and its menu is
        // not already active.
        if (currentFragment != null && currentFragment!!.isCreated() && !currentFragment!!.isMenuActive()) {
            currentFragment!!.refreshMenu()
        }
    }

    private fun initTabs(tabs: Array<TabSpec>) {
        var i = 0
        while (i < tabs.size) {
            registerTab(i, tabs[i])
            i++
        }
    }

    /**
     * Stores a copy, so setting the view and fragment later never changes the caller's spec.
     */
    fun registerTab(index: Int, tab: TabSpec) {
        tabs.put(index, tab.copy())
    }

    fun selectTab(index: Int): Boolean {
        // 首次调用时初始化 tab 视图
        if (!tabsInitialized) {
            initTabViews()
        }
        if (index < 0 || index >= tabs.size()) {
            return false
        }
        createTabFragment(index)
        // Returns false when this tab is already current.
        return switchToFragment(tabs[index].fragment)
    }

    private fun switchToFragment(fragment: BaseTabOptionFragment<*>?): Boolean {
        // The fragment must not be null here. Selecting the current fragment again returns false
        // without any transaction.
        if (fragment === this.currentFragment) {
            return false
        }

        // 更新各 tab 的选中状态
        val size = tabs.size()
        for (i in 0 until size) {
            val view = tabs[i].view
            if (view != null) {
                if (fragment === tabs[i].fragment) {
                    view.isSelected = true
                    // If the target tab has no bound view, selectedIndex keeps its previous value.
                    selectedIndex = i
                } else {
                    view.isSelected = false
                }
            }
        }
        onTabSelected(selectedIndex)

        val ft = supportFragmentManager.beginTransaction()

        // 将当前 fragment 隐藏并通知
        val lastFragment = this.currentFragment
        // currentFragment is replaced before the old fragment is hidden, so its hooks already see
        // the new selection.
        this.currentFragment = fragment
        if (lastFragment != null) {
            lastFragment.deactivate()
            ft.hide(lastFragment)
            lastFragment.updateSelected(false)
        }

        // 显示选中的 fragment
        if (fragment!!.isCreated()) {
            fragment.refreshMenu()
        }
        ft.show(this.currentFragment!!)
        fragment.updateSelected(true)

        // 提交
        ft.commitAllowingStateLoss()

        onTabFragmentChanged(selectedIndex, this.currentFragment)
        return true
    }

    private fun createTabFragment(fragmentIndex: Int) {
        val tab = tabs[fragmentIndex]

        // This makes creation idempotent: a tab that already has a fragment is left alone.
        if (tab == null || tab.fragment != null) {
            return
        }

        val ft = supportFragmentManager.beginTransaction()

        // 创建 Fragment
        val tabFragment = Fragment.instantiate(
            this,
            tab.fragmentClass.getName()
        ) as BaseTabOptionFragment<*>
        prepareFragment(tabFragment)
        // A new fragment starts with its menu inactive. switchToFragment refreshes it only after
        // the fragment is created.
        tabFragment.setMenuActive(false)
        if (tab.preLoad) {
            tabFragment.waitingForParent = true
        }
        tab.fragment = tabFragment

        if (tab.fragment != null && !tab.fragment!!.isAdded) {
            ft.add(R.id.fl_tab_group, tabFragment)
        }

        // tabContainer is already set here, because initTabViews runs before any fragment is
        // created.
        val tabview = tabContainer?.findViewById<View>(tab.viewResId)
        tab.view = tabview
        if (tabview != null) {
            tabview.setOnClickListener(tabClickListener)
        }

        // A new fragment is added hidden. It only becomes visible through switchToFragment.
        ft.hide(tabFragment)
        ft.commitAllowingStateLoss()
    }

    override fun onDestroy() {
        // Each fragment is removed in its own transaction. The specs are then cleared so that no
        // fragment references remain.
        val count = tabs.size()
        var i = 0
        while (i < count) {
            val tab = tabs[i]
            if (tab != null && tab.fragment != null) {
                val ft = supportFragmentManager.beginTransaction()
                ft.remove(tab.fragment!!)
                ft.commitAllowingStateLoss()
            }
            i++
        }

        tabs.clear()
        super.onDestroy()
    }

    private fun initTabViews() {
        tabContainer = findViewById(2131366551)
        // 倒序绑定每个 tab 的视图，并创建需要预加载的 tab 的 fragment
        var i = tabs.size() - 1

        // Tabs are walked from the last to the first. Each preloaded tab gets its fragment created
        // as soon as its view is bound.
        while (i >= 0) {
            val tab = tabs[i]
            val tabview = tabContainer!!.findViewById<View>(tab.viewResId)
            tab.view = tabview
            tabview.setOnClickListener(tabClickListener)
            if (tab.preLoad) {
                createTabFragment(i)
            }
            i--
        }
        // This flag is set only after every tab has been bound, so a later selectTab skips this
        // setup.
        tabsInitialized = true
    }

    /**
     * Describes a single tab configuration
     */
    class TabSpec(
        val fragmentClass: Class<out BaseTabOptionFragment<*>?>,
        val viewResId: Int,
        val preLoad: Boolean
    ) : Cloneable {
        var view: View? = null
        var fragment: BaseTabOptionFragment<*>? = null

        public override fun clone(): Any {
            return copy()
        }

        /**
         * The copy keeps the view but not the fragment, so a registered spec always starts with no
         * fragment. clone uses this copy too.
         */
        fun copy(): TabSpec {
            val tab = TabSpec(fragmentClass, viewResId, preLoad)
            tab.view = view
            return tab
        }
    }
}
