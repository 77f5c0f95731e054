/*
 * Shows the user's downloaded offline courses on a Kuikly-rendered page and keeps that page in
 * step with download progress. Cached download records are filtered to entries with stored bytes,
 * serialised to a JSON string, and passed to the render view once on creation. After that, only
 * refreshed data is pushed as events. Download callbacks, resume, and deletions all go through
 * loadList, which re-reads the cache and skips resending unchanged course data. A polling loop
 * separately reports network speed while the download state is 99.
 */
package com.dradenor.yike.mvp.kmp.present

import android.app.Activity
import android.view.ViewGroup
import com.dradenor.yike.senior.secondpage.playbackcache.helper.NetSpeedHelper
import com.baidu.media.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.baidu.homework.livecommon.util.playback.VideoInfo
import com.baidu.homework.livecommon.util.playback.VideoTeacherInfo
import com.tencent.kuikly.core.render.android.css.ktx.toMap
import com.tencent.kuikly.core.render.android.expand.KuiklyRenderViewBaseDelegator
import com.tencent.kuikly.core.render.android.expand.module.sendKuiklyEvent
import com.dradenor.yike.mvp.kmp.util.KmpUtil
import com.dradenor.yike.mvp.offline.model.OfflineListItem
import com.dradenor.yike.mvp.offline.repository.OfflineRepository
import com.dradenor.yike.mvp.offline.repository.cache.OfflineCache
import com.dradenor.yike.mvp.offline.util.FormatFileSizeHelper
import com.dradenor.yike.mvp.offline.view.OfflineRoomDialog
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener
import org.json.JSONArray
import org.json.JSONObject

