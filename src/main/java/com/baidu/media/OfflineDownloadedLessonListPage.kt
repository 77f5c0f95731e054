/*
 * Shows the downloaded offline lessons of the selected course as a reactive list, with a bottom
 * bar holding a manage button. created fills offlineDownloadedList once: off OHOS from the
 * selected lesson's items, which are filtered and sorted; on OHOS from JSON page parameters. It
 * then registers three notify handlers. One reloads or patches entries on resume, one drops
 * selected entries after deletion, and one closes the page. The button's label is the state of the
 * selection mode, and the handler IDs saved at registration are what pageWillDestroy uses to
 * unregister.
 */
package com.baidu.media

import com.tencent.kuikly.core.annotations.Page
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View

@Page("OfflineDownloadedLessonListPage")
class OfflineDownloadedLessonListPage : BasePager() {

    /**
     * Set from the selected course's timestamp in created; stays 0 when no lesson is selected.
     */
    internal var courseId: Long = 0
    /**
     * The label doubles as the selection state: the click handler branches on "管理", "全选" and "完成".
     * Only showManagerButton sets it back to "管理".
     */
    private var managerButtonText: String by observable("管理")
    private var managerButtonEnable: Boolean by observable(true)
    /**
     * Hidden when manage mode is entered and shown again by showManagerButton.
     */
    private var bottomSpaceViewShow: Boolean by observable(true)
    private val offlineDownloadedList: ObservableList<OfflineItem> by observableList()
    /**
     * These read-only accessors expose the list and the bottom-space flag while the backing
     * properties stay private.
     */
    val downloadedLessons: ObservableList<OfflineItem> get() = offlineDownloadedList
    val isBottomSpaceViewShown: Boolean get() = bottomSpaceViewShow

    /**
     * Last JSON string applied on OHOS. The resume handler compares against it, so repeating the
     * same params does not rebuild the list.
     */
    private var offlineLoadedResumeParams = ""

