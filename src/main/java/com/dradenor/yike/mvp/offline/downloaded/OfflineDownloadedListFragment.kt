/*
 * Shows the downloaded lessons of one course and lets the user open, select and delete them.
 * initView creates the presenter, binds the views and the adapter, and then wires the listeners.
 * The presenter sends data back through showList, and adapter callbacks keep the select-all and
 * delete labels current. manage slides the select/delete bar in or out and switches the adapter's
 * mode. onResume resets manage mode, reloads data and clears any selection, using the firstTag
 * flag.
 */
package com.dradenor.yike.mvp.offline.downloaded

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.media.OfflineDownloadConfig
import com.baidu.media.PageJumpHelper
import com.baidu.media.ServiceLocator2
import com.baidu.media.ToastUtils
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.homework.livecommon.util.playback.VideoInfo
import com.syronix.airclass.services.`in`.mvp.IOfflineLessonRouteService
import com.dradenor.yike.mvp.offline.base.OfflineBaseActivity
import com.dradenor.yike.mvp.offline.base.OfflineBaseFragment
import com.dradenor.yike.mvp.offline.downloaded.presenter.OfflineDownLessonPresenter
import com.dradenor.yike.mvp.offline.downloaded.view.IView
import com.dradenor.yike.mvp.offline.downloaded.view.OfflineDownLessonAdapter
import com.dradenor.yike.mvp.offline.view.AnimatorHelper
import com.dradenor.yike.mvp.offline.view.SimpleSelectAllAdapter
import com.dradenor.yike.mvp.offline.view.TopTitleDecorate
import com.dradenor.yike.mvp.resourcedown.core.download.offlinepath.OfflinePathConcatHelper

import java.io.File
import java.util.ArrayList

class OfflineDownloadedListFragment : OfflineBaseFragment(), IView {

    private var linDownloadMore: LinearLayout? = null
    private var tvDownloadState: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var linSelectDel: LinearLayout? = null
    private var tvSelectAll: TextView? = null
    private var tvDelete: TextView? = null
    private var frameBtm: FrameLayout? = null
    /**
     * Both lateinit fields are assigned in initView, so initListener, manage, showList and
     * onResume must only run after initView.
     */
    private lateinit var presenter: OfflineDownLessonPresenter
    private lateinit var adapter: OfflineDownLessonAdapter

    companion object {
        fun newInstance(): OfflineDownloadedListFragment {
            return OfflineDownloadedListFragment()
        }

    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?) {
        val activity: com.baidu.homework.livecommon.base.LiveBaseActivity = getLiveBaseActivity()
        // The presenter has to exist before initListener, because the download-more click reads
        // presenter.courseId.
        presenter = OfflineDownLessonPresenter(activity, this as IView)
        linDownloadMore = findViewById(R.id.lin_download_more) as LinearLayout
        tvDownloadState = findViewById(R.id.tv_download_state) as TextView
        recyclerView = findViewById(R.id.recycler_view) as RecyclerView
        linSelectDel = findViewById(R.id.lin_select_del) as LinearLayout
        tvSelectAll = findViewById(R.id.tv_select_all) as TextView
        tvDelete = findViewById(R.id.tv_delete) as TextView
        tvSpace = findViewById(R.id.tv_space) as TextView
        frameBtm = findViewById(R.id.frame_btm) as FrameLayout
        titleLineVisible(false)
        initSwitchListView()

        // The adapter is built before initListener, which sets its listener; it receives the
        // current screen width.
        adapter = OfflineDownLessonAdapter(ScreenDensityUtil.getScreenWidth(), context)
        recyclerView?.adapter = adapter
        supportRecyclerViewPad(recyclerView)
        if (ScreenDensityUtil.isTablet(context)) {
            linDownloadMore?.setBackgroundResource(R.drawable.shape_btm_button)
        }
        initListener()
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_offline_list
    }

