/*
 * Loads one course's lesson list from the network and merges the download state saved in the
 * offline cache into those lessons before handing them to the view. Download lifecycle callbacks
 * are turned into per-item refresh requests on the view. Bulk download checks storage,
 * connectivity and mobile-data consent, in that order, before starting any task. The
 * courseCacheList field, which is set by the first successful load, has to be present before any
 * download can be generated. The view can be cleared by release, and every later call reaches it
 * only through safe calls.
 */
package com.dradenor.yike.mvp.offline.choose.presenter

import android.app.Activity
import android.net.Uri
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.baidu.media.NetworkRetryPolicy
import com.baidu.media.SheetDialogFactory
import com.baidu.media.StatSender2
import com.baidu.media.ToastUtils
import com.baidu.media.TrackingEvents
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.baidu.homework.common.utils.NetUtils
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher
import com.dradenor.yike.mvp.offline.base.BaseOfflinePresenter
import com.dradenor.yike.mvp.offline.choose.model.DownLoadGenerator
import com.dradenor.yike.mvp.offline.choose.view.IView
import com.dradenor.yike.mvp.offline.repository.Coursecachelist
import com.dradenor.yike.mvp.offline.repository.Coursecachelist.LessonItem
import com.dradenor.yike.mvp.offline.repository.OfflineRepository
import com.dradenor.yike.mvp.offline.repository.cache.OfflineCache
import com.dradenor.yike.mvp.offline.util.FormatFileSizeHelper
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.StorageSpaceChecker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The courseId is sent in stats, matched against cached courses and passed to each download, and
 * uri is passed to each download as a string.
 */
