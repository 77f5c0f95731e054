/*
 * Shows the offline course list and lets the user pick and delete courses. The fragment acts as
 * the view for OfflineCoursePresenter: the presenter pushes data through showList, download
 * progress through updateDownloadState and manage mode through manage. The fragment forwards item
 * clicks, select-all and delete taps back to the presenter and the adapter. Each onResume leaves
 * manage mode, reloads data and clears the selection, so the screen always restarts in browse
 * mode.
 */
package com.dradenor.yike.mvp.offline

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.dradenor.yike.mvp.offline.base.OfflineBaseActivity
import com.dradenor.yike.mvp.offline.base.OfflineBaseFragment
import com.dradenor.yike.mvp.offline.downloaded.OfflineDownloadedLessonListActivity
import com.dradenor.yike.mvp.offline.downloading.OfflineDownloadingActivity
import com.dradenor.yike.mvp.offline.model.OfflineListItem
import com.dradenor.yike.mvp.offline.presenter.OfflineCoursePresenter
import com.dradenor.yike.mvp.offline.view.AnimatorHelper
import com.dradenor.yike.mvp.offline.view.IView
import com.dradenor.yike.mvp.offline.view.OfflineCourseAdapter
import com.dradenor.yike.mvp.offline.view.SimpleSelectAllAdapter
import com.dradenor.yike.mvp.offline.view.TopTitleDecorate

