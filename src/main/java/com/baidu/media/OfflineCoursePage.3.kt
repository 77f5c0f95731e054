/*
 * Shows a page of downloaded course materials. It keeps a header strip for download progress, a
 * course list built from JSON, and a bottom panel for storage space or an empty state. Native code
 * sends JSON strings and download events through NotifyModule. These are turned into observable
 * fields, and body reads those fields to choose which views to show. created parses the initial
 * page data, then calls load to register four listeners, then applies the initial download state.
 * pageWillDestroy removes the same listeners using the references that load saved.
 */
package com.baidu.media

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.module.RouterModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View

/**
 * Every observable below is written only on this page, from created, the notify callbacks or the
 * helpers they call, and body reads them to decide what is shown.
 */
class OfflineCoursePage : BasePager() {
    private var downTopSpeed by observable("") // 下载速度，或 已暂停、下载失败
    private var downTopSpeedCountContent by observable("")  // 正在下载（count）
    /**
     * ARGB colour of the header speed text; the default matches the colour updateDownloadStatus
     * uses for the downloading state.
     */
    private var downTopSpeedColor by observable(0xDD000000L)
    private var managerButtonText by observable("管理")

    /**
     * handleCourseListData sets this false as soon as it starts and true again only if at least
     * one course was parsed.
     */
    private var managerButtonEnable by observable(true)

    private var showTopDownloadingView by observable(false) // 是否显示下载顶部View
    /**
     * When true, body shows the space panel or the empty view; when false it shows only a 15-point
     * padding view.
     */
    private var bottomSpaceViewShow by observable(true) // 是否显示底部空间View

    private var offlineCourseModelDataList by observableList<CourseItem>()
    /**
     * The callback references are assigned in load and passed back to removeNotify in
     * pageWillDestroy, so load must run before the page is destroyed.
     */
    lateinit var eventCallbackRef: String
    lateinit var eventCallbackRef2: String

    /**
     * Holds the last course-list JSON string received through a forced reload in
     * receiveDownFirstResume.
     */
    private var resumeParams = ""  // 接收 native 更新的数据

    lateinit var eventCallbackRef5: String

    lateinit var eventCallbackRef3: String

    /**
     * Reads only element 0 of each teacher array. The assistant teacher goes into doneItems and
     * the main teacher into pendingItems. A missing or empty array, or a non-object first element,
     * leaves that list empty, while both titles are always copied.
     */
    private fun parseTeacherInfo(teacherInfoJson: JSONObject): SectionModel {
        val fm = SectionModel()
        fm.title = teacherInfoJson.optString("mainTeacherTitle")
        fm.subtitle = teacherInfoJson.optString("assistTeacherTitle")
        var assistTeacherList = teacherInfoJson.optJSONArray("assistTeacherList")
        if (assistTeacherList != null) {
            var teacherName = ItemModel()
            if (assistTeacherList.length() > 0) {
                assistTeacherList.optJSONObject(0)?.let { jsonObject ->
                    teacherName.teacherName = jsonObject.optString("teacherName")
                    teacherName.teacherAvatar = jsonObject.optString("teacherAvatar")
                    fm.doneItems.add(teacherName)
                }
            }
        }
        var mainTeacherList = teacherInfoJson.optJSONArray("mainTeacherList")
        if (mainTeacherList != null) {
            var teacherName = ItemModel()
            if (mainTeacherList.length() > 0) {
                mainTeacherList.optJSONObject(0)?.let { jsonObject ->
                    teacherName.teacherName = jsonObject.optString("teacherName")
                    teacherName.teacherAvatar = jsonObject.optString("teacherAvatar")
                    fm.pendingItems.add(teacherName)
                }
            }
        }
        return fm
    }

