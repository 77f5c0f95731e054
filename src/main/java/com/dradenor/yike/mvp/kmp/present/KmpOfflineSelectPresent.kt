/*
 * Runs the offline-download lesson picker for one course on a Kuikly-rendered page. The page's
 * lesson list comes from the network, and each lesson's download state is then overwritten from
 * the local offline cache. The merged list lives in selectList and is sent to the Kuikly page as a
 * JSON string: at attach time on create, and as an event on each later resume. Download callbacks
 * (onPrepare, onStart, onStop, onDelete, onFinish) change one lesson's state and push it to the
 * page. Page events start or cancel downloads after checks for storage space, network and mobile
 * data.
 */
package com.dradenor.yike.mvp.kmp.present

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.baidu.homework.common.ui.list.core.SwitchListViewUtil
import com.baidu.homework.common.utils.NetUtils
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher
import com.baidu.media.SheetDialogFactory
import com.baidu.media.ToastUtils
import com.tencent.kuikly.core.render.android.css.ktx.toMap
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewBaseDelegator
import com.tencent.kuikly.core.render.android.expand.module.sendKuiklyEvent
import com.dradenor.yike.mvp.offline.choose.model.DownLoadGenerator
import com.dradenor.yike.mvp.offline.model.OfflineListItem
import com.dradenor.yike.mvp.offline.repository.Coursecachelist
import com.dradenor.yike.mvp.offline.repository.OfflineRepository
import com.dradenor.yike.mvp.offline.repository.cache.OfflineCache
import com.dradenor.yike.mvp.offline.view.OfflineRoomDialog
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.StorageSpaceChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * courseId becomes mCourseId. downloadUrl becomes paramsUri, which is passed to every generated
 * download task.
 */
