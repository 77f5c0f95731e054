/*
 * Builds a flat course directory for an AI lesson from cached room info, then marks entries as
 * lit, locked or unlocked, and executed as playback and interactions progress. init stores the ids
 * and the mode, then builds the list. In full-service mode it also registers a native callback and
 * reads the catalogue JSON from the native API. If that JSON is empty, it falls back to the room
 * info's own directory. Every method shares the single mutable directoryList, whose items are
 * changed in place and handed out directly, so callers hold the same objects.
 */
package com.dradenor.course_ai.signal

import com.baidu.media.ControllerProvider
import com.baidu.media.GsonHolder
import com.baidu.media.LiveAiRoomCache
import com.baidu.media.TaggedLogger
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo.VideoDirectoryItem
import com.google.gson.reflect.TypeToken
import com.syronix.airclass.api.LcsNativeAPI
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService
import com.dradenor.course_ai.service.menu.AIDataManager
import com.dradenor.course_ai.signal.rust.AICourseSignalListener
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil

object AiDirectoryManager {

    private val log = TaggedLogger("AiDirectoryManager", true)

    /**
     * Replaced only when a build produces a non-empty result. release empties it, which makes the
     * next play-time lighting rebuild it.
     */
    private var directoryList: MutableList<LiveAiRoomInfo.VideoDirectoryItem> = mutableListOf()
    private var isRustFullService = false
    private var courseId = 0L
    private var lessonId = 0L
    /**
     * Set by the native callback and used as the answering interaction id in full-service mode. It
     * stays -1 until the first callback arrives.
     */
    private var rustInteractId: Long = -1

    @JvmStatic
    fun getDirectoryList(): List<LiveAiRoomInfo.VideoDirectoryItem> {
        // Without a play service the position is 0, so only items whose startTime is 0 or less can
        // be lit.
        val playTime = ControllerProvider.getInstance().getManager(IAIPlayService::class.java)?.getCurrentPosition() ?: 0L
        return lightCatalogueList(playTime, "initView")
    }

    /**
     * Returns the stored list without rebuilding or relighting it.
     */
    fun getRealDirectoryList(): List<LiveAiRoomInfo.VideoDirectoryItem> {
        return directoryList
    }

    private fun initCatalogueList() {
        val result = mutableListOf<LiveAiRoomInfo.VideoDirectoryItem>()
        // With no cached room info, neither directoryList nor AIDataManager is touched.
        val roomInfo = LiveAiRoomCache.getValueForce(courseId, lessonId) ?: return
        log.e("getCatalogueList", "isRustFullService:$isRustFullService")
        var isRustError = false
        if (isRustFullService) {
            val wrapper = LcsNativeAPI.getAiCatalogueArrayWrapper()
            val newDirectoryList = mutableListOf<LiveAiRoomInfo.VideoDirectoryItem>()
            // An empty native string counts as a failure and sends the build down the room-info
            // path below.
            if (wrapper.isNotEmpty()) {
                val list = GsonHolder.getGson().fromJson<List<LiveAiRoomInfo.VideoDirectoryItem>>(
                    wrapper,
                    object : TypeToken<List<LiveAiRoomInfo.VideoDirectoryItem>>() {}.type
                )
                // Overwrites the room info's nested directory with the parsed data, so the
                // initData call at the end receives native data.
                roomInfo.videoDirectoryNew.clear()
                roomInfo.videoDirectoryNew.addAll(list)
                // A last top-level entry of type 1 means the entries are groups and are flattened
                // through subDir. For example, groups with 3 and 2 children give 5 items. This
                // path sets no lock state.
                if (list.isNotEmpty() && list.last().type == 1) {
                    list.forEach {
                        newDirectoryList.addAll(it.subDir)
                    }
                } else {
                    newDirectoryList.addAll(list)
                }
                // Ids are renumbered 0..n-1 in flattened order. The prefix pass in
                // lightCatalogueList depends on ids rising with list position.
                var index = 0
                newDirectoryList.forEach {
                    it.id = index
                    index += 1
                }
                result.addAll(newDirectoryList)
                log.e("getCatalogueList", "rust success")
            } else {
                log.e("getCatalogueList", "rust error")
                isRustError = true
            }
        }

        if (isRustError || !isRustFullService) {
            log.e("getCatalogueList", "by native, isRustError:$isRustError isRustFullService:$isRustFullService")
            // associateBy keeps the last status entry when interactIds repeat.
            val answerStatusMap: Map<Long, LiveAiRoomInfo.InteractInitConf.InteractAnswerStatusItem> = roomInfo.interactInitConf.interactAnswerStatus.associateBy {
                it.interactId
            }
            result.clear()
            val newDirectoryList = mutableListOf<LiveAiRoomInfo.VideoDirectoryItem>()
            if (roomInfo.videoDirectoryNew.isNotEmpty() && roomInfo.videoDirectoryNew[0].type == 1) {
                roomInfo.videoDirectoryNew.forEach {
                    newDirectoryList.addAll(it.subDir)
                }
            } else {
                newDirectoryList.addAll(roomInfo.videoDirectoryNew)
            }
            var index = 0

            // The lock state is sticky: from the first interaction whose status is locked, that
            // item and every later item get LOCK_TYPE. For [A, I1 locked, B], A is unlocked while
            // I1 and B are locked. Interactions with no status entry leave the state unchanged.
            var unlockState = VideoDirectoryItem.UNLOCK_TYPE
            newDirectoryList.forEach {
                if (it.anchorType == VideoDirectoryItem.INTERACT_TYPE) {
                    val answerStatusItem = answerStatusMap[it.interactId]
                    if (answerStatusItem?.isUnLocked == VideoDirectoryItem.LOCK_TYPE) {
                        unlockState = VideoDirectoryItem.LOCK_TYPE
                    }
                }
                it.isUnlock = unlockState
                it.id = index
                index += 1
                result.add(it)
            }
        }

        // An empty build keeps the previous list rather than clearing it.
        if (result.isNotEmpty()) {
            directoryList = result
            log.e("getCatalogueList", "目录数据结果 = ${GsonHolder.getGson().toJson(directoryList)}")
        } else {
            log.e("getCatalogueList", "目录数据 为空")
        }
        // Receives the nested directory, not the flattened list.
        AIDataManager.initData(roomInfo.videoDirectoryNew)
    }