class OfflineCourseFragment : OfflineBaseFragment(), IView {
    /**
     * Created in initView with the host activity and this fragment as its view, so it must exist
     * before any listener or onResume uses it.
     */
    private lateinit var presenter: OfflineCoursePresenter
    private var linDownloadState: LinearLayout?=null
    private var tvDownloadState: TextView?=null
    private var tvSpeed: TextView?=null
    private var recyclerView: RecyclerView?=null
    private var linSelectDel: LinearLayout?=null
    private var tvSelectAll: TextView?=null
    private var tvDelete: TextView?=null
    private var frameBtm: FrameLayout?=null
    private lateinit var offlineCourseAdapter: OfflineCourseAdapter
    /**
     * Holds the current show or dismiss animator for the select/delete bar, so the next manage
     * call or onDestroy can strip its listeners.
     */
    var animatorShow: ObjectAnimator?=null
    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_offline_course
    }

    companion object {
        fun newInstance(): OfflineCourseFragment {
            return OfflineCourseFragment()
        }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        presenter = OfflineCoursePresenter(getLiveBaseActivity(), this)
        linDownloadState = findViewById(R.id.lin_download_state) as LinearLayout?
        tvDownloadState = findViewById(R.id.tv_download_state) as TextView?
        tvSpeed = findViewById(R.id.tv_speed) as TextView?
        recyclerView = findViewById(R.id.recycler_view) as RecyclerView?
        linSelectDel = findViewById(R.id.lin_select_del) as LinearLayout?
        tvSelectAll = findViewById(R.id.tv_select_all) as TextView?
        tvDelete = findViewById(R.id.tv_delete) as TextView?
        tvSpace = findViewById(R.id.tv_space) as TextView?
        frameBtm = findViewById(R.id.frame_btm) as FrameLayout?
        // 初始化列表栏
        initSwitchListView()
        // The screen width is handed to the adapter, which takes it as its first argument.
        val w = ScreenDensityUtil.getScreenWidth()
        offlineCourseAdapter = OfflineCourseAdapter(w, context)
        recyclerView?.adapter = offlineCourseAdapter
        supportRecyclerViewPad(recyclerView)
        // Tablet layouts get a different background for the download banner.
        if (ScreenDensityUtil.isTabletLayout(context)){
            linDownloadState?.setBackgroundResource(R.drawable.yk_pad_bg_gray)
        }
        initListener()
    }

    private fun initListener() {
        linDownloadState?.setOnClickListener {
            context?.let { OfflineDownloadingActivity.jump(it) }
        }
        // The adapter reports selection changes here, which keeps the select-all label and delete
        // count in step with taps made inside the list.
        offlineCourseAdapter.listener = object : SimpleSelectAllAdapter.Companion.OnItemListener<OfflineListItem> {
            override fun onItemClick(item: OfflineListItem) {
                // The clicked item is saved first, then the lesson list for that course is opened
                // by course name.
                presenter.saveClickItem(item)
                context?.let { OfflineDownloadedLessonListActivity.jump(it, item.courseName) }
            }

            override fun onSelectAll(showSelectAll: Boolean) {
                selectAll = showSelectAll
                changeSelectAllTxt(tvSelectAll)
            }

            override fun onSelectCount(count: Int) {
                showDeleteText(count, tvDelete)
            }

        }
        // The current flag is passed to the adapter before it is flipped, so the flag always
        // describes what the next tap will do.
        tvSelectAll?.setOnClickListener {
            offlineCourseAdapter.selectAll(selectAll)
            selectAll = !selectAll
            changeSelectAllTxt(tvSelectAll)
        }
        tvDelete?.setOnClickListener {
            // The adapter's current selection is passed to the presenter's delete dialog.
            presenter.showDeleteDialog(offlineCourseAdapter.selectedList)
        }
    }

    override fun onResume() {
        super.onResume()
        // If the host activity was left in manage mode, the flag is cleared and the bar is
        // dismissed before data is reloaded.
        if (context is OfflineBaseActivity){
            if ((context as OfflineBaseActivity).manageState){
                (context as OfflineBaseActivity).manageState = false
                manage(false)
            }
        }
        // After the reload, the bottom state and adapter selection are reset, so no earlier
        // selection carries over.
        presenter.initData()
        initBtmState(tvSelectAll)
        offlineCourseAdapter.selectAll(false)
    }

    /**
     * A null or empty list shows the empty view, and a null list is passed to the adapter as an
     * empty list.
     */
    override fun showList(list: java.util.ArrayList<OfflineListItem>?) {
        switchListViewUtil?.showView(
            if (list != null && list.size > 0) SwitchListViewUtil.ViewType.MAIN_VIEW
            else SwitchListViewUtil.ViewType.EMPTY_VIEW)
        updateRightBtn()
        // Emptiness here comes from the presenter, not from the list argument; when empty, the
        // select/delete bar is hidden at once with no animation.
        frameBtm?.visibility = if (presenter.isDataEmpty()) View.GONE else View.VISIBLE
        if (presenter.isDataEmpty()){
            linSelectDel?.visibility = View.GONE
        }
        if (list!=null) offlineCourseAdapter.noti(list)
        else offlineCourseAdapter.noti(arrayListOf())
    }

    private fun updateRightBtn() {
        // Only a host that implements TopTitleDecorate is told whether to show its right button,
        // which is enabled only when data exists.
        if(context is TopTitleDecorate){
            (context as TopTitleDecorate).setRightBtn(!presenter.isDataEmpty())
        }
    }

    override fun updateDownloadState(state: Int, downloadingCount: Int) {
        // State 100 hides the banner and shows the title line. Any other state shows the banner
        // with the count, e.g. 3 yields the label with (3). Only 101 (paused) and 102 (failed) set
        // the speed text here; other states keep whatever updateSpeed last wrote.
        if (state == 100){
            linDownloadState?.visibility = View.GONE
            titleLineVisible(true)
        }else {
            linDownloadState?.visibility = View.VISIBLE
            titleLineVisible(false)
            tvDownloadState?.text = "正在下载（${downloadingCount}）"
            if (state == 101){
                updateSpeedColor("#61000000")
                updateSpeed("已暂停")
            }else if(state == 102){
                updateSpeedColor("#FF6647")
                updateSpeed("下载失败")
            }
        }
    }

    override fun updateSpeed(speed: String) {
        tvSpeed?.text = speed
    }

    override fun updateSpeedColor(color: String) {
        // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException on any
        // other string.
        tvSpeed?.setTextColor(Color.parseColor(color))
    }

    override fun manage(manageState: Boolean) {
        // Earlier listeners are removed first, so a pending dismiss end callback cannot set the
        // bar to GONE after a new show has started.
        linSelectDel?.clearAnimation()
        animatorShow?.removeAllListeners()
        linSelectDel?.apply {
            // Both animations run between a 60dp offset, converted to pixels, and 0.
            val dismissHeight = ScreenDensityUtil.dpToPx(60f)
            if (manageState) {
                animatorShow = AnimatorHelper.animatorShow(
                    this, dismissHeight.toFloat(), 0f)
                animatorShow?.addListener(object: AnimatorListenerAdapter(){
                    override fun onAnimationEnd(animation: Animator) {
                    }
                })
                // On show the bar becomes visible at once; on dismiss it turns GONE only when the
                // animation ends.
                visibility = View.VISIBLE
            } else {
                animatorShow = AnimatorHelper.animatorDismiss(this, 0f,
                    dismissHeight.toFloat())
                animatorShow?.addListener(object: AnimatorListenerAdapter(){
                    override fun onAnimationEnd(animation: Animator) {
                        linSelectDel?.visibility = View.GONE
                    }
                })
            }
        }
        offlineCourseAdapter.manage(manageState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animator's listeners are dropped so no end callback touches the bar after the
        // fragment is destroyed.
        linSelectDel?.clearAnimation()
        animatorShow?.removeAllListeners()
        animatorShow = null
    }
}