    private fun registerNotifyHandlers() {
        // 注册通知监听
        eventCallbackRef = acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).addNotify("offlineLoadedResume") { it ->
            var jsonStr = ""
            it?.let {
                jsonStr = it.optString("offlineLoadedResumeParams")
                // On OHOS a changed params string is cached. If no lesson title is pending, the
                // whole list is rebuilt and the handler returns early, skipping the per-item patch
                // below.
                if (pagerData.isOhOs && offlineLoadedResumeParams != jsonStr) {
                    offlineLoadedResumeParams = jsonStr
                    if (LessonSelectState.instance.title.isEmpty()) {
                        loadDownloadedList(jsonStr)
                        LessonSelectState.instance.title = ""
                        return@addNotify
                    }
                }
                // The length test skips "" and "[]", which is exactly two characters, so only a
                // non-empty array is parsed.
                if (jsonStr.length > 2) {//json判断添加
                    if (LessonSelectState.instance.title.isNotEmpty()) {
                        val jsonArray = JSONArray(jsonStr)
                        for (i in 0 until jsonArray.length()) {
                            val offlineItem: JSONObject? = jsonArray.optJSONObject(i)
                            offlineItem?.let { videoItem ->
                                if (LessonSelectState.instance.title == videoItem.optString("resourceId")) {
                                    val ek = OfflineItem()
                                    ek.videoName = videoItem.optString("videoName")
                                    ek.subTitle = videoItem.optString("subTitle")
                                    ek.playProgress = videoItem.optInt("playProgress")
                                    ek.resourceId = videoItem.optString("resourceId")
                                    // Every entry with a matching resourceId is replaced by index,
                                    // not only the first one found.
                                    for (index in 0 until offlineDownloadedList.size) {
                                        if (offlineDownloadedList[index].resourceId == ek.resourceId) {
                                            offlineDownloadedList[index] = ek
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Cleared after every resume notification, matched or not, so a later notification
            // cannot patch a stale id.
            LessonSelectState.instance.title = ""
        }

        // Removes every entry currently marked selected and resets the button to "管理". If a
        // payload arrives, the space figures are passed on.
        eventCallbackRef2 = acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).addNotify("offlineLoadedDelete") { it ->
            val ekList: MutableList<OfflineItem> = offlineDownloadedList.filter { it.isSelected }.toMutableList()
            offlineDownloadedList.removeAll(ekList)
            showManagerButton()

            it?.let {
                val availableSpace = it.optString("availableSpace")
                val alreadyUseSpace = it.optString("alreadyUseSpace")
                postSpaceUpdate(availableSpace, alreadyUseSpace)
            }
        }

        // Any page posting this event closes this page.
        eventCallbackRef3 = acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).addNotify("eventSelectCloseOtherPage") {
            acquireModule<RouterModule>(RouterModule.MODULE_NAME).closePage()
        }
    }

    private fun postSpaceUpdate(availableSpace: String, alreadyUseSpace: String) {
        // Nothing is posted unless both strings are non-empty.
        if (availableSpace.isNotEmpty() && alreadyUseSpace.isNotEmpty()) {
            val notifyModule = acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)
            val spaceMessage = JSONObject().apply {
                put("availableSpace", availableSpace )
                put("alreadyUseSpace", alreadyUseSpace )
            }
            notifyModule.postNotify("offlineUpdateSpace", spaceMessage)
        }
    }

    /**
     * Keeps items whose type equals PagerType.VIDEO.typeJA and orders them with ItemComparator
     * into a new ArrayList. The input list is not modified.
     */
    private fun filterAndSortVideos(videoInfos: List<OfflineItem>): ArrayList<OfflineItem> {
        return videoInfos
            .filter { it.type == PagerType.VIDEO.typeJA }
            .sortedWith(ItemComparator())
            .toCollection(ArrayList())
    }

    private fun showManagerButton() {
        managerButtonText = "管理"
        bottomSpaceViewShow = true

        //管理按钮与底部边距一起显示隐藏
        acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).postNotify("managerLoadedClick", JSONObject().apply {
            // Value 2 tells listeners to leave manage mode; entering it posts 1.
            put("isShowButton",2)
        })
    }

    /**
     * Clears the list, then appends one item per JSON object in the array. Elements that are not
     * objects give null from optJSONObject and are skipped. Type is not read here, so unlike the
     * non-OHOS path nothing is filtered or sorted.
     */
    private fun loadDownloadedList(offlineLoadedResumeParams: String) {
        val jsonArray = JSONArray(offlineLoadedResumeParams)
        offlineDownloadedList.clear()
        for (i in 0 until jsonArray.length()) {
            val offlineItem: JSONObject? = jsonArray.optJSONObject(i)
            offlineItem?.let { videoItem ->
                val ek = OfflineItem()
                ek.videoName = videoItem.optString("videoName")
                ek.subTitle = videoItem.optString("subTitle")
                ek.playProgress = videoItem.optInt("playProgress")
                ek.resourceId = videoItem.optString("resourceId")
                offlineDownloadedList.add(ek)
            }
        }
    }


    override fun body(): ViewBuilder {
        return {
            attr {
                this attr TopBarStyleAttr
            }

            // The page panel gets the page itself so it can reach the page's state.
            View(PagePanelBuilder(this@OfflineDownloadedLessonListPage))

            List(this) {
                attr {
                    this attr ListStyleAttr
                }
                // Rows are built by OfflineListBuilder from this page's data.
                ListBinder(it, OfflineListBuilder(this@OfflineDownloadedLessonListPage))
            }

            // The empty-state view starts 44 units below the status bar, the same geometry as
            // TopBarStyleAttr.
            vif({ offlineDownloadedList.isEmpty() }) {
                View {
                    attr {
                        positionAbsolute()
                        right(0f)
                        left(0f)
                        top(pagerData.statusBarHeight + 44)
                        bottom(0f)
                        justifyContentCenter()
                        alignItemsCenter()
                    }
                }
            }

            // The bottom bar with the storage row and the manage button appears only while the
            // list has entries.
            velse {
                Row {
                    attr {
                        this attr RowStyleAttr
                    }

                    // 存储空间
                    Row {
                        attr {
                            this attr SpaceRowStyleAttr
                        }
                    }
                    // 管理按钮
                    Row {
                        attr {
                            this attr ManagerButtonAttr
                            // Bound to managerButtonEnable, which no code in this page changes
                            // from true.
                            enable(managerButtonEnable)
                        }
                        Text {
                            attr {
                                this attr BaseTextStyleAttr
                                this attr BaseCenterTextStyleAttr
                                text(managerButtonText)
                            }
                        }
                        event {
                            click {
                                val notifyModule = acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)
                                // The first click enters manage mode: it hides the bottom space,
                                // posts isShowButton 1 and asks listeners to refresh their check
                                // state.
                                if (managerButtonText == "管理") {
                                    managerButtonText = "全选"
                                    bottomSpaceViewShow = false

                                    //管理按钮与底部边距一起显示隐藏
                                    notifyModule.postNotify("managerLoadedClick", JSONObject().apply {
                                        put("isShowButton",1)
                                    }, false)
                                    notifyModule.postNotify("checkVideo", JSONObject().apply {}, false)
                                } else if (managerButtonText == "全选" || managerButtonText == "完成") {
                                    // 全选逻辑
                                    val isAllSelected = offlineDownloadedList.all { it.isSelected}
                                    offlineDownloadedList.forEach { offlineItem ->
                                        offlineItem.isSelected =!isAllSelected
                                    }
                                    // Stays "完成" on further clicks, which keep toggling; only a
                                    // delete notification leads back to "管理".
                                    managerButtonText = "完成"

                                    notifyModule.postNotify("checkVideo", JSONObject().apply {}, false)
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    override fun created() {
        super.created()

        LessonSelectState.instance.selectedLesson?.let { course ->
            courseId = course.timestamp
            // Both paths set courseId. Only non-OHOS takes items from the selected lesson; OHOS
            // ignores them and parses the page params below.
            if (!pagerData.isOhOs) {
                offlineDownloadedList.addAll(filterAndSortVideos(course.items))
            }
        }

        if (pagerData.isOhOs) {
            // Caching the params first means a resume notification carrying the same string will
            // not rebuild the list.
            offlineLoadedResumeParams =  pageData.getOhosPageDataParams()
            loadDownloadedList(pageData.getOhosPageDataParams())
        }
        // Handlers are registered after the initial list is filled, which also assigns the
        // lateinit IDs that pageWillDestroy reads.
        registerNotifyHandlers()
    }

    override fun pageDidAppear() {
        super.pageDidAppear()
        BridgeMessenger.sendToCurrentPage("tag5 OfflineDownloadedLessonListPage 在屏幕可见")
        // The flag is consumed once: it is reset before closing, so a page that appears while it
        // is set closes itself.
        if (LessonSelectState.instance.multiSelect) {
            LessonSelectState.instance.multiSelect = false
            acquireModule<RouterModule>(RouterModule.MODULE_NAME).closePage()
        }
    }

    override fun pageDidDisappear() {
        super.pageDidDisappear()
        BridgeMessenger.sendToCurrentPage("tag5 OfflineDownloadedLessonListPage 不可见")
    }

    override fun pageWillDestroy() {
        super.pageWillDestroy()
        // The IDs from registerNotifyHandlers are required here; reading a lateinit ID that was
        // never assigned would throw.
        acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).removeNotify("offlineLoadedResume", eventCallbackRef)
        acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).removeNotify("offlineLoadedDelete", eventCallbackRef2)
        acquireModule<NotifyModule>(NotifyModule.MODULE_NAME).removeNotify("eventSelectCloseOtherPage", eventCallbackRef3)
    }

    /**
     * IDs returned by addNotify; each is needed to remove its handler.
     */
    lateinit var eventCallbackRef: String
    lateinit var eventCallbackRef2: String
    lateinit var eventCallbackRef3: String
}