    /**
     * A non-zero interactId lights by interaction; otherwise lighting goes by play time.
     */
    fun lightCatalogueList(playTime: Long, interactId: Long, from: String): List<LiveAiRoomInfo.VideoDirectoryItem> {
        if (interactId != 0L) {
            lightInteractItem(interactId, from)
        } else {
            lightCatalogueList(playTime, from)
        }
        return directoryList
    }

    /**
     * Walks from the last item back to the first. Items that start after playTime are unlit. The
     * first started key frame is lit and ends the walk. A started interaction also ends the walk:
     * it is lit if it matches the answering id, and left unlit if no answer is running. A started
     * interaction that does not match a running answer is unlit and the walk continues.
     */
    private fun lightCatalogueList(playTime: Long, from: String): List<LiveAiRoomInfo.VideoDirectoryItem> {
        var lightIndex = -1
        if (directoryList.isEmpty()) {
            initCatalogueList()
        }
        val emptyItem = VideoDirectoryItem()
        var lightItem: VideoDirectoryItem = emptyItem
        var isSuc = false
        // 从后往前找到第一个已播放到的节点
        for (item in directoryList.reversed()) {
            // Started items of any other anchor type fall through the when unchanged, and the walk
            // continues past them.
            if (playTime >= item.startTime) {
                when (item.anchorType) {
                    VideoDirectoryItem.KEY_FRAME_TYPE -> {
                        item.isLight = VideoDirectoryItem.LIGHT_YES
                        isSuc = true
                        lightIndex = item.id
                        lightItem = item
                        break
                    }
                    VideoDirectoryItem.INTERACT_TYPE -> {
                        val isAnswering = AiInteractManager.isAnswering()
                        val answerInteractId =
                            if (isRustFullService) rustInteractId else SignalUtil.getInteractId(AiInteractManager.currAnsweringMsg())
                        if (isAnswering) {
                            if (item.interactId == answerInteractId) {
                                item.isLight = VideoDirectoryItem.LIGHT_YES
                                isSuc = true
                                lightIndex = item.id
                                lightItem = item
                                break
                            } else {
                                item.isLight = VideoDirectoryItem.LIGHT_NO
                            }
                        } else {
                            // Stopping here without lighting still sets lightIndex, so the pass
                            // below clears every earlier item.
                            lightIndex = item.id
                            item.isLight = VideoDirectoryItem.LIGHT_NO
                            break
                        }
                    }
                }
            } else {
                item.isLight = VideoDirectoryItem.LIGHT_NO
            }
        }
        // Clears items from the start of the list until the first id at or above lightIndex. If
        // the lit id is 4, ids 0 to 3 are cleared.
        if (lightIndex != -1) {
            for (item in directoryList) {
                if (item.id < lightIndex) {
                    item.isLight = VideoDirectoryItem.LIGHT_NO
                } else break
            }
        }

        log.d("lightInteractItemByPlayTime", "light isSuc:$isSuc, playTime:$playTime from:$from name:${lightItem.name}")
        return directoryList
    }

