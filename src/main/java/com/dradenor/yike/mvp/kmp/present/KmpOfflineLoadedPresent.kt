/*
 * Backs a Kuikly page that lists one course's offline videos, attaching the page with the launch
 * intent's "pageData" JSON and reacting to events the page sends back. On create it takes the
 * course's video list from KmpUtil.showList. On each later resume it reloads the course item from
 * OfflineRepository and pushes every video's name, subtitle, progress and resourceId to the page.
 * Item clicks either rebuild cached preload, init and enter-room data and open a local
 * mixed-courseware room, or open a playback URL. Deletes pass through a confirm dialog and the
 * repository, then report the new space usage to the page.
 */
package com.dradenor.yike.mvp.kmp.present

import android.app.Activity
import android.text.TextUtils
import android.view.ViewGroup
import com.baidu.media.MixRoomLocalTag
import com.baidu.media.OfflineDownloadConfig
import com.baidu.media.OfflineMixLocalStore
import com.baidu.media.PageJumpHelper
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
import com.tencent.kuikly.core.render.android.css.ktx.toMap
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewBaseDelegator
import com.tencent.kuikly.core.render.android.expand.module.sendKuiklyEvent
import com.dradenor.gson.GsonUtils
import com.dradenor.yike.mvp.data.RoomDownInfoConverter
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher
import com.dradenor.yike.mvp.kmp.util.KmpUtil
import com.dradenor.yike.mvp.offline.model.OfflineListItem
import com.dradenor.yike.mvp.offline.repository.OfflineRepository
import com.dradenor.yike.mvp.offline.util.FormatFileSizeHelper
import com.dradenor.yike.mvp.offline.util.OfflineStepInfo
import com.dradenor.yike.mvp.offline.view.OfflineRoomDialog
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener
import com.dradenor.yike.mvp.resourcedown.core.download.offlinepath.OfflinePathConcatHelper
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class KmpOfflineLoadedPresent(
    courseId: Long,
    pageName: String,
    context: Activity,
    kuiklyRenderViewDelegator: KuiklyRenderViewBaseDelegator,
    container: ViewGroup,
) : BaseKmpPresent(pageName, context, kuiklyRenderViewDelegator, container) {

    /**
     * Refreshed on every resume except the first; only its videoInfos are read, to build the
     * resume event, while click and delete lookups read mVideoList.
     */
    var clickItem: OfflineListItem? = null
    /**
     * Starts true so that the first onLifeResume after onLifeCreate returns early; it is cleared
     * there, so every later resume refreshes.
     */
    var isFirstLoaded: Boolean = true //onLifecreate 和onreusme都会调用，这里只让他调用一个

    private var mCourseId: Long = courseId  //课程id，用于标识
    /**
     * Stays null until onLifeCreate finds a matching course; if none matches, click and delete
     * events find nothing.
     */
    private var mVideoList: ArrayList<VideoInfo>? = null //要展示的视频列表
    private var delDialog: OfflineRoomDialog? = null //删除的弹窗
    /**
     * Time in ms of the last accepted toMixRoom call; starting at 0 lets the first call through.
     */
    private var ts: Long = 0
    /**
     * Shown when toMixRoom passes its 1 s check, and dismissed on each exit path of its coroutine,
     * including the catch block.
     */
    internal val waitingDialogUtil = DialogUtil()

    // 解析前端传过来的初始化参数
    private fun argsToMap(): Map<String, Any?> {
        // With no "pageData" extra an empty map is returned; text that is not a JSON object makes
        // the JSONObject constructor throw.
        return mContext.intent.getStringExtra("pageData")?.let { json ->
            JSONObject(json).toMap()
        } ?: emptyMap<String, Any?>().toMutableMap()
    }

    // 创建 Kuikly 页面所需的数据
    private fun createPageData(): Map<String, Any?> {
        // Passes the intent arguments through unchanged.
        return argsToMap()
    }

    override fun onLifeCreate() {
        super.onLifeCreate()

        //创建数据
        KmpUtil.showList.forEach {
            // The loop has no break, so if several entries share the courseId the last one is
            // kept.
            if (mCourseId == it.courseId) {
                mVideoList = it.videoInfos
            }
        }
        // 将数据传给 Kuikly 页面
        mKuiklyRenderViewDelegator.onAttach(hrContainerView, "", mPageName, createPageData())
    }

    override fun onLifeResume() {
        super.onLifeResume()
        // Skips the resume that directly follows creation, since the page was just attached with
        // fresh data.
        if (isFirstLoaded) {
            isFirstLoaded = false
            return
        }
        // Example: two videos become a two-element array of objects, sent as one JSON string under
        // "offlineLoadedResumeParams"; a null clickItem sends "[]".
        coroutineScope.launch {
            clickItem = OfflineRepository.instance.getClickItem(true, mCourseId)//拿到最新list
            val kmpDatas = JSONArray()
            clickItem?.videoInfos?.forEachIndexed { _, item ->
                val data2 = JSONObject()
                data2.put("videoName", item.videoName)
                data2.put("subTitle", item.subTitle)
                data2.put("playProgress", item.playProgress)
                data2.put("resourceId", item.resourceId)
                kmpDatas.put(data2)
            }
            val resumeYike = JSONObject()
            resumeYike.put("offlineLoadedResumeParams", kmpDatas.toString())
            mContext.sendKuiklyEvent("offlineLoadedResume", resumeYike)
        }
    }

    /**
     * Base handling runs first; only these two event names are handled here, and others are
     * ignored at this level.
     */
    override fun dealBaseEvent(eventName: String, data: JSONObject) {
        super.dealBaseEvent(eventName, data)
        if ("downLoadedItemClick" == eventName) {
            val resourceId = data.optString("resourceId")
            // Every video whose resourceId matches gets onLoadedClick; an id missing from
            // mVideoList does nothing.
            mVideoList?.forEach { item ->
                if (resourceId == item.resourceId) {
                    onLoadedClick(item)
                }
            }
        } else if ("loadedPageDelete" == eventName) {
            val deleteParams = data.optString("loadedPageDeleteParams")
            // Expects a JSON array of resourceId strings such as ["11","12"]; text that is not a
            // JSON array makes the constructor throw.
            val jsonArray = JSONArray(deleteParams)
            var item: VideoInfo?
            val deleteList = ArrayList<VideoInfo>()
            for (i in 0 until jsonArray.length()) {
                val resourceId = jsonArray.optString(i)
                // Unknown ids are skipped: ["11","99"] with only "11" listed yields a one-element
                // list.
                item = getVideoByResourceId(resourceId)
                if (item != null) {
                    log.i("tag5", "kmp loaded 删除了"+item.videoName)
                    deleteList.add(item)
                }
            }
            // An empty list shows no dialog, because showDeleteDialog returns at once.
            showDeleteDialog(deleteList) // 弹框选择确定删除还是取消
        }
    }

    /**
     * Dismisses any earlier dialog before building a new one, so only one is open; Cancel does
     * nothing and Confirm hands the same list to deleteItem.
     */
    private fun showDeleteDialog(selectedList: ArrayList<VideoInfo>) {
        if (selectedList.size == 0) return
        delDialog?.dismiss()
        delDialog = OfflineRoomDialog()
        delDialog?.init(mContext)
        delDialog?.updateAttrs("确定删除所选视频吗？", null, "取消", "删除")
        delDialog?.listener = object : OnDialogBtnClickListener {
            override fun onCancelClick() {}
            override fun onConfirmClick() {
                deleteItem(selectedList)
            }
        }
        delDialog?.show()
    }

    /**
     * These download callbacks from the base class cause no action on this page.
     */
    override fun onDelete(offlineLoadedDelete: String) {
    }

    override fun onStop(offlineStop: String) {
    }

    override fun onStart(offlineStart: String) {
    }

    override fun onProgress(offlineProgress: String) {
    }

    override fun onPrepare(offlinePrepare: String) {
    }

    override fun onFinish(offlineFinish: String) {
    }



    /**
     * Mixed-courseware items (isRhLesson == 1) skip the state check but need their local folder to
     * exist; other items open jmpUrlForPlayback only when state is 4 or 5, and any other state
     * does nothing.
     */
    private fun onLoadedClick(item: VideoInfo) {
        val downState: Int = item.state
        if (item.isRhLesson == 1) {//融合课件，与下载状态无关
            // resourceId must parse as a Long here; the path is built with addParentPath(false)
            // and checked on disk before any loading starts.
            val mixJumpPath = OfflinePathConcatHelper(item.resourceId.toLong(), item.courseId).addParentPath(false).totalPath
            if (!File(mixJumpPath).exists()) {
                ToastUtils.showShortToast("缓存数据异常，请删除当前课程重新下载")
                return
            }
            OfflineDownloadConfig.OFFLINE_DOWN.e("enterPlayback", "进入融合离线回放$item")
            toMixRoom(item)//本地课件
            return
        }

        if (downState == 4 || downState == 5) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("enterPlayback", "进入三分屏回放$item")
            PageJumpHelper.pageJump(mContext, item.jmpUrlForPlayback)//三分屏课件

        }else{
            return
        }
    }

    /**
     * Tells the page to refresh with an empty "offlineLoadedDelete" event, then sends used and
     * available space as "offlineUpdateSpace"; an exception from any step skips the remaining
     * steps and is only printed.
     */
    fun deleteItem(selectedList: ArrayList<VideoInfo>) {
        coroutineScope.launch {
            try {
                OfflineRepository.instance.delete(mContext, selectedList)
                mContext.sendKuiklyEvent("offlineLoadedDelete", JSONObject())

                // Space is measured after the repository delete, so the reported used space
                // reflects the removal; getCurrentSpace comes from the base class.
                val actualSpace1 = getCurrentSpace().toLong()
                val avSpaceStr = KmpUtil.getAvailableSpace()
                val useSpace1 = JSONObject().apply {
                    put("alreadyUseSpace", FormatFileSizeHelper.format(actualSpace1))
                    put("availableSpace", avSpaceStr)
                }
                mContext.sendKuiklyEvent("offlineUpdateSpace", useSpace1)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns the first match through a non-local return from the inline forEach, or null when the
     * list is null or has no match.
     */
    private fun getVideoByResourceId(resourceIdP: String): VideoInfo? {
        mVideoList?.forEach { item ->
            if (resourceIdP == item.resourceId) {
                return item
            }
        }
        return null
    }


    /**
     * 读取本地缓存的预加载和进房数据后进入融合课件页面，1 秒内的重复点击被忽略
     */
    private fun toMixRoom(item: VideoInfo) {
        val current = System.currentTimeMillis()
        // Example: with ts = 10000, a click at 10800 returns before any dialog, while one at 11200
        // proceeds; ts changes only on accepted calls, so dropped clicks do not extend the window.
        if (current - ts < 1000) {
            return
        }
        waitingDialogUtil.showWaitingDialog(mContext, "正在加载中...")
        ts = current
        coroutineScope.launch {
            try {
                // An empty offline URL ends with error code 0 in the toast; codes 1 and 2 below
                // mark unusable preload and enter data.
                val offlineUrl = OfflineRepository.instance.getOfflineUrl(item)
                if (TextUtils.isEmpty(offlineUrl)) {
                    ToastUtils.showTextToastLayout(
                        String.format(
                            "本地缓存异常(%d)，请删除后重新缓存！",
                            0
                        )
                    )
                    waitingDialogUtil.dismissWaitingDialog()
                    return@launch
                }
                // Supplies lessonId, courseId and traceId for the tracking events, and receives
                // enterRoomTimestamp just before the jump.
                val info =
                    OfflineStepInfo(item.courseId, item.resourceId.toLong())
                StatSender2.send(
                    TrackingEvents.CLASSROOM_START,
                    "lessonID", info.lessonId.toString(),
                    "courseID", info.courseId.toString(),
                    "traceID", info.traceId
                )

                OfflineDownloadConfig.OFFLINE_DOWN.e("offlineUrl", "url: $offlineUrl")

                // Parsing runs on Dispatchers.Default; a thrown exception becomes null so the code
                // 1 path handles it like a missing preloading.
                val pre: EnterRoomPre? = withContext(Dispatchers.Default) {
                    try {
                        GsonUtils.fromJsonSafe(item.preJson, EnterRoomPre::class.java)
                    } catch (e: Exception) {
                        OfflineDownloadConfig.OFFLINE_DOWN.e("toMixRoom", "pre解析异常：e -> " + e.message)
                        null
                    }
                }

                if (pre == null || pre.preloading == null) {
                    ToastUtils.showTextToastLayout(
                        String.format(
                            "本地缓存异常(%d)，请删除后重新缓存！",
                            1
                        )
                    )
                    StatSender2.send(
                        TrackingEvents.CLASSROOM_CACHE_PRE,
                        "lessonID",
                        item.resourceId,
                        "courseID",
                        item.courseId.toString(),
                        "isSuccess", "0",
                        "traceID", info.traceId
                    )
                    waitingDialogUtil.dismissWaitingDialog()
                    return@launch
                }

                StatSender2.send(
                    TrackingEvents.CLASSROOM_CACHE_PRE,
                    "lessonID",
                    info.lessonId.toString(),
                    "courseID", info.courseId.toString(),
                    "isSuccess", "1",
                    "traceID", info.traceId
                )
                // Sets the local URL as the video address and clears the address list; the saved
                // position is then converted from ms to seconds, e.g. 125400 becomes 125, and a
                // null room id is keyed as the string "null".
                pre.preloading?.mixRoomVideoInfo?.videoAddress = offlineUrl
                pre.preloading?.mixRoomVideoInfo?.videoAddressList = ArrayList()
                //上次的进度
                val curPos = PlayProgressManager.getPlayCurPos(item.resourceId.toLong(), pre.init?.roomInfo?.liveRoomId.toString(), 0)
                // 单位秒
                pre.preloading?.mixRoomVideoInfo?.currentVideoProgress = (curPos / 1000).toInt()

                // Stored under the (courseId, resourceId) pair before the enter data is parsed, so
                // they stay cached even if the code 2 path returns.
                InitCache.getInstance().storeValue(item.courseId, item.resourceId.toLong(), pre.init)
                PreloadingCache.getInstance()
                    .storeValue(item.courseId, item.resourceId.toLong(), pre.preloading)

                // Parsed off the main thread like the preload data; failure yields null and takes
                // the else branch.
                val enter: EnterRoomEnter? = withContext(Dispatchers.Default) {
                    try {
                        GsonUtils.fromJsonSafe(item.enterJson, EnterRoomEnter::class.java)
                    } catch (e: Exception) {
                        OfflineDownloadConfig.OFFLINE_DOWN.e("toMixRoom", "enter解析异常：e -> " + e.message)
                        null
                    }
                }

                val disInitroomDTO = enter?.initroom
                if (disInitroomDTO != null) {
                    StatSender2.send(
                        TrackingEvents.CLASSROOM_CACHE_ENTER,
                        "lessonID",
                        info.lessonId.toString(),
                        "courseID",
                        info.courseId.toString(),
                        "isSuccess",
                        "1",
                        "traceID",
                        info.traceId,
                    )
                    // StyleConfig获取
                    StyleConfigDTO.transfer(disInitroomDTO)
                    // StyleConfigDTO.transfer runs on the DTO before it is cached under the same
                    // key pair.
                    InitRoomCache.getInstance()
                        .storeValue(item.courseId, item.resourceId.toLong(), disInitroomDTO)
                } else {
                    ToastUtils.showTextToastLayout(
                        String.format(
                            "本地缓存异常(%d)，请删除后重新缓存！",
                            2
                        )
                    )
                    StatSender2.send(
                        TrackingEvents.CLASSROOM_CACHE_ENTER,
                        "lessonID",
                        item.resourceId,
                        "courseID",
                        item.courseId.toString(),
                        "isSuccess", "0",
                        "traceID", info.traceId
                    )
                    waitingDialogUtil.dismissWaitingDialog()
                    return@launch
                }
                // The waiting dialog is closed before the preload data is built and the page is
                // opened.
                waitingDialogUtil.dismissWaitingDialog()
                val withData = RoomDownInfoConverter.createPreloadData(item.courseId, item.resourceId.toLong())
                //设置融合标记
                OfflineMixLocalStore.getLazyInstance().setMixLocal(MixRoomLocalTag(true))
                // The mixed-courseware flag is set and the entry time recorded on info before
                // jumping.
                info.enterRoomTimestamp = DateUtils.getApproximateServerTimeMillis()
                MixPageDispatcher.getInstance().jumpToDownloadPage(
                    mContext, item.courseId, item.resourceId.toLong(),
                    withData
                )


            } catch (e: Exception) {
                // Any exception from parsing, caching or the jump closes the dialog and is logged,
                // with no toast shown.
                waitingDialogUtil.dismissWaitingDialog()
                OfflineDownloadConfig.OFFLINE_DOWN.e("toMixRoom", "数据异常，e -> " + e.message)
            }
        }
    }

}
