/*
 * Lists the downloaded lessons of one course, held in clickItem, and opens a chosen lesson from
 * local files. loadList either fetches the item from OfflineRepository on a coroutine and saves it
 * to OfflineCache, or reads it straight from OfflineCache; in both cases it passes the filtered
 * and sorted videos to the view. Deletion goes through a confirm dialog to deleteItem, which
 * reloads the list, refreshes the space figure and calls performManageClick. toMixRoom parses a
 * video's stored pre and enter JSON, fills the room caches keyed by courseId and resource id, then
 * jumps to the download page. release dismisses the dialogs and drops the view.
 */
package com.dradenor.yike.mvp.offline.downloaded.presenter

import android.app.Activity
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.baidu.media.MixRoomLocalTag
import com.baidu.media.Logger10
import com.baidu.media.OfflineMixLocalStore
import com.baidu.media.StatSender2
import com.baidu.media.ToastUtils
import com.baidu.media.TrackingEvents
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.utils.DateUtils
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.EnterRoomEnter
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.EnterRoomPre
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO
import com.baidu.homework.livecommon.util.playback.PlayProgressManager
import com.baidu.homework.livecommon.util.playback.VideoInfo
import com.dradenor.gson.GsonUtils
import com.dradenor.yike.mvp.data.RoomDownInfoConverter
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher
import com.dradenor.yike.mvp.offline.base.BaseOfflinePresenter
import com.dradenor.yike.mvp.offline.downloaded.view.IView
import com.dradenor.yike.mvp.offline.model.OfflineListItem
import com.dradenor.yike.mvp.offline.repository.OfflineRepository
import com.dradenor.yike.mvp.offline.repository.cache.OfflineCache
import com.dradenor.yike.mvp.offline.util.FormatFileSizeHelper
import com.dradenor.yike.mvp.offline.util.OfflineStepInfo
import com.dradenor.yike.mvp.offline.view.OfflineRoomDialog
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * view is nullable so release can clear it; each use goes through ?., so calls after release leave
 * the view alone.
 */
