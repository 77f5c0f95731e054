/*
 * Base fragment for offline lists. Page states (loading, empty, error) go through a
 * LoadingSwitchViewUtil attached to R.id.root_container, and the used-space text goes to tvSpace.
 * Manage and title-line requests are forwarded to the host activity when it implements
 * TopTitleDecorate. It keeps the bottom bar's select-all and delete labels in step with selectAll
 * and the selected count, and sets RecyclerView layout and spacing for tablets or phones.
 * initSwitchListView must run after the view exists; until then showStatusView and showLoading do
 * nothing, because switchListViewUtil is null.
 */
package com.dradenor.yike.mvp.offline.base

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.baidu.homework.livecommon.base.LiveBaseFragment
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.dradenor.yike.mvp.offline.view.GridSpaceItemDecoration
import com.dradenor.yike.mvp.offline.view.LoadingSwitchViewUtil
import com.dradenor.yike.mvp.offline.view.SpaceItemDecoration
import com.dradenor.yike.mvp.offline.view.TopTitleDecorate
import com.dradenor.yike.mvp.offline.view.showSpaceText

abstract class OfflineBaseFragment : LiveBaseFragment(), IBaseView {
    /**
     * True shows "全选" (select all) and false shows "取消全选"; initBtmState resets it to true.
     */
    var selectAll = true

    /*** 顶部统计空间大小的TextView */
    var tvSpace: TextView? = null

    /*** [LoadingSwitchViewUtil]对象，用来统一管理页面状态 */
    var switchListViewUtil: LoadingSwitchViewUtil? = null

    fun changeSelectAllTxt(tvSelectAll: TextView?) {
        tvSelectAll?.text = if (selectAll) "全选" else "取消全选"
    }

    /**
     * 多少个item被选中
     */
    fun showDeleteText(count: Int, tvDelete: TextView?) {
        // A count of zero gives a grey plain "删除"; for example, a count of 3 gives a red "删除（3）".
        if (count == 0) {
            tvDelete?.setTextColor(Color.parseColor("#ffa6a6a6"))
            tvDelete?.text = "删除"

        } else {
            tvDelete?.setTextColor(Color.parseColor("#fffe3b30"))
            tvDelete?.text = "删除（$count）"
        }
    }

    override fun getCurrContext(): Context? {
        return context
    }

    fun initBtmState(tvSelectAll: TextView?) {
        selectAll = true
        changeSelectAllTxt(tvSelectAll)
    }

    fun initSwitchListView() {
        switchListViewUtil = LoadingSwitchViewUtil(getLiveBaseActivity(), findViewById(R.id.root_container), View.OnClickListener {
        })
        switchListViewUtil?.setLayoutIdForType(SwitchListViewUtil.ViewType.EMPTY_VIEW, R.layout.layout_emptyview_default)
        switchListViewUtil?.setLayoutIdForType(SwitchListViewUtil.ViewType.ERROR_VIEW, R.layout.layout_errorview_default)
        // Tapping the error view calls onErrorRefresh, which does nothing unless a subclass
        // overrides it.
        switchListViewUtil?.setViewOnClickListener(SwitchListViewUtil.ViewType.ERROR_VIEW, View.OnClickListener {
            onErrorRefresh()
        })
    }

    override fun showStatusView(type: SwitchListViewUtil.ViewType) {
        switchListViewUtil?.showView(type)
    }

    override fun showLoading() {
        switchListViewUtil?.showView(SwitchListViewUtil.ViewType.LOADING_VIEW)
    }


    override fun showSpace(used : String) {
        // showSpaceText is an extension on TextView; nothing is shown while tvSpace is null.
        tvSpace?.showSpaceText(used)
    }

    /**
     * 页面错误时点击刷新
     */
    open fun onErrorRefresh() {

    }

    override fun performManageClick() {
        // Does nothing when the fragment is detached (context null) or the host does not implement
        // TopTitleDecorate.
        if (context is TopTitleDecorate) {
            (context as TopTitleDecorate).performManageClick()
        }
    }

    /**
     * 修改title bar分割线的展示状态
     */
    fun titleLineVisible(v: Boolean) {
        if (context is TopTitleDecorate) {
            (context as TopTitleDecorate).titleLineVisible(v)
        }
    }

    /**
     * 设置RecyclerView的内边距和item间距
     */
    fun setRVPdd(recyclerView: RecyclerView?) {
        // Tablets get 20 where phones get 16 in the first and last arguments. Each call adds
        // another decoration on top of any already present, so spacing accumulates if this runs
        // more than once.
        if (ScreenDensityUtil.isTablet(context)) {
            recyclerView?.addItemDecoration(SpaceItemDecoration(20, 12, 20, 20))
        } else {
            recyclerView?.addItemDecoration(SpaceItemDecoration(16, 12, 16, 16))
        }
    }

    /**
     * 支持pad 对recyclerview 适应
     */
    fun supportRecyclerViewPad(recyclerView: RecyclerView?) {
        // Tablets get a two-column grid and phones a vertical list. Each branch also adds a
        // decoration, which stacks with any added by setRVPdd on the same RecyclerView.
        if (ScreenDensityUtil.isTablet(getCurrContext())) {
            val layoutManager = GridLayoutManager(activity, 2)
            recyclerView?.layoutManager = layoutManager
            recyclerView?.addItemDecoration(GridSpaceItemDecoration(2, 20, 16, 16, 20,20))
        } else {
            val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            recyclerView?.layoutManager = layoutManager
            recyclerView?.addItemDecoration(SpaceItemDecoration(16, 12, 16, 16))
        }
    }
}