    /**
     * Clears every item, then lights every item whose interactId matches, which may be more than
     * one. With no match, all items stay unlit.
     */
    fun lightInteractItem(interactId: Long, from: String) {
        var isSuc = false
        var lightItem: VideoDirectoryItem = VideoDirectoryItem()
        directoryList.forEach {
            it.isLight = VideoDirectoryItem.LIGHT_NO
            if (it.interactId == interactId) {
                it.isLight = VideoDirectoryItem.LIGHT_YES
                isSuc = true
                lightItem = it
            }
        }
        log.d("lightInteractItemByInteract", "light isSuc:$isSuc, interactId:$interactId from:$from name:${lightItem.name}")
    }

    /**
     * rustInteractId is stored before lighting, so later play-time lighting treats the same
     * interaction as the one being answered.
     */
    private var aiCallback = AICourseSignalListener { interactId ->
        log.d("sendSignalInteract", "rust回调发送消息，interactId=$interactId")
        rustInteractId = interactId
        lightInteractItem(interactId, "rustSignal")
        updateExecuteInteract(interactId)
    }
    /**
     * The fields are assigned before initCatalogueList because the build reads them.
     */
    fun init(courseId: Long, lessonId: Long, isRustFullService: Boolean) {
        log.d("init", "isRustFullService:$isRustFullService, courseId:$courseId, lessonId:$lessonId")
        this.isRustFullService = isRustFullService
        this.courseId = courseId
        this.lessonId = lessonId
        if (isRustFullService) {
            AiInteractManager.addAiCall(aiCallback)
        }
        initCatalogueList()
    }
    // 将第一个匹配的锁定互动题标记为已执行
    fun updateExecuteInteract(interactId:Long) {
        log.d("updateExecuteInteract", "interactId:$interactId")
        // Items that are already unlocked are never marked, and the return ends the whole method
        // after the first match.
        directoryList.forEach {
            if (it.interactId == interactId &&
                it.anchorType == VideoDirectoryItem.INTERACT_TYPE &&
                it.isUnlock == VideoDirectoryItem.LOCK_TYPE
            ) {
                log.d("updateExecuteInteract", "execute name:${it.name} item:$it")
                it.isExecute = true
                return
            }
        }
    }

    /**
     * The matching interaction becomes unlocked and unexecuted, and it skips the state assignment.
     * Each other item gets the running state, which turns to LOCK_TYPE at the first interaction
     * still locked. For [A, I1 target, B, I2 locked, C], A, I1 and B are unlocked while I2 and C
     * are locked.
     */
    fun unLockCatalogueList(interactId: Long): List<LiveAiRoomInfo.VideoDirectoryItem> {
        log.d("unLockCatalogueList", "interactId:$interactId")
        var unLockState = VideoDirectoryItem.UNLOCK_TYPE
        directoryList.forEach {
            if (it.anchorType == VideoDirectoryItem.INTERACT_TYPE && interactId == it.interactId
            ) {
                it.isUnlock = VideoDirectoryItem.UNLOCK_TYPE
                // 交互题被解锁，说明没有被执行
                it.isExecute = false
                log.d("unLockCatalogueList", "找到互动题:$interactId,设置为解锁isUnlock：${VideoDirectoryItem.UNLOCK_TYPE}")
                return@forEach
            }
            if (it.anchorType == VideoDirectoryItem.INTERACT_TYPE &&
                it.isUnlock == VideoDirectoryItem.LOCK_TYPE
            ) {
                unLockState = VideoDirectoryItem.LOCK_TYPE
            }
            it.isUnlock = unLockState
        }
        return directoryList
    }

    /**
     * Only the list is emptied; the ids, the mode, rustInteractId and the callback registration
     * remain.
     */
    fun release() {
        directoryList.clear()
    }
}