class OfflineLessonListPresenter(
    val act: FragmentActivity,
    var view: IView?,
    var courseId: Long,
    var uri: Uri?
) :
    BaseOfflinePresenter(act), IPresenter {

    /**
     * This stays null until a list response arrives, and downloadInner does nothing while it is
     * null.
     */
    private var courseCacheList: Coursecachelist? = null

    /**
     * The page-view stat is sent once for each presenter that is built.
     */
    init {
        StatSender2.sendStat(
            TrackingEvents.COURSE_LIST_PAGE_VIEW,
            "courseID",
            courseId.toString()
        )
    }

    override val courseToast: String?
        get() = courseCacheList?.courseToast

    /**
     * The forceRefresh flag is not read, so every call loads from the network and also checks the
     * free space.
     */
    override fun initData(forceRefresh: Boolean) {
        loadList()
        checkSpace()
    }

    override fun loadList() {
        view?.showLoading()
        OfflineRepository.instance
            .getLessonListNet(courseId.toString(), object : Net.SuccessListener<Coursecachelist>() { override fun onResponse(it: Coursecachelist) {
                view?.showStatusView(SwitchListViewUtil.ViewType.MAIN_VIEW)
                courseCacheList = it
                val list = courseCacheList?.lesson
                StatSender2.sendStat(
                    TrackingEvents.COURSE_LIST_REQUEST,
                    "courseID", courseId.toString(),
                    "isSuccess", "1"
                )
                mergeData(list)
                if (list == null) {
                    ToastUtils.showShortToast("暂无数据")
                }

            } }, object : Net.ErrorListener() { override fun onErrorResponse(it: com.baidu.homework.common.net.NetError) {
                view?.showStatusView(SwitchListViewUtil.ViewType.ERROR_VIEW)
                // The failure stat is sent only for errors that NetworkRetryPolicy reports as not
                // retryable, while the error view is shown for every failure.
                if (!NetworkRetryPolicy.isRetryableError(it?.errorCode)) {
                    StatSender2.sendStat(
                        TrackingEvents.COURSE_LIST_REQUEST,
                        "courseID", courseId.toString(),
                        "isSuccess", "0",
                        "error", it?.message.toString()
                    )
                }
                // The toast appears only when the error carries errorInfo text.
                it?.errorCode?.errorInfo?.let { it1 -> ToastUtils.showShortToast(it1) }
            } })
    }

    /**
     * The cache is read inside coroutineScope and matched on Dispatchers.Default, and only the
     * first cached entry for this course is used. The lessons are changed in place. Because
     * showList runs after withContext returns, it always sees the merged states.
     */
    private fun mergeData(lessonList: MutableList<Coursecachelist.LessonItem>?) {
        coroutineScope.launch {
            val list = OfflineRepository.instance.loadFromCache()
            withContext(Dispatchers.Default) {
                val courseItems = list.filter {
                    //条件1 是同一个
                    (it.courseId == courseId)
                }
                if (courseItems.isNotEmpty()) {
                    lessonList?.forEach { it1 ->
                        courseItems[0].videoInfos.forEach { it2 ->
                            if (it2.resourceId == it1.lessonId.toString()
                            ) {
                                // A lesson with lessonId 42 takes the state of a cached videoInfo
                                // whose resourceId is "42". If several entries match, the last one
                                // wins.
                                it1.state = it2.state
                            }
                        }
                    }
                }
            }
            view?.showList(lessonList)
        }
    }

    /**
     * Each lifecycle callback runs the base handler first and then asks the view to refresh that
     * item with a fixed code. A null id skips the refresh.
     */
    override fun onPrepare(taskId: String?) {
        super.onPrepare(taskId)
        taskId?.let { view?.notifyItemChange(it, 2) }
    }

    override fun onStop(taskId: String?) {
        super.onStop(taskId)
        taskId?.let { view?.notifyItemChange(it, 2) }
    }

    override fun onStart(taskId: String?) {
        super.onStart(taskId)
        taskId?.let { view?.notifyItemChange(it, 1) }
    }

    override fun onFinish(taskId: String?) {
        super.onFinish(taskId)
        taskId?.let { view?.notifyItemChange(it, 4) }
    }

    override fun onError(lessonId: String?) {
        super.onError(lessonId)
        lessonId?.let { view?.notifyItemChange(it, 6) }
    }

    override fun onDelete(taskId: String?) {
        super.onDelete(taskId)
        taskId?.let { view?.notifyItemChange(it, 0) }
    }

    override fun release() {
        // Later callbacks and network responses still arrive, but their view calls become no-ops.
        view = null
    }

    /**
     * The space check runs even when no view is attached, and the network checks run only when a
     * context is available.
     */
    fun downloadAll(unDownloadInfo: List<LessonItem>) {
        // 空间判断
        var totalB = 0f
        unDownloadInfo.forEach {
            totalB += it.downloadVideoByte.toFloat()
        }
        // For example, lessons of 1048576 and 2097152 bytes give totalB 3145728, which is passed
        // on as 3.0.
        if (!StorageSpaceChecker.spaceIsEnoughByte(
                totalB / 1048576L,
                2
            )
        ) {
            ToastUtils.showTextToastLayout("剩余可用空间不足，请清理后重试~")
            return
        }
        val context = view?.getCurrContext()
        if (context != null) {
            // 网络判断
            if (!NetUtils.isNetworkConnected()) {
                ToastUtils.showTextToastLayout("咦，没有网络了，检查网络后再来试试吧")
                return
            }
            // Cancel does nothing. Continue sets allow4GDownload, so later calls skip this dialog
            // while the flag stays true.
            if (!NetUtils.isWifiConnected() && !OfflineCache.allow4GDownload) {
                SheetDialogFactory()
                    .messageDialog(context as Activity?)
                    .message("你正在使用手机流量进行下载，是否继续下载？")
                    .title("提示")
                    .leftButton("取消")
                    .rightButton("继续下载")
                    .clickListener(object : DialogUtil.ButtonClickListener {
                        override fun OnLeftButtonClick() {}
                        override fun OnRightButtonClick() {
                            OfflineCache.allow4GDownload = true
                            downloadAllInner(unDownloadInfo)
                        }
                    }
                    )
                    .show()
                return
            }
            downloadAllInner(unDownloadInfo)
        }
    }

    private fun downloadAllInner(unDownloadInfo: List<LessonItem>) {
        unDownloadInfo.forEach {
            // Bulk download needs a non-empty playback url, the one downloadInner uses for the
            // lesson's isRhLesson value.
            if ((it.canDownload() && !TextUtils.isEmpty(if (it.isRhLesson == 1) it.appJmpUrlForPlayback else it.jmpUrlForPlayback))) {
                downloadInner(it)
            }
        }
    }

    /**
     * The early null return is what stops the courseCacheList!! below from throwing.
     */
    private fun downloadInner(it: LessonItem) {
        if (courseCacheList == null) {
            return
        }
        if (it.canDownload()) {
            DownLoadGenerator.gernerate(
                view?.getCurrContext(),
                it.lessonId,
                it.downloadVideoByte,
                it.lessonName,
                it.videoExpire,
                courseId, it.lessonIndex,
                courseCacheList?.courseName,
                courseCacheList?.courseTag,
                if (it.isRhLesson == 1) it.appJmpUrlForPlayback else it.jmpUrlForPlayback,//跳转的url
                it.jmpUrlForCourseIndex,
                it.subTitle, courseCacheList?.courseDateTitle,
                courseCacheList!!.courseType,
                uri?.toString(),
                it.isRhLesson,
                courseCacheList?.courseTeacherInfo
            )
        }
    }

    fun cancelDownload(item: LessonItem) {
        val taskIds = arrayListOf<String>()
        taskIds.add(item.lessonId.toString())
        // The single lessonId is wrapped in a list for removeTasks, and the method returns quietly
        // when there is no view or context.
        GuardVideoInfoDispatcher.getInstance().removeTasks(view?.getCurrContext() as Activity? ?: return, taskIds)
    }

    fun checkSpace() {
        // Any exception from reading or formatting the space is printed and dropped, so the view
        // keeps its previous value.
        coroutineScope.launch {
            try {
                view?.showSpace(FormatFileSizeHelper.format(getSpace().toLong()))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    companion object {
        const val TOAST_DEFAULT = "存在章节直播间类型不支持下载，请联系辅导老师吧～"
        const val TOAST_DEFAULT_SINGLE = "不支持此类直播间，请联系辅导老师吧～"
    }
}
