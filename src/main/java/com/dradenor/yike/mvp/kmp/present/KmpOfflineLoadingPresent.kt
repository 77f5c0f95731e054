/*
 * Runs an offline-download loading page rendered through Kuikly. On creation it snapshots the
 * dispatcher's video list, keeps entries in states 1, 2, 3 or 6, and attaches the page with them
 * as JSON page data. Download callbacks then push updates to the page as "offlineLoadingData"
 * events, each holding a JSON array string under "offlineLoadingDataParams". Page events come back
 * through dealBaseEvent, which maps resource ids onto showList to pause, restart or delete
 * downloads. showList is the shared state: loadList rebuilds it on the main thread, and both
 * resource-id lookups read it, so they only find items from the last load.
 */
package com.dradenor.yike.mvp.kmp.present

import android.app.Activity
import android.view.ViewGroup
import com.baidu.media.LessonDownloadGroup
import com.baidu.media.ToastUtils
import com.baidu.homework.common.net.model.v1.TeacherInfo
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher
import com.baidu.homework.livecommon.util.playback.VideoInfo
import com.tencent.kuikly.core.render.android.css.ktx.toMap
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewBaseDelegator
import com.tencent.kuikly.core.render.android.expand.module.sendKuiklyEvent
import com.dradenor.gson.GsonUtils
import com.dradenor.yike.mvp.offline.choose.model.DownLoadGenerator
import com.dradenor.yike.mvp.offline.repository.OfflineRepository
import com.dradenor.yike.mvp.offline.view.OfflineRoomDialog
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

