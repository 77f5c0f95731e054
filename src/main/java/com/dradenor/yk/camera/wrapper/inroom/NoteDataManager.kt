/*
 * Tracks which handout pages of a class-note task already have a user photo, and saves a
 * pageId-to-image-id map in a JSON file named from the course, lesson and interact ids.
 * Construction reads that file, rebuilds the page list from the handout and picks nextTakePage.
 * insertNewPage fills that page, while deleteImage and removePageInfo empty a page, and each of
 * these rewrites the file. buildSubmitInput turns the page list into a submit request, and the
 * companion packs the constructor arguments into an Intent that parse reads back.
 */
package com.dradenor.yk.camera.wrapper.inroom

import android.content.Context
import android.content.Intent
import com.baidu.media.AppContext2
import com.baidu.media.GsonHolder
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.baidu.homework.common.utils.INoProguard
import com.baidu.homework.livecommon.baseroom.model.RoomData
import com.dradenor.yk.camera.wrapper.InRoomCorrectCameraActivity
import com.dradenor.yk.camera.wrapper.InRoomProcessCorrectCameraActivity
import com.dradenor.yk.camera.wrapper.net.ClassNoteInfoRequest
import com.dradenor.yk.camera.wrapper.net.ClassNoteSubmitRequest

data class NoteDataManager(
    val courseId: Long,
    val lessonId: Long,
    val interactId: Long,
    val netData: ClassNoteInfoRequest,
    val screenHeight: Int
) : INoProguard {

    /**
     * Saved image ids keyed by pageId. This map is the only state written to the file, so userData
     * is rebuilt from it on each construction.
     */
    private val dataMap = mutableMapOf<Int, String>()

    private val TAG = "NoteDataManager"

    var userData: UserAnswerData

    /**
     * Page the next photo goes to; it is null once every handout page is listed with an image.
     */
    var nextTakePage: UserPageInfo? = null

    init {
        deserializeDataFromFile()
        // Every handout page starts with an empty image id. Saved ids are then applied by pageId,
        // and ids for pages missing from the handout are ignored.
        userData = UserAnswerData(
            netData.examInfo.examId, netData.examInfo.examType,
            netData.handoutInfo.pageInfos.map {
                UserPageInfo(it.pageId, it.pageNo, it.originImgUrl, "")
            }.toMutableList()
        )
        dataMap.forEach {
            userData.pageInfos.find { user -> user.pageId == it.key }?.userImgPid = it.value
        }
        // Drop trailing pages that have no user image yet
        for (index in (userData.pageInfos.size - 1) downTo 0) {
            val userPageInfo = userData.pageInfos[index]
            val localCache = !userPageInfo.userImgPid.isNullOrEmpty()
            if (!localCache) {
                userData.pageInfos.removeAt(index)
            }
            if (localCache) {
                break
            }
        }
        // Runs after trimming, so a gap inside the list is chosen before a page not yet listed.
        nextTakePage = getNextPageInfo()
    }

    private fun deserializeDataFromFile() {
        dataMap.clear()
        DataSerializer.deserializeDataFromFile("${courseId}_${lessonId}_${interactId}.json").forEach {
            dataMap[it.key] = it.value
        }
    }

    private fun serializeDataToFile() {
        DataSerializer.serializeDataToFile(dataMap, "${courseId}_${lessonId}_${interactId}.json")
    }

    /**
     * Returns the first listed page without an image. Failing that, it returns a new entry for the
     * first handout page not yet in the list, and otherwise null.
     */
    fun getNextPageInfo(): UserPageInfo? {
        return userData.pageInfos.find { it.userImgPid.isNullOrEmpty() } ?: netData.handoutInfo.pageInfos.find { page ->
            userData.pageInfos.none { it.pageId == page.pageId }
        }?.run {
            UserPageInfo(pageId, pageNo, originImgUrl, "")
        }
    }

    /**
     * nextTakePage is left pointing at the filled page and changes only when it is reassigned.
     */
    fun insertNewPage(pid: String) {
        nextTakePage?.apply {
            userImgPid = pid
            val index = userData.pageInfos.indexOfFirst {
                it.pageId == pageId
            }
            if (index != -1) {
                // Replaces the entry with the same pageId, as when nextTakePage came from a gap. A
                // page taken from the handout is appended instead, so its list position follows
                // shooting order.
                userData.pageInfos[index] = nextTakePage!!
            } else {
                userData.pageInfos.add(nextTakePage!!)
            }
            dataMap[pageId] = pid
            serializeDataToFile()
        } ?: let {
            log.e(TAG, "异常逻辑，不应该出现")
            if (AppContext2.isQaOrDebug()) {
                ToastUtils.showShortToast("逻辑异常，检查代码")
            }

        }
    }

    /**
     * Keeps the page in userData with an empty id, leaving a gap that getNextPageInfo returns
     * first.
     */
    fun deleteImage(pageInfo: UserPageInfo) {
        pageInfo.userImgPid = ""
        dataMap.remove(pageInfo.pageId)
        serializeDataToFile()
    }

    /**
     * Deletes the page's image and moves nextTakePage to the first page still to shoot.
     */
    fun removePageInfo(pageInfo: UserPageInfo) {
        deleteImage(pageInfo)
        nextTakePage = getNextPageInfo()
    }

    /**
     * The whole of userData, including pages with empty image ids, goes into the request as one
     * Gson JSON string. The room values come from RoomData for the same course and lesson.
     */
    fun buildSubmitInput(): ClassNoteSubmitRequest.Input = GsonHolder.getGson().toJson(userData).run {
        return ClassNoteSubmitRequest.Input.buildInput(
            courseId, lessonId, RoomData.getLiveRoomId(courseId, lessonId),
            RoomData.getClassCommonData(
                courseId,
                lessonId
            ),
            RoomData.getPathInfo(courseId, lessonId), interactId,
            109, 1, this
        )
    }

    /**
     * Clears only the saved map and its file; userData and nextTakePage keep their current
     * contents.
     */
    fun clearList() {
        dataMap.clear()
        serializeDataToFile()
    }

    companion object {

        val log: TaggedLogger = TaggedLogger("classNote", true)

        fun build(
            context: Context,
            courseId: Long,
            lessonId: Long,
            interactId: Long,
            classNoteInfo: ClassNoteInfoRequest,
            isLiveProcess: Boolean,
            screenHeight: Int
        ): Intent {
            // The live-process flag only chooses which activity class the Intent opens.
            val activityClass =
                if (isLiveProcess) InRoomProcessCorrectCameraActivity::class.java else InRoomCorrectCameraActivity::class.java
            return Intent(context, activityClass).apply {
                putExtra("courseId", courseId)
                putExtra("lessonId", lessonId)
                putExtra("interactId", interactId)
                putExtra("classNoteInfo", classNoteInfo)
                putExtra("screenHeight", screenHeight)
            }
        }

        /**
         * Reads the keys written by build. Missing ids become -1 and screenHeight becomes 0, while
         * missing or wrongly typed note info becomes an empty ClassNoteInfoRequest.
         */
        fun parse(intent: Intent): NoteDataManager {
            val classNoteInfo =
                intent.getSerializableExtra("classNoteInfo") as? ClassNoteInfoRequest
            val screenHeight = intent.getIntExtra("screenHeight", 0)
            return NoteDataManager(
                intent.getLongExtra("courseId", -1),
                intent.getLongExtra("lessonId", -1),
                intent.getLongExtra("interactId", -1),
                classNoteInfo ?: ClassNoteInfoRequest(),
                screenHeight
            )
        }
    }

}
