/*
 * Hosts a pager of web-page tabs whose list comes from a GrayLevel config, taken from preferences
 * when one is stored and otherwise fetched with Net.post. onCreateView inflates the view once, and
 * initViews wires the pager and tab strip, creates the adapter and calls loadData. A successful
 * fetch is saved to preferences and then applied. A failed fetch goes to addNetErrorView, whose
 * retry listener calls loadData again. Event-bus handlers, registered in onCreate and unregistered
 * in onDestroy, switch tabs, scroll the current page to top, and reload on grade change, which
 * sets needsRefresh so the next visible resume returns to page 0.
 */
package com.baidu.homework.activity.live.main.tab

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.baidu.homework.activity.live.base.BaseFragment
import com.baidu.homework.activity.live.main.index.PagerSlidingTabStrip
import com.baidu.homework.activity.live.main.view.index.CustomFixViewPager
import androidx.viewpager.widget.ViewPager
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.model.v1.GrayLevel
import com.baidu.homework.common.statistics.StatisticsBase
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.baidu.homework.common.utils.NetUtils
import com.baidu.homework.common.utils.StatusBarHelper
import com.baidu.homework.common.utils.ViewUtils
import com.baidu.homework.eventbus.ThreadMode
import com.baidu.homework.livecommon.preference.LiveCommonPreference
import com.baidu.homework.livecommon.util.LivePreferenceUtils
import com.baidu.media.AnnounceTextEvent
import com.baidu.media.EventBus
import com.baidu.media.LiveCommonHelper
import com.baidu.media.NoNetworkViewSwitcher
import com.baidu.media.SerializableInt
import com.baidu.media.StatParamUtils
import com.baidu.media.Subscribe
import com.syronix.arc.gate.Arc
import java.lang.ref.WeakReference
import java.util.ArrayList

class ParentFindTabFragment : BaseFragment() {
    private var pagerAdapter: FindPagerAdappter? = null
    private var viewPager: CustomFixViewPager? = null
    private var fragmentView: View? = null
    private var netErrorView: View? = null
    private var retryListener: RetryClickListener? = null
    private var tabStrip: PagerSlidingTabStrip? = null
    /**
     * Mirrors the last onHiddenChanged value; onResume calls resume only while this is false.
     */
    private var hidden: Boolean = false
    private var switchView: NoNetworkViewSwitcher? = null
    /**
     * Set by updateGrade and cleared by resume, which uses it to send the pager back to the first
     * item.
     */
    private var needsRefresh: Boolean = false

    private var retryButton: Button? = null
    /**
     * Becomes true after the first onCreateView; later onCreateView calls reuse fragmentView, and
     * resume reloads only while it is still false.
     */
    private var viewCreated = false
    private val tag = "ParentFindTabFragment"
    /**
     * switchView is built only here, so the showView calls in applyGrayLevel and loadData do
     * nothing until a load has failed at least once.
     */
    private fun addNetErrorView() {
        if (netErrorView == null) {
            activity?.let {
                netErrorView = View.inflate(it, R.layout.find_error_view, null)
                retryButton = netErrorView?.findViewById(R.id.netErrorReloadButton)
            } ?: return
            retryListener = RetryClickListener(this)

            switchView = NoNetworkViewSwitcher(activity, viewPager, netErrorView, retryButton, retryListener, LiveCommonHelper.isYkEnabled())
            switchView?.setViewOnClickListener(SwitchListViewUtil.ViewType.ERROR_VIEW, retryListener)
            switchView?.setViewOnClickListener(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW, retryListener)
        }
        // With no connection the no-network view is shown; otherwise the error view appears only
        // if the stored config has no tabs, e.g. a missing config gives size null, then 0, so
        // ERROR_VIEW.
        if (!NetUtils.isNetworkConnected()) {
            switchView?.showView(SwitchListViewUtil.ViewType.NO_NETWORK_VIEW)
        } else {
            //网络出错，显示网络错误view，如果有数据则显示数据
            if (LivePreferenceUtils.getObject(LiveCommonPreference.KEY_GRAYPLEVEL, GrayLevel::class.java)?.discoveryInfo?.tabList?.size
                            ?: 0 == 0) {
                switchView?.showView(SwitchListViewUtil.ViewType.ERROR_VIEW)
            }
        }
    }