class KmpOfflineLoadingPresent(
    pageName: String,
    context: Activity,
    kuiklyRenderViewDelegator: KuiklyRenderViewBaseDelegator,
    container: ViewGroup
) : BaseKmpPresent(pageName, context, kuiklyRenderViewDelegator, container) {

    override fun onLifeCreate() {
        super.onLifeCreate()
        loadList(true)
    }

    /**
     * Holds only the states-1/2/3/6 items from the latest loadList run; it is cleared and refilled
     * on each run.
     */
    var showList = ArrayList<VideoInfo>()

    /**
     * Set by onProgress and matched against resourceId in non-create loads; if it matches no item,
     * the update event carries an empty array.
     */
    var mCurrentLessonId = ""

    /**
     * At most one dialog is kept: showDeleteDialog dismisses the old one before building a new
     * one.
     */
    private var delDialog: OfflineRoomDialog? = null

    override fun onStart(lessonId: String?) {
        log.i("tag5","loading page start$lessonId")
    }

    /**
     * Sends nothing when the id is not in the last loaded showList.
     */
    override fun onPrepare(resourceId: String?) {
        log.i("tag5","loading page prepare$resourceId")
        getStopItem(resourceId)?.let {
            val array = JSONArray()
            val obj = JSONObject()
            obj.put("videoName", it.videoName)
            obj.put("subTitle", it.subTitle)
            obj.put("kmpPercent", it.percent)
            obj.put("resourceId", it.resourceId)
            // State 2 is the value dealLoadingClick answers with a queued toast instead of an
            // action.
            obj.put("state", 2)
            array.put(obj)
            val data = JSONObject()
            data.put("offlineLoadingDataParams", array.toString())
            sendKuiklyEvent(mContext, "offlineLoadingData", data)
        }

    }

    override fun onProgress(lessonId: String?) {
        lessonId?.let {
            mCurrentLessonId = it
        }
        log.i("tag5", "loading page progress$lessonId")
        // Each progress callback re-reads the whole dispatcher list, but only the item for
        // mCurrentLessonId is sent.
        loadList(false)
    }

    override fun onStop(resourceId: String?) {
        getStopItem(resourceId)?.let {
            val array = JSONArray()
            val obj = JSONObject()
            obj.put("videoName", it.videoName)
            obj.put("subTitle", it.subTitle)
            obj.put("kmpPercent", it.percent)
            obj.put("resourceId", it.resourceId)
            // State 3 is one of the values (3, 6, 0) that dealLoadingClick restarts from.
            obj.put("state", 3)
            array.put(obj)
            val data = JSONObject()
            data.put("offlineLoadingDataParams", array.toString())
            sendKuiklyEvent(mContext, "offlineLoadingData", data)
            log.i("tag5","loading page stop $resourceId")
        }
    }

    override fun onDelete(resourceId: String?) {

    }

    /**
     * Unlike prepare and stop, this does not look the id up in showList, so any non-null id is
     * reported.
     */
    override fun onFinish(resourceId: String?) {
        log.i("tag5","loading page finish$resourceId")
        //这个是传递给kmp做刷新使用的
        resourceId?.let {
            val array = JSONArray()
            val obj = JSONObject()
            obj.put("resourceId", it)
            // Only the id and a fixed 100 percent are sent, with no name, subtitle or state.
            obj.put("kmpPercent", 100)
            array.put(obj)
            val data = JSONObject()
           data.put("offlineLoadingDataParams", array.toString())
           sendKuiklyEvent(mContext, "offlineLoadingData", data)
        }

        dealCheckSpace()
    }

    /**
     * Returns the first match; a null id matches only an item whose resourceId is null.
     */
    private fun getStopItem(resourceId: String?): VideoInfo? {
        return showList.firstOrNull {
            it.resourceId == resourceId
        }
    }

    private fun getVideoByResourceId(resourceIdP: String): VideoInfo? {
        return showList.firstOrNull {
            resourceIdP == it.resourceId
        }
    }

    fun loadList(isFromCreate : Boolean){
        coroutineScope.launch {
            try {
                // 1. 在后台线程执行过滤操作，避免阻塞主线程
                val videoInfoList = withContext(Dispatchers.Default) {
                    GuardVideoInfoDispatcher.getInstance().videoInfoList.filter {
                        it.state == 1 ||
                        it.state == 3 ||
                        it.state == 2 ||
                        it.state == 6
                    }
                }

                // 2. 在主线程完成所有数据处理（包括遍历、数据转换、JSON 构建）
                withContext(Dispatchers.Main) {
                    showList.clear()
                    videoInfoList.forEach {
                        showList.add(it)
                    }
                    //如果是从loading界面创建的就要全部显示，反之就需要立即更新当前下载视频的进度
                    val showListP = if (isFromCreate) {
                        showList
                    }else{
                        showList.filter {
                            it.resourceId == mCurrentLessonId
                        }
                    }
                    val array = JSONArray()
                    showListP.forEach {
                        val obj = JSONObject()
                        obj.put("videoName", it.videoName)
                        obj.put("subTitle", it.subTitle)
                        obj.put("resourceId", it.resourceId)
                        obj.put("state", it.state)
                        obj.put("kmpPercent", it.percent)
                        array.put(obj)
                    }
                    // 3. 数据处理完成后，首次创建时挂载页面，否则调用 sendKuiklyEvent
                    if (isFromCreate) {
                        // The page is attached only on the create path, with intent page data plus
                        // the list under "offlineLoadingPageData".
                        mKuiklyRenderViewDelegator.onAttach(hrContainerView, "", mPageName, createPageData(array.toString()))
                    }else{
                        val data = JSONObject()
                        data.put("offlineLoadingDataParams", array.toString())
                        sendKuiklyEvent(mContext, "offlineLoadingData", data)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * State 1 pauses, 3, 6 and 0 restart, 2 and 4 only show a toast, and any other state is
     * ignored.
     */
    private fun dealLoadingClick(item: VideoInfo) {
        when(item.state){
            1 -> {
                //暂停下载
                GuardVideoInfoDispatcher.getInstance().pause(item.resourceId)
            }
            3,
            6,
            0 -> {
                //开始下载
                restartTask(item)
            }
            2 -> {
                ToastUtils.showShortToast("正在排队")
            }
            4 -> {
                ToastUtils.showShortToast("已下载完成")
            }
            else -> {
            }
        }
    }

    fun restartTask(videoTask: VideoInfo?) {
        if (videoTask == null) {
            return
        }
        val serverInfo = GuardVideoInfoDispatcher.getInstance().getVideoTaskFromTaskInfos(videoTask)
        // The state is reset before the check below, so a pending group is also set to 0 even
        // though a new task then replaces it.
        serverInfo?.setState(0)
        // No existing group, or a pending one, means the task is rebuilt from the VideoInfo;
        // otherwise the dispatcher restarts the existing group.
        val needAddTask = needRequestTaskInfo(serverInfo)
        if (!needAddTask) {
            log.i("tag5", "重新开启下载")
            GuardVideoInfoDispatcher.getInstance().restartTask(serverInfo)
        } else {
            log.i("tag5", "添加下载任务")
            addDownloadTask(videoTask)
        }
    }


    private fun needRequestTaskInfo(task: LessonDownloadGroup?): Boolean {
        return task == null || task.isPending
    }

    private fun addDownloadTask(model: VideoInfo) {
        val resourceId = model.resourceId
        DownLoadGenerator.gernerate(
            mContext,
            resourceId.toLong(),
            model.fileSize.toLong(),
            model.videoName,
            model.expDate,
            model.courseId,
            model.lessonIndex,
            model.courseName,
            model.courseTag,
            model.jmpUrlForPlayback,
            model.jmpUrlForCourseIndex,
            model.subTitle,
            model.courseDateTitle,
            model.courseType,
            "",
            model.isRhLesson,
            GsonUtils.fromJsonSafe(
                GsonUtils.toJson(model.teacherInfo),
                TeacherInfo::class.java
            )
        )
    }

    override fun dealBaseEvent(eventName: String, data: JSONObject) {
        super.dealBaseEvent(eventName, data)
        if (eventName == "loadingPageDelete") {
            val deleteData = data.optString("loadingPageDeleteParams")
            // The params string must be a JSON array of resource ids; ids not found in showList
            // are skipped.
            val array = JSONArray(deleteData)
            val deleteList = ArrayList<VideoInfo>()
            for (i in 0..<array.length()) {
                val deleteJson = array.optString(i)
                getVideoByResourceId(deleteJson)?.let { item ->
                    log.i("tag5", "kmp loading 删除了${item.videoName}")
                    deleteList.add(item)
                }
            }
            // An empty list leads to no dialog, since showDeleteDialog checks the size.
            showDeleteDialog(deleteList)
        }else if (eventName == "downLoadingItemClick"){
           // Only ids present in the last loaded showList trigger a click action.
           val resourceId = data.optString("resourceId")
           getVideoByResourceId(resourceId)?.let {
               dealLoadingClick(it)
           }
        }
    }

    fun showDeleteDialog(selectedList : ArrayList<VideoInfo>){
        if (selectedList.size != 0) {
            delDialog?.dismiss()
            delDialog = OfflineRoomDialog().also {
                it.init(mContext)
            }
            delDialog?.updateAttrs(
                "确定删除所选视频吗？",
                null,
                "取消",
                "删除"
            )
            delDialog?.setListener(object :
                OnDialogBtnClickListener {
                override fun onConfirmClick() {
                    // Deletion runs only on confirm; cancel leaves everything unchanged.
                    deleteItem(selectedList)
                }

                override fun onCancelClick() {

                }

            })
            delDialog?.show()
        }
    }


    fun deleteItem(selectedList: ArrayList<VideoInfo>) {
        // showList is not changed here; the page is told through "offlineLoadingDelete" with an
        // empty object, and that event is skipped if delete throws.
        coroutineScope.launch {
            try {
                OfflineRepository.instance.delete(mContext, selectedList)
                val data = JSONObject()
                sendKuiklyEvent(mContext, "offlineLoadingDelete", data)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun createPageData(loadingData : String): MutableMap<String, Any> {
        // Starts from the intent's page data so the list is added alongside the page's own
        // arguments.
        val pageData = argsToMap()
        pageData["offlineLoadingPageData"] = loadingData
        return pageData
    }

    private fun argsToMap(): MutableMap<String, Any> {

        // The run block returns from argsToMap, so a missing "pageData" extra yields an empty map.
        val pageData = mContext.intent.getStringExtra("pageData") ?: run {
            return mutableMapOf()
        }

        // Invalid JSON throws here, which is caught in loadList.
        val jsonObject = JSONObject(pageData)

        return jsonObject.toMap()

    }
}
