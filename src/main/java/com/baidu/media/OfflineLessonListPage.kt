/*
 * Shows a Kuikly page of offline lessons to pick for download, built from a title bar, a spacer, a
 * lesson list, a bottom download block and a selection view, each handed this page. created()
 * parses a JSON array of lessons into lessonItemDataList, copies it into the shared
 * LessonSelectState singleton and registers four NotifyModule listeners: reload, close, disk-space
 * update and per-lesson load state. The listener handles are kept in lateinit fields, and
 * pageWillDestroy passes them to removeNotify. Appearing and disappearing are reported to
 * OfflinePageVisibility.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View

internal class OfflineLessonListPage : BasePager() {

    /**
     * When a load state changes, rows are swapped for new ItemState objects rather than edited in
     * place. After every load or swap the whole list is copied into
     * LessonSelectState.mLessonItemSelectDataList.
     */
    private val lessonItemDataList by observableList<ItemState>()

    /**
     * Handle for the "eventSelectResumeReData" listener. It is assigned in created(), so reading
     * it earlier throws.
     */
    lateinit var eventCallbackRef2: String

    /**
     * Footer texts start empty. created() seeds them from LessonSelectState.selectedItemId and
     * courseName, and each space update writes them back there, so a new page instance starts with
     * the last known values.
     */
    private var mAllReadyUseSpaceContent by observable("")
    private var mAvailableSpaceContent by observable("")

    /**
     * Handle for the "offlineUpdateSpace" listener, removed in pageWillDestroy.
     */
    lateinit var eventCallbackRef5: String

    /** The page's lesson rows, which the list renders. */
    fun fetchLessonItemDataList() = lessonItemDataList

    /** The used-space text shown in the footer. */
    fun fetchAllReadyUseSpaceContent() = mAllReadyUseSpaceContent

    /** The free-space text shown in the footer. */
    fun fetchAvailableSpace() = mAvailableSpaceContent
    /**
     * Handle for the "eventSelectFinishPage" listener, removed in pageWillDestroy.
     */
    lateinit var eventCallbackRef3: String


    /**
     * Children stack top to bottom in the flex column, in the order they are added.
     */
    override fun body(): ViewBuilder {
        return {
            attr { flexColumn() }
            // 自定义标题栏
            View(TitleBarViewBuilder(this@OfflineLessonListPage))
            View(SpacerView)
            // 课程列表
            List(ListBuilder(this@OfflineLessonListPage))
            // 底部按钮+进度条
            addChild(BottomDownBlock(this@OfflineLessonListPage))

            View(SelectItemViewBuilder(this@OfflineLessonListPage))
        }

    }

    /**
     * 创建完成的时候调用
     * 1. 监听通知
     * 2. 给列表的每一项赋值
     */
    override fun created() {
        super.created()

        // showDivider is overwritten only when the parameter is present; otherwise it keeps
        // whatever an earlier page left in the singleton.
        if (pagerData.params.has("isFromTabArrow")) {
            val globalInstance = LessonSelectState.instance
            globalInstance.showDivider = pagerData.params.optBoolean("isFromTabArrow")
            BridgeMessenger.sendToCurrentPage("tag5 选择页包含箭头参数 OfflineCache.instance.isKmpFromArrow= ${globalInstance.showDivider}")
        } else {
            BridgeMessenger.sendToCurrentPage("tag5 选择页不包含箭头参数")
        }
        // selectAll is read before it is set to true below, so this branch depends on the value
        // left by an earlier instance. The notice is posted after 1000 ms, when this page's own
        // finish listener is already registered.
        if (LessonSelectState.instance.showDivider && LessonSelectState.instance.selectAll) {
            setTimeout(1000) {
                val module = acquireModule<NotifyModule>("KRNotifyModule")
                val notifyParams = JSONObject()
                BridgeMessenger.sendToCurrentPage("tag5 发送通知")
                module.postNotify("eventSelectFinishPage", notifyParams)
            }

        }
        val globalInstance = LessonSelectState.instance
        // Stays true while this page lives; pageWillDestroy resets it to false.
        globalInstance.selectAll = true
        BridgeMessenger.sendToCurrentPage("tag5 mIsFromArrow= ${globalInstance.showDivider}")


        val pageDataJson = pageData.offlineSelectPageData
        loadSelectPageData(pageDataJson)


        // 通知回调：重新加载列表数据
        eventCallbackRef2 = acquireModule<NotifyModule>("KRNotifyModule").addNotify(
            "eventSelectResumeReData"
        ) { data ->
            data?.let {
                // Replaces all rows; an empty parameter is ignored by loadSelectPageData.
                loadSelectPageData(it.optString("eventSelectResumeReDataParams"))
            }
        }

        // 通知回调：关闭
        eventCallbackRef3 = acquireModule<NotifyModule>("KRNotifyModule").addNotify(
            "eventSelectFinishPage"
        ) { data ->
            val globalInstance = LessonSelectState.instance
            // The page closes itself only when showDivider is false.
            if (!globalInstance.showDivider) {
                BridgeMessenger.sendToCurrentPage("tag5,关闭选择下载界面")
                val module = acquireModule<RouterModule>("KRRouterModule")
                module.closePage()
            }
        }

        // 通知回调：磁盘空间更新
        val globalInstance1 = LessonSelectState.instance
        mAllReadyUseSpaceContent = globalInstance1.selectedItemId
        mAvailableSpaceContent = globalInstance1.courseName
        eventCallbackRef5 = acquireModule<NotifyModule>("KRNotifyModule").addNotify(
            "offlineUpdateSpace"
        ) { data ->
            data?.let {
                val available = data.optString("availableSpace")
                val alreadyUse = data.optString("alreadyUseSpace")
                BridgeMessenger.sendToCurrentPage("tag5,收到磁盘空间更新通知${alreadyUse}  available= $available")
                // On OHOS the last two characters are treated as the unit and split off with a
                // space, e.g. "12.5GB" becomes "12.5 GB". The texts change only when both values
                // are non-empty.
                if (pagerData.isOhOs) {
                    if (available.isNotEmpty() && alreadyUse.isNotEmpty()) {
                        val availableType = available.substring(0, available.length - 2)
                        val availableValue = available.substring(available.length - 2, available.length)
                        mAvailableSpaceContent = "$availableType $availableValue"
                        val alreadyUseType = alreadyUse.substring(0, alreadyUse.length - 2)
                        val alreadyUseValue = alreadyUse.substring(alreadyUse.length - 2, alreadyUse.length)
                        mAllReadyUseSpaceContent = "$alreadyUseType $alreadyUseValue"
                    }

                } else {
                    // Other platforms show the strings as received, even if empty.
                    mAvailableSpaceContent = available
                    mAllReadyUseSpaceContent = alreadyUse
                }

                // Stores the new texts in the singleton for later instances to seed from.
                val globalInstance = LessonSelectState.instance
                globalInstance.selectedItemId = mAllReadyUseSpaceContent
                globalInstance.courseName = mAvailableSpaceContent
            }
        }

        // 通知回调：下载中状态改变
        eventCallbackRef6 = acquireModule<NotifyModule>("KRNotifyModule").addNotify(
            "eventSelectLoadNotify"
        ) { data ->
            data?.let {
                // The notified state becomes the row's position value.
                handleLoadNotify(
                    it.optString("eventSelectLoadNotifyLessonId"),
                    it.optInt("eventSelectLoadNotifyState")
                )

                // Posted after every load-state notice, even when no row matched the lesson id.
                val notifyModule = acquireModule<NotifyModule>("KRNotifyModule")
                val notifyParams = JSONObject()
                notifyModule.postNotify("OfflineCanDownloadAll", notifyParams)
            }
        }

    }

    override fun pageDidAppear() {
        super.pageDidAppear()
        BridgeMessenger.sendToCurrentPage("tag5 OfflineLessonListPage 在屏幕可见")
        OfflinePageVisibility.setVisible(true)
    }

    override fun pageDidDisappear() {
        super.pageDidDisappear()
        BridgeMessenger.sendToCurrentPage("tag5 OfflineLessonListPage 不可见")
        OfflinePageVisibility.setVisible(false)
    }

    override fun pageWillDestroy() {
        super.pageWillDestroy()
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("eventSelectResumeReData", eventCallbackRef2)
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("eventSelectFinishPage", eventCallbackRef3)
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("offlineUpdateSpace", eventCallbackRef5)
        acquireModule<NotifyModule>("KRNotifyModule").removeNotify("eventSelectLoadNotify", eventCallbackRef6)
        // Resetting this means the next instance's check in created() sees false unless something
        // else sets it.
        LessonSelectState.instance.selectAll = false
    }

    lateinit var eventCallbackRef6: String

    /**
     * 处理更新每一节的状态：加载中 ...
     */
    private fun handleLoadNotify(lessonId: String, state: Int) {
        // An id that doesn't parse as a number becomes 0L.
        val lessonIdLong = lessonId.toLongOrNull() ?: 0L
        val size = lessonItemDataList.size
        // The loop doesn't stop at the first match, so every row with this id is replaced and the
        // shared list is re-copied for each one.
        for (index in 0 until size) {
            if (lessonItemDataList[index].timestamp == lessonIdLong) {
                val itemState = lessonItemDataList[index]
                // 用带新状态的条目替换原条目
                val newState = ItemState()
                newState.position = state
                newState.name = itemState.name
                newState.title = itemState.title
                newState.timestamp = itemState.timestamp
                newState.count = itemState.count
                lessonItemDataList[index] = newState
                val globalInstance = LessonSelectState.instance
                globalInstance.mLessonItemSelectDataList.clear()
                globalInstance.mLessonItemSelectDataList.addAll(lessonItemDataList)
            }
        }
    }

    private fun loadSelectPageData(selectPageData: String) {
        // An empty string leaves the current rows and the shared list untouched.
        if (selectPageData.isEmpty()) {
            return
        }
        // Rows are cleared before parsing, so the new array fully replaces them.
        lessonItemDataList.clear()
        val loadSelectPageDataJson = JSONArray(selectPageData)
        for (i in 0 until loadSelectPageDataJson.length()) {
            // Entries that aren't JSON objects are skipped.
            val lessonItemData = loadSelectPageDataJson.optJSONObject(i) ?: continue
            val lessonItem = ItemState()
            lessonItem.name = lessonItemData.optString("lessonName")
            lessonItem.title = lessonItemData.optString("subTitle")
            // JSON keys map onto ItemState fields: "state" into position and "lessonId" into
            // timestamp. "index" is read into count only on OHOS.
            lessonItem.position = lessonItemData.optInt("state")
            lessonItem.timestamp = lessonItemData.optLong("lessonId")
            if (pagerData.isOhOs) {
                lessonItem.count = lessonItemData.optInt("index")
            }
            lessonItemDataList.add(lessonItem)
        }
        val globalInstance = LessonSelectState.instance
        globalInstance.mLessonItemSelectDataList.clear()
        globalInstance.mLessonItemSelectDataList.addAll(lessonItemDataList)

        // Tells listeners of "OfflineCanDownloadAll" that the lesson list has been reloaded, with
        // empty params.
        val notifyModule = acquireModule<NotifyModule>("KRNotifyModule")
        val notifyParams = JSONObject()
        notifyModule.postNotify("OfflineCanDownloadAll", notifyParams)

    }
}