    /**
     * 根据返回的数据应用ui展示
     */
    private fun applyGrayLevel(grayLevel: GrayLevel) {
        //还原ui，隐藏或者显示顶部的tab
        switchView?.showView(SwitchListViewUtil.ViewType.MAIN_VIEW)

        // A value of 1 shows the server tab list with the strip visible; any other value shows a
        // single "活动" tab for discoveryPageUrl and hides the strip.
        if (grayLevel.isDiscoveryShowTab == 1) {
            pagerAdapter?.setData(grayLevel.discoveryInfo.tabList)
            tabStrip?.visibility = View.VISIBLE
        } else {
            pagerAdapter?.setData(listOf(GrayLevel.SubDiscover().apply { name = "活动"; pageUrl = grayLevel.discoveryPage.discoveryPageUrl}))
            tabStrip?.visibility = View.GONE
        }
        // The adapter is reassigned and the strip rebound so the strip rebuilds its tabs from the
        // new list.
        viewPager?.adapter = pagerAdapter
        tabStrip?.setViewPager(viewPager)
    }

    private fun loadData() {
        // A stored config is applied at once and no request is made, so a reload only hits the
        // network when nothing is stored.
        var data: GrayLevel? = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_GRAYPLEVEL, GrayLevel::class.java)
        if (data != null) {
            applyGrayLevel(data)
            return
        }