    /**
     * Nothing is posted unless both strings are non-empty, so an update carrying only one value is
     * dropped rather than half-applied.
     */
    private fun postOfflineUpdateSpace(alreadyUseSpace: String, spaceAvailable: String) {
        if (alreadyUseSpace.isEmpty()) {
            return
        }
        if (spaceAvailable.isEmpty()) {
            return
        }
        val notifyModule = acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)
        notifyModule.postNotify("offlineUpdateSpace", JSONObject().apply {
            put("availableSpace", spaceAvailable)
            put("alreadyUseSpace", alreadyUseSpace)
        })

    }

    /**
     * Returns the header button to its default label and brings the bottom panel back, then tells
     * native code with isShowButton set to 2.
     */
    private fun postManagerOfflineClick() {
        managerButtonText = "管理"
        bottomSpaceViewShow = true
        val notifyModule = acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)
        notifyModule.postNotify("managerOfflineClick", JSONObject().apply {
            put("isShowButton", 2)
        })
    }

    /**
     * State 100 hides the header strip and any other value shows it. 101 means paused, with grey
     * text and the count line refreshed. 102 means failed, with red text, and the count line is
     * left as it was. Any other value counts as downloading, which sets the count and dark colour
     * but leaves downTopSpeed as the last speed received. For example, (101, 3) gives "已暂停" and
     * "正在下载（3）".
     */
    private fun updateDownloadStatus(stateParams: Int, countParams: Int) {

        if (stateParams == 100) {
            showTopDownloadingView = false
        } else {
            showTopDownloadingView = true
            when (stateParams) {
                101 -> {
                    // 已暂停
                    downTopSpeed = "已暂停"
                    downTopSpeedColor = 0x61000000L
                    downTopSpeedCountContent = "正在下载（$countParams）"
                }

                102 -> {
                    // 下载失败
                    downTopSpeed = "下载失败"
                    downTopSpeedColor = 0xFFFF6647L

                }

                else -> {
                    // 下载中
                    downTopSpeedCountContent = "正在下载（$countParams）"
                    downTopSpeedColor = 0xDD000000L
                }
            }
        }

        // receiveDownFirstResumeParamsState: 100 没下载内容  101：已暂停， 102： 下载失败， 99 正在下载

    }

    /**
     * The list is cleared and the manager button disabled before the input is checked. An empty
     * string, or any two-character string such as "[]", therefore leaves an empty list with the
     * button disabled.
     */
    private fun handleCourseListData(resultPageData: String) {
        Logger.sendToCurrentPage("tag5 KmpOfflineCoursePage get= $resultPageData")
        offlineCourseModelDataList.clear()
        managerButtonEnable = false
        if (resultPageData.isEmpty()) {
            return
        }
        if (resultPageData.length == 2) {
            return
        }
        val array = JSONArray(resultPageData)

        for (i in 0 until array.length()) {
            // Entries that are not JSON objects are skipped without stopping the loop.
            val item = array.optJSONObject(i) ?: continue

            val courseItem = CourseItem().apply {
                name = item.optString("courseTag")
                description = item.optString("courseName")
                label = item.optString("courseDateTitle")
                path = item.optString("spaceCount")
                duration = item.optLong("spaceLong")
                // On HarmonyOS the displayed size is computed from spaceLong instead of taken from
                // spaceCount. Lesson ids come from a JSON array that is itself embedded as a
                // string. A teacher-only OfflineItem, shadowing the outer courseItem name, is
                // added to items before any video entries.
                if (pagerData.isOhOs()) {
                    path = TimeFormatter.formatSize(duration)
                    val lessonString = item.optString("lesson")
                    val lessonJsonArray = JSONArray(lessonString)
                    for (subIndex in 0 until lessonJsonArray.length()) {
                        val idsItem = lessonJsonArray.optLong(subIndex)
                        ids.add(idsItem)
                    }
                    val teacherInfo = item.optString("courseTeacherInfo")
                    val teacherInfoJson = JSONObject(teacherInfo)
                    val courseItem = OfflineItem()
                    courseItem.teacherInfo = parseTeacherInfo(teacherInfoJson)
                    items.add(courseItem)
                }
                // timestamp carries the course id, not a time value.
                timestamp = item.optLong("courseId")
                item.optJSONArray("videoInfos")?.let { jsonArray ->
                    for (j in 0 until jsonArray.length()) {
                        jsonArray.optJSONObject(j)?.let { offlineInfo ->
                            val offlineItem = OfflineItem()
                            offlineItem.videoName = offlineInfo.optString("videoName")
                            offlineItem.subTitle = offlineInfo.optString("subTitle")
                            offlineItem.courseId = offlineInfo.optLong("courseId")
                            offlineItem.state = offlineInfo.optInt("state")
                            offlineItem.lessonIndex = offlineInfo.optInt("lessonIndex")
                            offlineItem.resourceId = offlineInfo.optString("resourceId")
                            offlineItem.playProgress = offlineInfo.optInt("playProgress")
                            offlineInfo.optJSONObject("teacherInfo")?.let { teacher ->
                                offlineItem.teacherInfo = parseTeacherInfo(teacher)
                            }

                            items.add(offlineItem)
                        }
                    }
                }
            }
            offlineCourseModelDataList.add(courseItem)
        }
        // Re-enables the manager button only if at least one course was added.
        managerButtonEnable = offlineCourseModelDataList.isNotEmpty()
    }

    /**
     * Registers the four native listeners; each returned reference is stored for removal in
     * pageWillDestroy.
     */
    fun load() {
        val notifyModule = acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)


        eventCallbackRef = notifyModule.addNotify("receiveDownFirst") { params ->
            if (!showTopDownloadingView) {
                showTopDownloadingView = true
            }
            if (params != null) {
                // On HarmonyOS the speed arrives as a byte count and is formatted here. On other
                // platforms it arrives as display text and is used as is.
                if (pagerData.isOhOs()) {
                    val downSpeed = params.optString("receiveDownFirstSpeed")
                    downTopSpeed = TimeFormatter.formatSizeWithDecimals(downSpeed.toLong()) + "/s"
                } else {
                    downTopSpeed = params.optString("receiveDownFirstSpeed")
                }

                // On HarmonyOS the state travels with the speed event. Other platforms send it
                // with receiveDownFirstResume, so each platform updates the state from only one
                // event.
                if (pagerData.isOhOs()) {
                    updateDownloadStatus(
                        params.optInt("receiveDownFirstResumeParamsState"),
                        params.optInt("receiveDownFirstResumeParamsCount")
                    )
                }
            }
        }

        eventCallbackRef2 =
            notifyModule.addNotify("receiveDownFirstResume") { params ->
                if (params != null) {
                    if (!pagerData.isOhOs()) {
                        updateDownloadStatus(
                            params.optInt("receiveDownFirstResumeParamsState"),
                            params.optInt("receiveDownFirstResumeParamsCount")
                        )
                    }


                    // The course list is re-parsed only when native code flags it as changed, so
                    // the download-state and space parts of this event can arrive without
                    // rebuilding the list.
                    val justForceReload = params.optBoolean("receiveDownFirstResumeParamsChanged")
                    if (justForceReload) {
                        resumeParams = params.optString("receiveDownFirstResumeParams")
                        handleCourseListData(resumeParams)
                    }

                    // 如果空间内容为空则不更新底部容量显示
                    val alreadyUseSpace = params.optString("alreadyUseSpace")
                    val availableSpace = params.optString("availableSpace")
                    postOfflineUpdateSpace(alreadyUseSpace, availableSpace)
                }
            }

        // A delete from the bottom bar ends manager mode through postManagerOfflineClick; params
        // is ignored.
        eventCallbackRef3 =
            notifyModule.addNotify("offlinePageBottomDelete") { params ->
                postManagerOfflineClick()
            }

        // Closes this page when another page is selected.
        eventCallbackRef5 =
            notifyModule.addNotify("eventSelectCloseOtherPage") { params ->
                val routerModule = acquireModule<RouterModule>(RouterModule.MODULE_NAME)
                routerModule.closePage()
            }
    }

    override fun created() {
        super.created()
        // pageResultData is evaluated twice; parsing is skipped when it returns an empty string.
        if (pageResultData(pageData).isNotEmpty()) {
            handleCourseListData(pageResultData(pageData))
        }
        if (pagerData.params.has("isFromTabArrow")) {
            // The divider flag is written to the LessonSelectState singleton only when the
            // parameter is present; otherwise its previous value is kept.
            LessonSelectState.instance.showDivider =
                pagerData.params.optBoolean("isFromTabArrow")
            Logger.sendToCurrentPage("tag5 离线界面包含了kmp箭头参数" + LessonSelectState.instance.showDivider)
        } else {
            Logger.sendToCurrentPage("tag5 离线界面不包含kmp箭头参数")
        }

        LessonSelectState.instance.selectedItemId = pageItemId(pageData)
        LessonSelectState.instance.courseName = pageCourseName(pageData)
        // load runs before the initial state is applied, so events that arrive after this point
        // use the same update path.
        load()
        // Only 99, 101 and 102 are applied at start. Any other value, including 100, leaves
        // showTopDownloadingView at its default of false.
        val state = pageState(pagerData)
        if (state == 101) {
            updateDownloadStatus(101, pageCount(pagerData))
        } else if (state == 99) {
            updateDownloadStatus(99, pageCount(pagerData))
        } else if (state == 102) {
            updateDownloadStatus(102, pageCount(pagerData))
        }
    }

    override fun pageDidAppear() {
        super.pageDidAppear()
        Logger.sendToCurrentPage("tag5 KmpOfflineCoursePage 在屏幕可见")

    }

    override fun pageDidDisappear() {
        super.pageDidDisappear()
        Logger.sendToCurrentPage("tag5 KmpOfflineCoursePage 不可见")

    }

    /**
     * Each listener is removed under the same event name it was registered with in load.
     */
    override fun pageWillDestroy() {
        super.pageWillDestroy()
        val notifyModule = acquireModule<NotifyModule>(NotifyModule.MODULE_NAME)
        notifyModule.removeNotify("receiveDownFirst", eventCallbackRef)
        notifyModule.removeNotify("receiveDownFirstResume", eventCallbackRef2)
        notifyModule.removeNotify("offlinePageBottomDelete", eventCallbackRef3)
        notifyModule.removeNotify("eventSelectCloseOtherPage", eventCallbackRef5)
    }


    /**
     * Lays out a column from top to bottom. The header receives the current header fields, and the
     * course list is shown only when it has items. A white view with flex 1 fills the remaining
     * height and pushes the bottom area down. The bottom area is a padding view, the space panel
     * or the empty view.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                ColumnContainerAttr()
            }
            View {
                attr {
                    newHeaderStyle(
                        "课程资料",
                        this@OfflineCoursePage,
                        managerButtonText,
                        showTopDownloadingView,
                        downTopSpeed,
                        downTopSpeedColor,
                        downTopSpeedCountContent,
                        managerButtonEnable
                    ) {
                    }
                }
            }


            // 离线课程列表，没有资料时隐藏
            vif({
                offlineCourseModelDataList.isNotEmpty()
            }) {
                offlineListStyle(ctx)
            }


            View {
                attr {
                    flex(1f)
                    backgroundColor(Color.WHITE)
                }
            }


            // bottomSpaceViewShow is checked first; the list contents choose between the space
            // panel and the empty view only when it is true.
            vif({
                !bottomSpaceViewShow
            }) {
                View {
                    attr {
                        paddingTop(15f)
                    }
                }
            }
            velse {
                // 底部已用空间模块
                vif({
                    offlineCourseModelDataList.isNotEmpty()
                }) {
                    offlineSpaceStyle()
                }

                // 暂无资料，当前没有离线资料界面展示
                velse {
                    offlineEmptyViewStyle()
                }
            }


        }

    }
}