    private fun initListener() {
        linDownloadMore?.setOnClickListener {
            // courseId is appended directly to the route query. The route is resolved through the
            // service locator and invoked only when context is non-null.
            val uri = Uri.parse("approuter://www.lessons.example/live/native/offlinelessonlist?courseId=" + presenter.courseId)
            val irService = ServiceLocator2.getInstance().getService(IOfflineLessonRouteService::class.java) as IOfflineLessonRouteService
            (context as Activity?)?.run {
                irService.invokeService(this, uri)
            }
        }

        adapter.listener = object : SimpleSelectAllAdapter.Companion.OnItemListener<VideoInfo> {
            override fun onItemClick(item: VideoInfo) {
                // Lessons with isRhLesson == 1 open only if the folder built from resourceId and
                // courseId exists on disk. If it is missing, a short toast is shown and the
                // presenter is not called.
                if (item.isRhLesson == 1) {
                    // 融合离线回放
                    val resourcePath = OfflinePathConcatHelper(item.resourceId.toLong(), item.courseId)
                            .addParentPath(false)
                            .totalPath
                    when (File(resourcePath).exists()) {
                        false -> ToastUtils.showShortToast("缓存数据异常，请删除当前课程重新下载")
                        true -> {
                            OfflineDownloadConfig.OFFLINE_DOWN.e("enterPlayback", "进入融合离线回放$item")
                            presenter.toMixRoom(item)
                        }
                    }
                } else if (item.state == 4 ||
                        item.state == 5) {
                    // 进入回放
                    OfflineDownloadConfig.OFFLINE_DOWN.e("enterPlayback", "进入三分屏回放$item")

                    // This branch runs only for state 4 or 5. A click on a lesson in any other
                    // state does nothing.
                    PageJumpHelper.pageJump(activity, item.jmpUrlForPlayback)
                }
            }

            // The adapter reports the select-all state here and it is stored in the shared
            // selectAll flag, so the button label stays in step after item taps.
            override fun onSelectAll(showSelectAll: Boolean) {
                // 全选状态改变回调
                selectAll = showSelectAll
                changeSelectAllTxt(tvSelectAll)
            }

            override fun onSelectCount(count: Int) {
                // 已选项的变化
                showDeleteText(count, tvDelete)
            }
        }
        // The current flag goes to the adapter first and is inverted afterwards. For example, if
        // the flag is true, adapter.selectAll(true) runs, the flag becomes false and the label is
        // refreshed.
        tvSelectAll?.setOnClickListener {
            // 全选按钮事件
            adapter.selectAll(selectAll)
            selectAll = !selectAll
            changeSelectAllTxt(tvSelectAll)
        }
        // The delete dialog receives the adapter's selection as it stands at the moment of the
        // tap.
        tvDelete?.setOnClickListener {
            // 删除按钮事件
            presenter.showDeleteDialog(adapter.selectedList)
        }
    }

    private fun updateRightBtn() {
        // The host's right button is enabled only when the presenter holds data, and only if the
        // host implements TopTitleDecorate.
        if (context is TopTitleDecorate) {
            (context as TopTitleDecorate).setRightBtn(!presenter.isDataEmpty())
        }
    }

    /**
     * Old listeners are removed first. Without this, a pending dismiss animation's end callback
     * could set the bar to GONE after it has just been shown again.
     */
    override fun manage(manageState: Boolean) {
        linSelectDel?.clearAnimation()
        animatorShow?.removeAllListeners()
        linSelectDel?.let {
            if (manageState) {
                // Showing moves the bar from 60dp below to 0 and makes it visible at once.
                // Dismissing, below, moves it from 0 to 60dp and sets it to GONE only when the
                // animation ends.
                animatorShow = AnimatorHelper.animatorShow(it, ScreenDensityUtil.dpToPx(60f).toFloat(), 0f)
                animatorShow?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                    }
                })
                linSelectDel?.visibility = View.VISIBLE
            } else {
                animatorShow = AnimatorHelper.animatorDismiss(it, 0f, ScreenDensityUtil.dpToPx(60f).toFloat())
                animatorShow?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        linSelectDel?.visibility = View.GONE
                    }
                })
            }
        }
        adapter.manage(manageState)
    }

    override fun showList(list: ArrayList<VideoInfo>?) {
        // A null or empty list selects the empty view; any other list selects the main view.
        switchListViewUtil?.showView(if (list == null || list.size <= 0) SwitchListViewUtil.ViewType.EMPTY_VIEW else SwitchListViewUtil.ViewType.MAIN_VIEW)
        updateRightBtn()
        // The bottom frame and the select bar follow the presenter's data state, not the list
        // argument.
        frameBtm?.visibility = if (presenter.isDataEmpty()) View.GONE else View.VISIBLE
        if (presenter.isDataEmpty()) {
            linSelectDel?.visibility = View.GONE
        }
        // A null list is replaced with a new empty list, so the adapter always gets a non-null
        // list.
        if (list == null) {
            adapter.noti(ArrayList())
        } else {
            adapter.noti(list)
        }
    }

    override fun showLoading() {

    }


    /**
     * This holds the most recent show or dismiss animator, which is shared by manage and
     * onDestroy.
     */
    var animatorShow: ObjectAnimator? = null

    override fun onDestroy() {
        super.onDestroy()
        linSelectDel?.clearAnimation()
        // Dropping the listeners stops a running animation's end callback from touching views
        // after destroy.
        animatorShow?.removeAllListeners()
        animatorShow = null
    }

    override fun onResume() {
        super.onResume()
        // If the host activity was left in manage mode, both the activity and this fragment are
        // switched back to normal mode.
        if (context is OfflineBaseActivity) {
            val activity = context as OfflineBaseActivity
            if (activity.manageState) {
                (context as OfflineBaseActivity).manageState = false
                manage(false)
            }
        }
        // initData receives false on the first resume and true on every later one, because
        // firstTag is cleared just after.
        presenter.initData(!firstTag)
        initBtmState(tvSelectAll)
        adapter.selectAll(false)
        firstTag = false
    }

    /**
     * firstTag stays true until the first onResume finishes.
     */
    private var firstTag = true
}