class KmpOfflineCoursePresent(
    pageName: String,
    context: Activity,
    kuiklyRenderViewDelegator: KuiklyRenderViewBaseDelegator,
    container: ViewGroup
) :
    BaseKmpPresent(pageName, context, kuiklyRenderViewDelegator, container) {

    /**
     * Its speed reading is polled off the main thread by delayInvoke every 1.5 seconds.
     */
    val netSpeedHelper = NetSpeedHelper()

    private var delDialog: OfflineRoomDialog? = null
    /**
     * Holds only cache entries whose spaceLong is above zero, and after each load it is copied
     * into KmpUtil.showList so other code sees the same selection.
     */
    private val showList = arrayListOf<OfflineListItem>()
    /**
     * The JSON string last sent to the page; loadList compares the new string against it to decide
     * whether the course list has to be resent.
     */
    private var offlinePageData = ""

    /**
     * Recomputed from scratch by parsePageData as the sum of spaceLong over showList, so it is
     * only current after that call.
     */
    private var mAllReadyUseSpace = 0L

    /**
     * Skips the first resume, because onLifeCreate already loads the list, and that resume would
     * only repeat the same load.
     */
    private var isFirstPageFirst = true

    /**
     * Returns an empty map when the intent has no "pageData" extra; a present but malformed string
     * makes the JSONObject constructor throw.
     */
    private fun argsToMap(): MutableMap<String, Any> {
        val map: MutableMap<String, Any>
        val jsonStr = mContext.intent.getStringExtra("pageData")
        if (jsonStr == null) {
            map = linkedMapOf()
        }else{
            map = JSONObject(jsonStr).toMap()
        }
        return map
    }

    /**
     * State and count are added only for states 101, 99 and 102, so the default 100 sends neither
     * key in the initial data.
     */
    private fun createOfflinePageData(): MutableMap<String, Any> {
        val map = argsToMap()
        map["offlinePageData"] = offlinePageData
        map["availableSpace"] = KmpUtil.getAvailableSpace()
        map["alreadyUseSpace"] = FormatFileSizeHelper.format(mAllReadyUseSpace)
        if (state == 101
            || state == 99
            || state == 102)
        {
            map["receiveDownFirstResumeParamsState"] = state
            map["receiveDownFirstResumeParamsCount"] = mStateDownCount
        }
        return map
    }

    /**
     * Both values are overwritten from getDownloadingCount, with p[0] as the state and p[1] as the
     * count, each time the list is loaded.
     */
    var state = 100
    var mStateDownCount = 0

    // Polls the download speed every 1.5 seconds while the page is alive
    private fun delayInvoke() {
        // Each round launches a new coroutine and calls delayInvoke again after its work, so the
        // loop repeats without deepening the stack. An exception ends the loop, because the
        // reschedule call sits after the work inside the try.
        coroutineScope.launch {
            try {
                delay(1500)
                withContext(Dispatchers.IO) {
                    val speed = netSpeedHelper.getCurrentNetSpeed(mContext)

                    // The speed is read every round, but an event is sent only while the download
                    // state is 99.
                    if (state == 99) {
                        val json = JSONObject()
                        json.put("receiveDownFirstSpeed", speed)
                        json.put("receiveDownFirstResumeParamsState", state)
                        json.put("receiveDownFirstResumeParamsCount", mStateDownCount)
                        sendKuiklyEvent(mContext, "receiveDownFirst", json)
                    }
                }
                delayInvoke()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Flattens the teacher info into titles plus two arrays of name/avatar objects, one for
     * assistant teachers and one for main teachers.
     */
    private fun parseTeacherJson(teacherInfo: VideoTeacherInfo): JSONObject {
        val deck = JSONObject()
        deck.put("mainTeacherTitle", teacherInfo.mainTeacherTitle)
        deck.put("assistTeacherTitle", teacherInfo.assistTeacherTitle)
        deck.put("assistTeacherList", JSONArray().also { array ->
            teacherInfo.assistTeacherList.forEach {
                it.let {
                    it.let {
                        val json = JSONObject()
                        json.put("teacherName", it.teacherName)
                        json.put("teacherAvatar", it.teacherAvatar)
                        array.put(json)
                    }
                }
            }
        })
        deck.put("mainTeacherList", JSONArray().also { array ->
            teacherInfo.mainTeacherList.forEach {
                it.let {
                    it.let {
                        val json = JSONObject()
                        json.put("teacherName", it.teacherName)
                        json.put("teacherAvatar", it.teacherAvatar)
                        array.put(json)
                    }
                }
            }
        })
        return deck
    }

    private fun parsePageData(): String {
        val array = JSONArray()
        // Reset before summing, because the total is rebuilt on every call. For example, items of
        // 300 and 200 bytes leave 500 here.
        mAllReadyUseSpace = 0
        showList.forEach {
            it.let {
                val json = JSONObject()
                json.put("courseTag", it.courseTag)
                json.put("courseName", it.courseName)
                json.put("courseDateTitle", it.courseDateTitle)
                json.put("spaceCount", it.spaceCount)
                json.put("spaceLong", it.spaceLong)
                json.put("courseId", it.courseId)
                mAllReadyUseSpace += it.spaceLong
                json.put("videoInfos", JSONArray().also { jy ->
                    it.videoInfos.forEach { k ->
                        k.let { l ->
                            l.let { i ->
                                val j = JSONObject()
                                j.put("videoName", i.videoName)
                                j.put("subTitle", i.subTitle)
                                j.put("courseId", i.courseId)
                                j.put("state", i.state)
                                j.put("lessonIndex", i.lessonIndex)
                                j.put("resourceId", i.resourceId)
                                j.put("playProgress", i.playProgress)

                                // Each video carries its own nested teacher object, built by
                                // parseTeacherJson.
                                val t = parseTeacherJson(i.teacherInfo)
                                j.put("teacherInfo", t)
                                jy.put(j)
                            }
                        }
                    }
                })
                array.put(json)
            }
        }
        return array.toString()
    }

    /**
     * 实现实时刷新
     */
    var progressCount = 6
    override fun onProgress(p0: String) {
        if (progressCount > 5) {
            progressCount = 0
            loadList()
        }
        progressCount++
    }

    override fun onStop(p0: String) {
        log.i("tag5", "kmp course onStop $p0")
    }

    override fun onFinish(p0: String) {
        log.i("tag5", "kmp course onFinish $p0")
        // Resetting to 6 makes the next progress callback reload immediately as well, on top of
        // the reload right here.
        progressCount = 6
        loadList()
    }

    override fun onDelete(p0: String) {
        log.i("tag5", "kmp course onDelete $p0")
    }

    override fun onPrepare(p0: String) {
        log.i("tag5", "kmp course onPrepare $p0")
    }

    override fun onStart(p0: String) {
        log.i("tag5", "kmp course onStart $p0")
        // 不刷新空间，因为空间没被使用
    }

    override fun dealBaseEvent(eventName: String, data: JSONObject) {
        super.dealBaseEvent(eventName, data)
        if ("offlinePageDelete" == eventName) {
            // The event carries a JSON array string of resource ids, and each id is turned into a
            // list item through KmpUtil. An empty array leads to no dialog, because
            // showDeleteDialog returns on an empty list.
            val arr = JSONArray(data.optString("offlinePageDeleteParams"))
            val list = arrayListOf<OfflineListItem>()
            for (i in 0 until arr.length()) {
                val resourceId = arr.optLong(i)
                val item = KmpUtil.getOfflineListItem(resourceId)
                list.add(item)
            }
            showDeleteDialog(list)
        }
    }

    override fun onLifeCreate() {
        super.onLifeCreate()
        log.i("tag5", "kmp course create")
        // The render view is attached only after the list, its JSON and the download state are
        // ready, so the first render already has the data. Polling starts after attaching.
        coroutineScope.launch {
            val list = arrayListOf<OfflineListItem>()
            val data = OfflineRepository.instance.loadFromCache()
            OfflineCache.instance.initData(data)
            data.forEach {
                if (it.spaceLong > 0) {
                    list.add(it)
                }
            }
            list.forEach {
                showList.add(it)
            }
            KmpUtil.showList.clear()
            KmpUtil.showList.addAll(showList)
            offlinePageData = parsePageData()
            val p = OfflineRepository.instance.getDownloadingCount(false)
            state = p[0]
            mStateDownCount = p[1]
            mKuiklyRenderViewDelegator.onAttach(hrContainerView, "", mPageName, createOfflinePageData())
            delayInvoke()
        }
    }

    override fun onLifeDestroy() {
        super.onLifeDestroy()
        // Clears the shared copy so no list outlives this page.
        KmpUtil.showList.clear()
    }

    override fun onLifePause() {
        super.onLifePause()
    }

    override fun onLifeResume() {
        super.onLifeResume()
        if (isFirstPageFirst) {
            isFirstPageFirst = false
            return
        }
        loadList()
    }

    /**
     * 删除对应离线资源
     * 1. 真实删除
     * 2. 数据删除
     * 3. 即时数据删除
     */
    fun deleteItem(selectedList: ArrayList<OfflineListItem>) {
        // Gathers every video of the selected courses but deletes only those whose state is 4. It
        // then reloads the list and tells the page with an empty event object. Any exception shows
        // a toast instead of refreshing.
        coroutineScope.launch {
            try {
                val list = arrayListOf<VideoInfo>()
                selectedList.forEach { item ->
                    item.let {
                        list.addAll(it.videoInfos)
                    }
                }
                list.let {
                    val delectedList = arrayListOf<VideoInfo>()
                    list.forEach {
                        if (it.state == 4) {
                            delectedList.add(it)
                        }
                    }
                    OfflineRepository.instance.delete(mContext, delectedList)
                    loadList()
                    val jo = JSONObject()
                    sendKuiklyEvent(mContext, "offlinePageBottomDelete", jo)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                ToastUtils.showTextToastLayout("删除异常")
            }
        }
    }

    /**
     * Re-reads the cache and rebuilds showList and its shared copy. The course JSON is included in
     * the event only when it differs from the previous string. Space figures and download state
     * are sent on every call.
     */
    fun loadList() {
        coroutineScope.launch {
            val list = arrayListOf<OfflineListItem>()
            val data = OfflineRepository.instance.loadFromCache()
            OfflineCache.instance.initData(data)
            data.forEach {
                if (it.spaceLong > 0) {
                    list.add(it)
                }
            }
            showList.clear()
            list.forEach {
                showList.add(it)
            }
            KmpUtil.showList.clear()
            KmpUtil.showList.addAll(showList)
            // This call must run before alreadyUseSpace is formatted below, because it is what
            // recomputes mAllReadyUseSpace.
            val newData = parsePageData()

            val isEqual = newData == offlinePageData

            offlinePageData = newData

            val p = OfflineRepository.instance.getDownloadingCount(false)
            state = p[0]
            mStateDownCount = p[1]

            val json = JSONObject()
            if (isEqual) {
                json.put("receiveDownFirstResumeParamsChanged", false)
                json.put("availableSpace", KmpUtil.getAvailableSpace())
                json.put("alreadyUseSpace", FormatFileSizeHelper.format(mAllReadyUseSpace))
            } else {
                json.put("receiveDownFirstResumeParamsChanged", true)
                json.put("receiveDownFirstResumeParams", newData)
                json.put("availableSpace", KmpUtil.getAvailableSpace())
                json.put("alreadyUseSpace", FormatFileSizeHelper.format(mAllReadyUseSpace))
            }

            json.put("receiveDownFirstResumeParamsState", p[0])
            json.put("receiveDownFirstResumeParamsCount", p[1])

            sendKuiklyEvent(mContext, "receiveDownFirstResume", json)
        }
    }

    /**
     * A new dialog replaces the previous reference on every call. Confirming deletes the given
     * items, and cancelling does nothing.
     */
    fun showDeleteDialog(selectedList: ArrayList<OfflineListItem>) {
        if (selectedList.size == 0)
            return
        delDialog = OfflineRoomDialog()
        delDialog?.init(mContext)
        delDialog?.updateAttrs("确定删除所选课程吗？", null, "取消", "删除")
        delDialog?.setListener(object : OnDialogBtnClickListener {
            override fun onConfirmClick() {
                deleteItem(selectedList)
            }

            override fun onCancelClick() {

            }
        })
        delDialog?.show()
    }
}
