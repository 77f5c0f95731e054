/*
 * Lists offline video downloads and lets the user pause, resume, select and delete them. initView
 * finds the views, builds the presenter and adapter, and then asks the presenter for data. The
 * presenter answers through showList, which switches between the main and empty views, sets the
 * bottom bar and title button, and hands the rows to the adapter. manage slides the select/delete
 * bar in or out and puts the adapter into selection mode, and the adapter's listener feeds
 * selection changes back into the select-all and delete labels.
 */
package com.dradenor.yike.mvp.offline.downloading

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.media.ToastUtils
import com.baidu.media.LessonDownloadGroup
import com.baidu.homework.common.net.model.v1.TeacherInfo
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher
import com.baidu.homework.livecommon.util.playback.VideoInfo
import com.dradenor.gson.GsonUtils
import com.dradenor.yike.mvp.offline.base.OfflineBaseFragment
import com.dradenor.yike.mvp.offline.choose.model.DownLoadGenerator
import com.dradenor.yike.mvp.offline.downloading.presenter.OfflineDownloadingPresenter
import com.dradenor.yike.mvp.offline.downloading.view.IDownloadingView
import com.dradenor.yike.mvp.offline.downloading.view.OfflineDownloadingAdapter
import com.dradenor.yike.mvp.offline.view.AnimatorHelper
import com.dradenor.yike.mvp.offline.view.SimpleSelectAllAdapter
import com.dradenor.yike.mvp.offline.view.TopTitleDecorate

class OfflineDownloadingFragment : OfflineBaseFragment(), IDownloadingView {
    companion object {
        fun newInstance(): OfflineDownloadingFragment {
            return OfflineDownloadingFragment()
        }
    }

    /**
     * Assigned at the start of initView, so initListener and the showList callbacks can use it;
     * reading it before initView runs throws.
     */
    private lateinit var presenter: OfflineDownloadingPresenter
    private lateinit var adapter: OfflineDownloadingAdapter
    private var recyclerView: RecyclerView? = null
    private var linSelectDel: LinearLayout? = null
    /**
     * Holds whichever show or dismiss animator manage started last, so a later manage call or
     * onDestroy can detach its listeners.
     */
    var animatorShow: ObjectAnimator? = null
    private var tvSelectAll: TextView? = null
    private var tvDelete: TextView? = null
    private var tvDownloadState: TextView? = null
    private var frameBtm: FrameLayout? = null


    private fun initListener() {
        // Tapping a row acts on its download state: 1 pauses by resource id; 0, 3 and 6 go through
        // restartTask; 2 and 4 only show a toast. Any other state does nothing.
        adapter.listener = object : SimpleSelectAllAdapter.Companion.OnItemListener<VideoInfo> {
            override fun onItemClick(item: VideoInfo) {
                when (item.state) {
                    1 -> {
                        GuardVideoInfoDispatcher.getInstance().pause(item.resourceId)
                    }
                    0 -> {
                        restartTask(item)
                    }
                    2 -> {
                        ToastUtils.showShortToast("正在排队")
                    }
                    4 -> {
                        ToastUtils.showShortToast("已下载完成")
                    }
                    3, 6 -> {
                        restartTask(item)
                    }
                }
            }

            override fun onSelectCount(selectCount: Int) {
                showDeleteText(selectCount, tvDelete)
            }

            override fun onSelectAll(isSelectAll: Boolean) {
                // selectAll is kept in the base fragment, and the adapter reports here so the
                // label follows selection changes made row by row.
                selectAll = isSelectAll
                changeSelectAllTxt(tvSelectAll)
            }
        }
        tvSelectAll?.setOnClickListener {
            // The adapter gets the flag before it is inverted, and the label is then redrawn from
            // the inverted value.
            adapter.selectAll(selectAll)
            selectAll = !selectAll
            changeSelectAllTxt(tvSelectAll)
        }
        tvDelete?.setOnClickListener {
            // Only the adapter's current selection is passed on, and the presenter handles the
            // dialog and deletion.
            presenter.showDeleteDialog(adapter.selectedList)
        }
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // Order matters: the adapter must exist before initListener sets its listener, and
        // initData runs last so the views and adapter are ready when showList is called back.
        presenter = OfflineDownloadingPresenter(getLiveBaseActivity(), this)
        tvDownloadState = findViewById(R.id.tv_download_state) as TextView?
        recyclerView = findViewById(R.id.rv) as RecyclerView?
        linSelectDel = findViewById(R.id.lin_select_del) as LinearLayout?
        tvSelectAll = findViewById(R.id.tv_select_all) as TextView?
        tvDelete = findViewById(R.id.tv_delete) as TextView?
        tvSpace = findViewById(R.id.tv_space) as TextView?
        frameBtm = findViewById(R.id.frame_btm) as FrameLayout?
        initSwitchListView()
        adapter = OfflineDownloadingAdapter(ScreenDensityUtil.getScreenWidth(), context)
        recyclerView?.adapter = adapter
        initListener()
        supportRecyclerViewPad(recyclerView)
        presenter.initData()
    }