        switchView?.showView(SwitchListViewUtil.ViewType.LOADING_VIEW)
        Net.post(BaseAppManager.getApplication(), GrayLevel.Input.buildInput(), object : Net.SuccessListener<GrayLevel>() { override fun onResponse(grayLevel: GrayLevel) {
            // The config is stored before it is applied, so later loadData calls take the cached
            // path.
            LivePreferenceUtils.putObject(LiveCommonPreference.KEY_GRAYPLEVEL, grayLevel)
            LivePreferenceUtils.putString(LiveCommonPreference.KEY_GRAYPLEVEL_USERCENTER_URL, grayLevel.userCenter.h5url);
            // The callback can arrive after the fragment has left its host; the views are only
            // updated while it is added.
            if(this@ParentFindTabFragment.isAdded){
                applyGrayLevel(grayLevel);
            }
        } }, object : Net.ErrorListener() { override fun onErrorResponse(it: com.baidu.homework.common.net.NetError) {
            addNetErrorView()
        } })
    }

    /**
     * 重新显示时按需加载数据，年级变化后回到第一页
     */
    private fun resume() {
        // Normally already true by onResume, so this load only runs if resume happens before the
        // view exists.
        if (!viewCreated) {
            loadData()
        }
        if (needsRefresh) {
            needsRefresh = false
            // The jump to page 0 is posted 160 ms later instead of being made right away.
            viewPager?.postDelayed({
                viewPager?.currentItem = 0
            }, 160)
        }
    }


    private fun initViews(rootView: View) {
        // rootView and fragmentView are the same view here, because onCreateView assigns
        // fragmentView before calling initViews.
        fragmentView!!.setBackgroundColor(resources.getColor(R.color.live_common_eeeeee))
        //添加状态栏
        ViewUtils.setPaddingTop(rootView, StatusBarHelper.getStatusbarHeight(BaseAppManager.getApplication()))

        viewPager = fragmentView?.findViewById(R.id.customViewPager) as CustomFixViewPager?
        tabStrip = fragmentView?.findViewById(R.id.findPagerSlideTabStrip) as PagerSlidingTabStrip?
        this.tabStrip!!.setOnPageChangeListener(ScrollStateListener())
        tabStrip?.setOnTabClickListener {
            // Only the titles "老师动态" and "活动广场" send stat events; every tab click is also written
            // through Arc with the title.
            val pageTitle: CharSequence = viewPager?.adapter?.getPageTitle(it) ?: ""
            if ("老师动态" == pageTitle) {
                StatisticsBase.onNlogStatEvent("YK_N346_22_2")
            } else if ("活动广场" == (viewPager?.adapter?.getPageTitle(it) ?: "")) {
                StatisticsBase.onNlogStatEvent("YK_N346_23_2")
            }
            Arc.writeLogWithType("hall", 2, "FeSelectCourse_$tag",
                    "发现页当前子tab点击 name :${viewPager?.adapter?.getPageTitle(it) ?: ""}", "", "", "")
        }

        // Uses the child manager so the tab fragments belong to this fragment rather than the
        // activity.
        val fragManager = this.childFragmentManager
        pagerAdapter = FindPagerAdappter(fragManager)

        loadData()
    }

    /**
     * 首页选择item
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectedIndex(menuIndex: SerializableInt) {
        // Moves the pager to the index carried by the event; it does nothing before initViews has
        // set viewPager.
        viewPager?.let {
            it.currentItem = menuIndex.value
        }
    }

    /**
     * 主ui滑动到顶部
     */
    @Subscribe(eventId = 54, threadMode = ThreadMode.MAIN)
    fun slideToTop(simpleEvent: AnnounceTextEvent<Int>) {
        // Runs the page's backToTop script in the current tab's web view, if the page defines it;
        // it stops when there is no current tab or no web view.
        pagerAdapter?.getPrimaryFragment()?.let {
            val webView = it.webView ?: return
            webView.loadUrl("javascript:if(window&&window.backToTop){window.backToTop()}void(0);");
        }
    }

    @Subscribe(eventId = 55, threadMode = ThreadMode.MAIN)
    fun updateGrade(simpleEvent: AnnounceTextEvent<*>) {
        // Reloads and flags the pager to return to page 0 on the next visible resume.
        loadData()
        needsRefresh = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The kept view is removed from its old parent before being returned, since a view cannot
        // be added to a second parent.
        if (this.fragmentView != null && !this.isDetached && viewCreated) {
            if (fragmentView!!.parent != null) {
                (fragmentView!!.parent as? ViewGroup)?.removeView(this.fragmentView)
            }
            return this.fragmentView
        }
        this.fragmentView = inflater.inflate(R.layout.parent_zybhs_main_find_tab, container, false) as View
        initViews(this.fragmentView!!)
        viewCreated = true
        return this.fragmentView
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        if (!hidden) {
            resume()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!hidden) {
            resume()
        }
    }

    /**
     * Keeps the fragment only weakly; if it has been collected, a click logs the stat event but
     * loads nothing.
     */
    class RetryClickListener(fragment: ParentFindTabFragment) : View.OnClickListener {
        private val fragmentRef: WeakReference<ParentFindTabFragment> = WeakReference(fragment)

        override fun onClick(v: View) {
            // The same listener serves the error and no-network views, but the stat is logged only
            // for the reload button.
            if (v.id == R.id.netErrorReloadButton) {
                StatParamUtils.logEvent("YK_N383_2_2", "")
            }
            val fragment = fragmentRef.get() ?: return
            fragment.loadData()
        }
    }

    class FindPagerAdappter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
        private val fragmentManager = fragmentManager
        private var tabList: MutableList<GrayLevel.SubDiscover> = ArrayList<GrayLevel.SubDiscover>()
        private var fragmentCache: SparseArray<Fragment> = SparseArray()
        private var currentFragment: FindTabFragment? = null

        /**
         * Each position keeps one fragment until setData clears the cache, so repeated calls
         * return the same instance.
         */
        override fun getItem(position: Int): Fragment {
            if (fragmentCache.get(position) != null) {
                return fragmentCache.get(position)
            }
            var fragment = FindTabFragment.newInstance(tabList[position].pageUrl, tabList[position].name)
            fragmentCache.put(position, fragment)
            return fragment
        }

        override fun getCount(): Int {
            return tabList.size
        }

        /**
         * super can hand back a fragment the FragmentManager still holds under this position's
         * tag, for example one built for an earlier tab list.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val tfragment = super.instantiateItem(container, position) as FindTabFragment
            val tag = tfragment.tag
            // On a mismatch, the old fragment's web view is released, the fragment is removed, and
            // the cached one is added under the same tag, so the page shows the current URL.
            if (tfragment !== getItem(position)) {
                val ft = fragmentManager.beginTransaction()
                tfragment.releaseWebView()
                ft.remove(tfragment)
                val fragem = getItem(position) as FindTabFragment
                ft.add(container.id, fragem, tag)
                ft.attach(fragem)
                // Allows the commit even after the host state has been saved, at the cost of
                // losing it on restore.
                ft.commitAllowingStateLoss()
                return fragem
            }
            return tfragment
        }

        /**
         * 返回当前选中的fragment
         */
        fun getPrimaryFragment(): FindTabFragment? {
            return this.currentFragment
        }

        /**
         * Clearing the cache makes getItem build fresh fragments for the new URLs, and
         * instantiateItem then swaps out any stale ones.
         */
        fun setData(value: List<GrayLevel.SubDiscover>) {
            tabList.clear()
            tabList.addAll(value)
            fragmentCache.clear()
            notifyDataSetChanged()
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabList[position].name
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            // Records the page the pager reports as current for getPrimaryFragment; anything other
            // than a FindTabFragment is stored as null.
            this.currentFragment = `object` as? FindTabFragment
            super.setPrimaryItem(container, position, `object`)
        }
    }

    class ScrollStateListener internal constructor() : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageScrollStateChanged(state: Int) {
            // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so the stat fires once each time the
            // user starts a drag.
            if (1 == state) {
                /*发现tab左右滑动*/
                StatisticsBase.onNlogStatEvent("YK_N346_21_4")
            }
        }

    }
}