class OfflineDownLessonPresenter(
    act: FragmentActivity,
    var view: IView?
) : BaseOfflinePresenter(act), IPresenter {
    companion object {
        /**
         * Milliseconds window for toMixRoom: a call within 1000 ms of the last accepted one
         * returns at once.
         */
        const val DOUBLE_CHECK = 1000L
        /**
         * Formatted with 0 when the offline url is empty, 1 when pre or its preloading is missing,
         * 2 when enter or its initroom is missing.
         */
        const val HINT_TXT = "本地缓存异常(%d)，请删除后重新缓存！"
        const val TAG = "OfflineDownLessonPresenter"
    }

    /**
     * Course whose lessons are listed; replaced by loadList and read by filter, isDataEmpty and
     * courseId.
     */
    var clickItem: OfflineListItem? = null

    private var delDialog: OfflineRoomDialog? = null
    /**
     * Time of the last accepted toMixRoom call; starting at 0 lets the first call through.
     */
    private var ts = 0L
    var waitingDialogUtil = DialogUtil()

    /**
     * Keeps only videos with state 4, sorted by lessonIndex ascending, in a new list. For example,
     * state-4 indexes 3 and 1 plus a state-2 index 2 give [1, 3]. A null clickItem or videoInfos
     * gives an empty list, not null.
     */
    private fun filter(): java.util.ArrayList<VideoInfo> {
        val ts = clickItem?.videoInfos?.filter { it.state == 4 }
            ?.sortedBy { it.lessonIndex }
        val toTypedArray: java.util.ArrayList<VideoInfo> = java.util.ArrayList()
        ts?.forEach {
            toTypedArray.add(it)
        }
        return toTypedArray
    }

    /**
     * Exceptions from getSpace or format are printed and the view is not updated.
     */
    fun checkSpace() {
        coroutineScope.launch {
            try {
                view?.showSpace(FormatFileSizeHelper.format(getSpace()))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun deleteItem(selectedList: java.util.ArrayList<VideoInfo>) {
        coroutineScope.launch {
            try {
                // A context that is not an Activity throws ClassCastException, which the catch
                // below prints. With no view or context nothing is deleted, yet the list still
                // reloads.
                view?.getCurrContext()?.let { OfflineRepository.instance.delete(it as Activity, selectedList) }
                // A forced reload shows what the repository now holds instead of the cached
                // clickItem.
                loadList(true)
                checkSpace()
                view?.performManageClick()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 0 when no item is set; toMixRoom keys its caches with this value, not with item.courseId.
     */
    val courseId: Long
        get() = clickItem?.courseId ?: 0L

    override fun initData(forceRefresh: Boolean) {
        loadList(forceRefresh)
        checkSpace()
    }

    /**
     * Counts all videos, not only those with state 4, so it can be false while filter() returns an
     * empty list.
     */
    fun isDataEmpty(): Boolean = if (clickItem == null || clickItem?.videoInfos == null) true
    else clickItem?.videoInfos?.size == 0

    override fun loadList(forceRefresh: Boolean) {
        if (forceRefresh) {
            // A 0 id is only logged; the fetch still runs with it.
            val cid = clickItem?.courseId ?: 0L
            if (cid == 0L) {
                Logger10.error(TAG, "courseId为0 异常")
            }
            coroutineScope.launch {
                try {
                    // The result replaces clickItem even when it is null, and showList then gets
                    // an empty list.
                    clickItem = OfflineRepository.instance.getClickItem(forceRefresh, cid)
                    if (forceRefresh)
                        clickItem?.let {
                            OfflineCache.instance.saveClickItem(it)
                        }
                    view?.showList(filter())
                } catch (e: Exception) {
                    e.printStackTrace()
                    // On failure the view gets null instead of a list, and clickItem keeps its
                    // previous value.
                    view?.showList(null)
                }
            }
            return
        }
        // The non-forced path runs synchronously on whatever OfflineCache holds.
        clickItem = OfflineCache.instance.clickItem
        view?.showList(filter())
    }


    /**
     * Dialogs are dismissed before the view is cleared, while their owner is still around.
     */
    override fun release() {
        waitingDialogUtil.dismissWaitingDialog()
        delDialog?.dismiss()
        delDialog = null
        this.view = null
    }

    fun showDeleteDialog(selectedList: java.util.ArrayList<VideoInfo>) {
        // An empty selection shows no dialog.
        if (selectedList.size == 0)
            return
        // A dialog that is already open is closed first, so only one is held at a time.
        delDialog?.dismiss()
        delDialog = OfflineRoomDialog()
        // Without an Activity this returns after creating the dialog, which then stays unshown in
        // delDialog.
        val act = view?.getCurrContext() as Activity? ?: return
        delDialog?.init(act)
        delDialog?.updateAttrs("确定删除所选视频吗？", null, "取消", "删除")
        delDialog?.setListener(object : OnDialogBtnClickListener {
            override fun onConfirmClick() {
                // Deletes the list captured when the dialog was built.
                deleteItem(selectedList)
            }

            override fun onCancelClick() {
            }
        })
        delDialog?.show()
    }

    fun toMixRoom(item: VideoInfo) {
        val currentTime = System.currentTimeMillis()
        // Debounce: with ts at 5000, a call at 5600 returns and a call at 6000 proceeds.
        if (currentTime - ts < DOUBLE_CHECK)
            return
        val act = view?.getCurrContext() as Activity? ?: return
        // The waiting dialog is shown before the coroutine starts, so each early return below must
        // dismiss it.
        waitingDialogUtil.showWaitingDialog(act, "正在加载中...")
        ts = currentTime
        coroutineScope.launch {
            try {
                val offlineUrl = OfflineRepository.instance.getOfflineUrl(item)
                // A null or empty url ends here with code 0.
                if (TextUtils.isEmpty(offlineUrl)) {
                    val msg = String.format(HINT_TXT, 0)
                    ToastUtils.showTextToastLayout(msg)
                    waitingDialogUtil.dismissWaitingDialog()
                    return@launch
                }
                // A resourceId that is not numeric throws here, and the final catch dismisses the
                // dialog.
                val info = OfflineStepInfo(item.courseId, item.resourceId.toLong())
                StatSender2.send(
                    TrackingEvents.CLASSROOM_START,
                    "lessonID",
                    info.lessonId.toString(),
                    "courseID",
                    info.courseId.toString(),
                    "traceID",
                    info.traceId
                )
                Logger10.error("offlineUrl", "url: $offlineUrl")

                // Parsing runs on Dispatchers.Default; a parse error becomes null and is handled
                // like a missing preloading.
                val pre = withContext(Dispatchers.Default) {
                    try {
                        GsonUtils.fromJsonSafe(item.preJson, EnterRoomPre::class.java)
                    } catch (e: Exception) {
                        Logger10.error("toMixRoom", "pre解析异常：e -> ${e.message}")
                        null
                    }
                }
                // Failure events send the raw resourceId, while success events send the lessonId
                // from info.
                if (pre?.preloading == null) {
                    val msg = String.format(HINT_TXT, 1)
                    ToastUtils.showTextToastLayout(msg)
                    StatSender2.send(
                        TrackingEvents.CLASSROOM_CACHE_PRE,
                        "lessonID",
                        item.resourceId,
                        "courseID",
                        item.courseId.toString(),
                        "isSuccess",
                        "0",
                        "traceID",
                        info.traceId
                    )
                    waitingDialogUtil.dismissWaitingDialog()
                    return@launch
                }
                StatSender2.send(
                    TrackingEvents.CLASSROOM_CACHE_PRE,
                    "lessonID",
                    info.lessonId.toString(),
                    "courseID",
                    info.courseId.toString(),
                    "isSuccess",
                    "1",
                    "traceID",
                    info.traceId
                )

                // Points the video at the local url and empties its address list.
                val video = pre?.preloading?.mixRoomVideoInfo
                video?.videoAddress = offlineUrl
                video?.videoAddressList = arrayListOf()
                val rid = pre?.init?.roomInfo?.liveRoomId
                // The saved position is in milliseconds and is stored in seconds: 125400 becomes
                // 125. A null rid becomes the key "null".
                val p = PlayProgressManager.getPlayCurPos(item.resourceId.toLong(), rid.toString(), 0)
                video?.currentVideoProgress = (p / 1000).toInt()
                // Stored under the same courseId and resource id that are later passed to
                // createPreloadData and jumpToDownloadPage.
                InitCache.getInstance().storeValue(courseId, item.resourceId.toLong(), pre?.init)
                PreloadingCache.getInstance()
                    .storeValue(courseId, item.resourceId.toLong(), pre?.preloading)

                val enter = withContext(Dispatchers.Default) {
                    try {
                        GsonUtils.fromJsonSafe(item.enterJson, EnterRoomEnter::class.java)
                    } catch (e: Exception) {
                        Logger10.error("toMixRoom", "enter解析异常：e -> ${e.message}")
                        null
                    }
                }
                // A parse error or missing initroom ends here with code 2, after init and
                // preloading are already cached.
                if (enter?.initroom == null) {
                    val msg = String.format(HINT_TXT, 2)
                    ToastUtils.showTextToastLayout(msg)
                    StatSender2.send(
                        TrackingEvents.CLASSROOM_CACHE_ENTER,
                        "lessonID",
                        item.resourceId,
                        "courseID",
                        item.courseId.toString(),
                        "isSuccess",
                        "0",
                        "traceID",
                        info.traceId
                    )
                    waitingDialogUtil.dismissWaitingDialog()
                    return@launch
                }
                StatSender2.send(
                    TrackingEvents.CLASSROOM_CACHE_ENTER,
                    "lessonID",
                    info.lessonId.toString(),
                    "courseID",
                    info.courseId.toString(),
                    "isSuccess",
                    "1",
                    "traceID",
                    info.traceId
                )
                // transfer is applied to initroom before it is cached.
                StyleConfigDTO.transfer(enter?.initroom)
                InitRoomCache.getInstance()
                    .storeValue(courseId, item.resourceId.toLong(), enter?.initroom)
                // The dialog is dismissed before the jump, since this path has no return that
                // would dismiss it.
                waitingDialogUtil.dismissWaitingDialog()
                val ds = RoomDownInfoConverter.createPreloadData(courseId, item.resourceId.toLong())
                // The mix-local flag is set to true before entering the room.
                OfflineMixLocalStore.getLazyInstance().setMixLocal(MixRoomLocalTag(true))
                info.enterRoomTimestamp = DateUtils.getApproximateServerTimeMillis()
                MixPageDispatcher.getInstance().jumpToDownloadPage(
                    view?.getCurrContext() as Activity? ?: return@launch,
                    courseId, item.resourceId.toLong(), ds
                )
            } catch (e: Exception) {
                // Any exception dismisses the dialog and is only logged, with no toast.
                waitingDialogUtil.dismissWaitingDialog()
                Logger10.error("toMixRoom", "数据异常，e -> ${e.message}")
            }
        }
    }
}