    override fun showList(list: ArrayList<VideoInfo>?) {
        // A null or empty list selects the empty view.
        switchListViewUtil?.showView(if (list?.isNotEmpty() == true) SwitchListViewUtil.ViewType.MAIN_VIEW
        else SwitchListViewUtil.ViewType.EMPTY_VIEW)
        updateRightBtn()
        // The bottom bar follows the presenter's data, not the list argument. When there is no
        // data, the select/delete bar is also hidden so it does not stay on screen in manage mode.
        frameBtm?.visibility = if (presenter.isDataEmpty()) View.GONE else View.VISIBLE
        if (presenter.isDataEmpty()) {
            linSelectDel?.visibility = View.GONE
        }
        // A null list is replaced by an empty one, so the adapter is always cleared or refilled.
        list?.let {
            adapter.noti(it)
        } ?: kotlin.run {
            adapter.noti(ArrayList(0))
        }
    }


    private fun updateRightBtn() {
        // The title button is only set when the host context implements TopTitleDecorate, and it
        // is turned on only when there is data.
        if (context is TopTitleDecorate) {
            (context as TopTitleDecorate).setRightBtn(!presenter.isDataEmpty())
        }
    }

    override fun getFragmentLayoutId(): Int {
        return R.layout.fragment_offline_downloading
    }

    override fun manage(isManage: Boolean) {
        // This stops the last animation and drops its listeners, so an earlier dismiss can't hide
        // the bar after it has been shown again.
        linSelectDel?.clearAnimation()
        animatorShow?.removeAllListeners()
        linSelectDel?.let {
            // Showing animates from 60dp to 0 and sets the bar visible at once. Dismissing
            // animates from 0 to 60dp and hides the bar only when that animation ends.
            val height = ScreenDensityUtil.dpToPx(60f)
            if (isManage) {
                animatorShow = AnimatorHelper.animatorShow(it, height.toFloat(), 0f)
                animatorShow?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                    }
                })
                linSelectDel?.visibility = View.VISIBLE
            } else {
                animatorShow = AnimatorHelper.animatorDismiss(it, 0f, height.toFloat())
                animatorShow?.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        linSelectDel?.visibility = View.GONE
                    }
                })
            }
        }
        // The adapter's mode is switched even when the bar view is missing.
        adapter.manage(isManage)
    }

    override fun onDestroy() {
        super.onDestroy()
        linSelectDel?.clearAnimation()
        // Removing the listeners keeps a pending end callback from touching the bar after destroy.
        animatorShow?.removeAllListeners()
        animatorShow = null
    }

    /**
     * A null task is ignored. The matching download group has its state reset to 0. If there is no
     * group or it is pending, a new download task is built. Otherwise the dispatcher restarts the
     * group and the list is redrawn.
     */
    fun restartTask(videoTask: VideoInfo?) {
        if (videoTask == null) return
        val videoTaskFromTaskInfos =
            GuardVideoInfoDispatcher.getInstance().getVideoTaskFromTaskInfos(videoTask)
        videoTaskFromTaskInfos?.setState(0)
        if (needRequestTaskInfo(videoTaskFromTaskInfos)) {
            addDownloadTask(videoTask)
        } else {
            GuardVideoInfoDispatcher.getInstance().restartTask(videoTaskFromTaskInfos)
            adapter.notifyDataSetChanged()
        }
    }

    private fun needRequestTaskInfo(task: LessonDownloadGroup?): Boolean {
        return task == null || task.isPending
    }

    fun addDownloadTask(model: VideoInfo) {
        // resourceId and fileSize are widened to Long, and teacherInfo is turned into JSON and
        // parsed back as TeacherInfo.
        DownLoadGenerator.gernerate(
            context, model.resourceId.toLong(), model.fileSize.toLong(),
            model.videoName, model.expDate, model.courseId, model.lessonIndex,
            model.courseName, model.courseTag, model.jmpUrlForPlayback, model.jmpUrlForCourseIndex,
            model.subTitle, model.courseDateTitle, model.courseType, "", model.isRhLesson,
            GsonUtils.fromJsonSafe(GsonUtils.toJson(model.teacherInfo), TeacherInfo::class.java)
        )
    }
}