class KmpOfflineSelectPresent(
    courseId: Long,
    downloadUrl: String,
    isFromArrow: Boolean,
    pageName: String,
    context: Activity,
    kuiklyRenderViewDelegator: KuiklyRenderViewBaseDelegator,
    container: ViewGroup
) : BaseKmpPresent(
    pageName,
    context,
    kuiklyRenderViewDelegator,
    container
) {

    /**
     * Switches the container between the loading, error and main views while data is fetched.
     */
    var switchListViewUtil: SwitchListViewUtil ?=null
    /**
     * Mirrors the list shown on the page; every state lookup and change goes through it, and each
     * merge clears and refills it.
     */
    var selectList:MutableList<Coursecachelist.LessonItem> = ArrayList<Coursecachelist.LessonItem>()
    /**
     * Marks the first resume, which follows create; that fetch already ran, so the first resume
     * does not repeat it.
     */
    var isSelectFirst=true
    private var mCourseId:Long=courseId
    private var courseCacheList: Coursecachelist? =null
    /**
     * Shared by the download-all and cancel dialogs; showCancelDialog dismisses whatever it holds
     * before replacing it.
     */
    private var dialog:OfflineRoomDialog ?= null
    var mIsFromArrow=isFromArrow
    var paramsUri: Uri? = null

    init {
        // With no download URL, a default route URL carrying the course id is used instead.
        paramsUri = if (TextUtils.isEmpty(downloadUrl)) {
            Uri.parse("approuter://www.router.example/live/native/offlinelessonlist?from=xxx&courseId=${mCourseId}&isOpenWindow=1")
        } else {
            Uri.parse(downloadUrl)
        }
        log.i("tag5", "paramsUri= $paramsUri")
    }

    override fun onProgress(playingLessonId: String) {
    }

    /**
     * onPrepare and onStop both store state 2, which a page click later treats as cancellable
     * without a dialog.
     */
    override fun onPrepare(playingLessonId: String) {
        log.i("tag5", "select page Prepare $playingLessonId")
        notifySelectState(playingLessonId,2)
    }

    override fun onStart(playingLessonId: String) {
        log.i("tag5", "select page start $playingLessonId")
        notifySelectState(playingLessonId,1)
    }

    override fun onStop(playingLessonId: String) {
        log.i("tag5", "select page stop $playingLessonId")
        notifySelectState(playingLessonId,2)
    }

    /**
     * Deleting a task puts the lesson back to state 0, the state getUnDownloadInfo collects and a
     * click downloads.
     */
    override fun onDelete(deletingId: String) {
        log.i("tag5", "onDelete $deletingId")
        notifySelectState(deletingId,0)
    }

    override fun onFinish(finishedId: String) {
        log.i("tag5", "select page finish $finishedId")
        notifySelectState(finishedId,4)
    }

    override fun onLifeCreate() {
        super.onLifeCreate()
        log.i("tag5", "kmp select create")
        // The click listener only logs, so tapping the loading or error view does not retry.
        switchListViewUtil = SwitchListViewUtil(mContext,hrContainerView, View.OnClickListener { v: View? ->
            log.i("tag5", "loading view click")
        })
        switchListViewUtil?.showView(SwitchListViewUtil.ViewType.LOADING_VIEW)
        getLoadedData(mCourseId,true)
    }

    override fun onLifeResume() {
        super.onLifeResume()
        // The first resume schedules dealCheckSpace 1500 ms later on the main thread, unless the
        // page was opened from the arrow. Every later resume refetches and refreshes the page
        // through an event.
        if(isSelectFirst){
            isSelectFirst=false
            dealSelectSpace()
            return
        }
        getLoadedData(mCourseId,false)
    }

    private fun dealSelectSpace() {
        if(!mIsFromArrow){
            Handler(Looper.getMainLooper()).postDelayed( {
                dealCheckSpace()
            },1500)
        }
    }

    /**
     * Stores every response, even one with no lessons; courseToast and downloadInner read it
     * later. A null lesson list only shows a toast and leaves the view switch unchanged. A network
     * error shows the error view.
     */
    fun getLoadedData(courseId: Long,isFromCreate:Boolean){
        val offline = OfflineRepository.instance
        offline.getLessonListNet(courseId.toString(), object : Net.SuccessListener<Coursecachelist>() {
            override fun onResponse(response: Coursecachelist?) {
                courseCacheList = response
                val lesson = response?.lesson
                if(lesson==null){
                    ToastUtils.showShortToast("暂无数据")
                }else{
                    mergeData(courseId, lesson,isFromCreate)
                }
            }
        }, object : Net.ErrorListener() {
            override fun onErrorResponse(error: NetError) {
                switchListViewUtil?.showView(SwitchListViewUtil.ViewType.ERROR_VIEW)
            }
        })
    }

    /**
     * The cache is loaded inside coroutineScope, then matched on Dispatchers.Default. Only the
     * first cache entry for this course is used. Each lesson whose id string equals a cached
     * resourceId takes that cached state, and the lesson objects are changed in place. With
     * isFromCreate, the page is attached with the data. Otherwise the data goes out as the resume
     * event, because the page already exists.
     */
    private fun mergeData(courseId: Long,lessonList: List<Coursecachelist.LessonItem>?, isFromCreate:Boolean){
        coroutineScope.launch {
            val offline = OfflineRepository.instance
            val cacheList: List<OfflineListItem> = offline.loadFromCache()
            withContext(Dispatchers.Default){
                val cacheItem = cacheList.filter {
                    it.courseId == courseId
                }
                if (cacheItem.isNotEmpty()){
                    lessonList?.forEach {
                        cacheItem[0].videoInfos.forEach { cacheLesson ->
                            if (cacheLesson.resourceId==it.lessonId.toString()){
                                it.state = cacheLesson.state
                            }
                        }
                    }
                }
            }
            lessonList?.let {
                selectList.clear()
                selectList.addAll(it)
            }
            val selectData = parseSelectData()
            switchListViewUtil?.showView(SwitchListViewUtil.ViewType.MAIN_VIEW)
            if (isFromCreate){
                mKuiklyRenderViewDelegator.onAttach(hrContainerView,"", mPageName,createLoadedPageData(selectData))
            }else{
                val data = JSONObject()
                data.put("eventSelectResumeReDataParams", selectData)
                mContext.sendKuiklyEvent("eventSelectResumeReData", data)
            }
        }
    }

    /**
     * Each lesson becomes an object with lessonName, subTitle, state and lessonId, in selectList
     * order, for example [{"lessonName":"A","subTitle":"B","state":0,"lessonId":7}].
     */
    private fun parseSelectData(): String {
        val liveItemListArray = JSONArray()
        selectList.forEach {
            val itemData = JSONObject()
            itemData.put("lessonName", it.lessonName)
            itemData.put("subTitle",it.subTitle)
            itemData.put("state",it.state)
            itemData.put("lessonId",it.lessonId)
            liveItemListArray.put(itemData)
        }
        return liveItemListArray.toString()
    }

    /**
     * The lesson JSON is added under offlineSelectPageData, next to whatever page arguments the
     * activity was started with.
     */
    private fun createLoadedPageData(selectData: String): MutableMap<String, Any> {
        val map = argsToMap()
        map["offlineSelectPageData"]=selectData
        return map
    }

    private fun argsToMap(): MutableMap<String, Any> {
        // A missing pageData extra gives an empty map. Text that is not a JSON object makes the
        // JSONObject constructor throw.
        val pageData =mContext.intent.getStringExtra("pageData")
        if(pageData==null){
            return mutableMapOf()
        }
        val json =JSONObject(pageData)
        return json.toMap()
    }

    override fun dealBaseEvent(eventType: String, eventParams: JSONObject) {
        super.dealBaseEvent(eventType, eventParams)
        // downLoadAll offers every lesson in state 0. downSelectItemClick acts on the clicked
        // lesson's current state.
        if("downLoadAll"==eventType){
            showDownloadAllDialog(getUnDownloadInfo(),mContext)
        }
        if("downSelectItemClick"==eventType){
            val state = eventParams.optInt("state")
            val lessonId = eventParams.optLong("lessonId")
            // An unknown id gives an empty LessonItem, so the branches below still run against
            // default field values.
            val lessonItem = getLessonItem(lessonId)
            when(state){
                // State 0 downloads only when the lesson has at least one playback URL. Otherwise
                // the lesson's own toast is shown, or a generic not-supported message if it has
                // none.
                0 -> {if (TextUtils.isEmpty(lessonItem.appJmpUrlForPlayback) && TextUtils.isEmpty(lessonItem.jmpUrlForPlayback)) {
                        if (TextUtils.isEmpty(lessonItem.toast)) {
                            ToastUtils.showShortToast("存在章节直播间类型不支持下载，请联系辅导老师吧～")
                        } else {
                            ToastUtils.showShortToast(lessonItem.toast)
                        }
                    } else {
                        val list = ArrayList<Coursecachelist.LessonItem>()
                        list.add(lessonItem)
                        downloadAll(list)
                    }}

                4 -> {ToastUtils.showShortToast("已下载完成")}

                // Only state 1, which onStart sets, asks for confirmation; states 2, 3 and 6
                // cancel at once.
                1  -> {showCancelDialog(mContext,lessonItem)}

                // 未完成的任务点击后取消下载
                2 -> {
                    cancelDownload(lessonItem)
                    ToastUtils.showShortToast("已取消下载")
                }

                3,
                6 -> {cancelDownload(lessonItem)
                    ToastUtils.showShortToast("已取消下载")}

                else -> {}
            }
        }
    }

    /**
     * removeTasks takes a list, so the single lesson id is wrapped in one.
     */
    fun cancelDownload(item: Coursecachelist.LessonItem) {
        val lessonIds = ArrayList<String>()
        lessonIds.add(item.lessonId.toString())
        GuardVideoInfoDispatcher.getInstance().removeTasks(mContext, lessonIds)
    }

    fun showDownloadAllDialog(unDownloadInfo:List<Coursecachelist.LessonItem>,activity: Activity) {
        // The count is both shown and searched for. For 3 lessons the title is 确定要下载3个章节吗？, and
        // indexOf finds "3" at index 5, so the red span covers 5 to 6.
        val numColor = unDownloadInfo.size.toString()
        val titleStyle = SpannableString("确定要下载$numColor" + "个章节吗？")
        titleStyle.setSpan(ForegroundColorSpan(Color.parseColor("#FF0000")), titleStyle.indexOf(numColor), titleStyle.indexOf(numColor) + numColor.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE) // 0x12
        dialog = OfflineRoomDialog()
        dialog?.init(activity)
        dialog?.updateAttrs(titleStyle, null, "取消", "全部下载")
        dialog?.setListener(object : OnDialogBtnClickListener {
            // Downloads start before any toast. A course-level toast then replaces the per-lesson
            // warning, which appears only if some offered lesson fails canDownload.
            override fun onConfirmClick() {
                downloadAll(unDownloadInfo)
                if (!TextUtils.isEmpty(courseToast)) {
                    ToastUtils.showShortToast(courseToast)
                    return
                }
                var isExistUnAbleDown = false
                for (entry in unDownloadInfo) {
                    if (!entry.canDownload()) {
                        isExistUnAbleDown = true
                    }
                }
                if (isExistUnAbleDown) {
                    ToastUtils.showShortToast("存在章节直播间类型不支持下载，请联系辅导老师吧～")
                }
            }

            override fun onCancelClick() {
            }
        })
        dialog?.show()
    }

    /**
     * Null until a lesson-list response has arrived.
     */
    val courseToast: String?
        get() = if (courseCacheList != null) {
            courseCacheList?.courseToast
        } else null


    /**
     * Collects only lessons in state 0; lessons that are in progress, finished or in other states
     * are left out.
     */
    fun getUnDownloadInfo(): List<Coursecachelist.LessonItem> {
        val unDownloadInfo = ArrayList<Coursecachelist.LessonItem>()
        selectList.forEach {
            if(it.state==0){
                unDownloadInfo.add(it)
            }
        }
        return unDownloadInfo
    }

    /**
     * Checks run in this order: free space, then any network, then mobile data. Each failure shows
     * a toast or dialog and returns before anything is queued. Sizes are summed as floats and
     * converted to megabytes; for example, 52428800 + 104857600 bytes gives 157286400 / 1048576 =
     * 150.
     */
    fun downloadAll(unDownloadInfo: List<Coursecachelist.LessonItem>) {
        var totalNeedDiskSize = 0f

        unDownloadInfo.forEach {
            totalNeedDiskSize += it.downloadVideoByte.toFloat()
        }

        if (!StorageSpaceChecker.spaceIsEnoughByte(totalNeedDiskSize / (1024 * 1024), 2)) {
            ToastUtils.showTextToastLayout("剩余可用空间不足，请清理后重试~")
            return
        }

        //统一处理无网、4G下载逻辑
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.showTextToastLayout("哦，没有网络了，检查网络后再来试试吧")
            return
        }
        //wifi环境同意继续,4G环境先弹
        if (!NetUtils.isWifiConnected()&& !OfflineCache.allow4GDownload) {
            SheetDialogFactory()
                .messageDialog(mContext)
                .message("你正在使用手机流量进行下载，是否继续下载？")
                .title("提示")
                .leftButton("取消")
                .rightButton("继续下载")
                .clickListener(object : DialogUtil.ButtonClickListener {
                    override fun OnLeftButtonClick() {
                    }

                    override fun OnRightButtonClick() {
                        OfflineCache.allow4GDownload = true
                        downloadAllInner(unDownloadInfo)
                    }
                })
                .show()
            return
        }
        downloadAllInner(unDownloadInfo)
    }

    /**
     * Lessons that fail the filter are skipped without a message; showDownloadAllDialog reports
     * them itself.
     */
    private fun downloadAllInner(unDownloadInfo: List<Coursecachelist.LessonItem>) {
        unDownloadInfo.forEach {
            // A lesson needs both canDownload() and a non-empty URL of the kind downloadInner
            // picks: appJmpUrlForPlayback when isRhLesson is 1, else jmpUrlForPlayback.
            if (it.canDownload() && !TextUtils.isEmpty(if (it.isRhLesson == 1) it.appJmpUrlForPlayback else it.jmpUrlForPlayback)){
                downloadInner(it)
            }
        }
    }

    private fun downloadInner(item: Coursecachelist.LessonItem) {
        // Does nothing until a lesson-list response has been stored, because the course name, tag,
        // type, date title and teacher info come from it.
        if(courseCacheList!=null){
            val lessonItem = item
            if (lessonItem.canDownload()) {
                DownLoadGenerator.gernerate(
                    mContext,
                    lessonItem.lessonId,
                    lessonItem.downloadVideoByte,
                    lessonItem.lessonName,
                    lessonItem.videoExpire,
                    mCourseId,
                    lessonItem.lessonIndex,
                    courseCacheList?.courseName,
                    courseCacheList?.courseTag,
                    if (lessonItem.isRhLesson == 1) lessonItem.appJmpUrlForPlayback else lessonItem.jmpUrlForPlayback,
                    lessonItem.jmpUrlForCourseIndex,
                    lessonItem.subTitle,
                    courseCacheList?.courseDateTitle,
                    courseCacheList?.courseType!!,
                    paramsUri?.toString(),
                    lessonItem.isRhLesson,
                    courseCacheList?.courseTeacherInfo
                )
            }
        }
    }

    /**
     * Compares the id as text, since callbacks pass strings. Every matching entry is updated and
     * sends its own eventSelectLoadNotify event with the new state. Ids not in the list are
     * ignored.
     */
    fun notifySelectState(lessonId: String, state:Int ){
        val size = selectList.size
        for (i in 0 until size) {
            if ((""+selectList[i].lessonId) == lessonId) {
                val currentData = selectList[i]
                currentData.state=state
                selectList[i] = currentData
                val data = JSONObject()
                data.put("eventSelectLoadNotifyLessonId", currentData.lessonId)
                data.put("eventSelectLoadNotifyState", state)
                mContext.sendKuiklyEvent("eventSelectLoadNotify", data)
            }
        }
    }

    /**
     * Returns the first lesson with that id.
     */
    fun getLessonItem(lessonId: Long): Coursecachelist.LessonItem {
        selectList.forEach {
            if (it.lessonId==lessonId){
                return it
            }
        }
        return Coursecachelist.LessonItem()
    }

    /**
     * The confirmed cancel removes the download task; the lesson's state is changed only when a
     * callback such as onDelete reports back.
     */
    fun showCancelDialog(context: Activity, item: Coursecachelist.LessonItem) {
        dialog?.dismiss()
        dialog = OfflineRoomDialog()
        dialog?.init(context)
        dialog?.updateAttrs("是否要取消下载", null, "取消", "确定")
        dialog?.setListener(object : OnDialogBtnClickListener {
            override fun onConfirmClick() {
                cancelDownload(item)
                ToastUtils.showShortToast("已取消下载")
            }

            override fun onCancelClick() {
            }
        })
        dialog?.show()
    }
}
