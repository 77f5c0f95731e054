/*
 * Routes AI interactive-question signals for the course player in one of two modes fixed by init.
 * In rust full mode, requests for a question, recovery or the next question go to LcsNativeAPI
 * wrappers, and the resulting signals come back through MyListener.onMessage. In fallback mode,
 * aiMessageList holds the current question group locally and its head is always the message
 * dispatched. Every dispatch merges the message into signalExecutor and then posts menu and
 * loading updates to the main thread. interactClosed trims answered entries so that doNextInteract
 * can send the new head, or resume playback once the list is empty.
 */
package com.dradenor.course_ai.signal

import android.os.Handler
import android.os.Looper

import androidx.fragment.app.FragmentActivity

import com.baidu.media.PlayerListener
import com.baidu.media.TaggedLogger
import com.baidu.media.ControllerProvider
import com.baidu.media.LiveCommonHelper
import com.baidu.homework.activity.web.actions.audio.AudioPlayer
import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo.VideoDirectoryItem
import com.syronix.airclass.api.LcsNativeAPI
import com.syronix.arc.gate.Arc
import com.dradenor.course_ai.container.InteractCloseHelper
import com.dradenor.course_ai.player.AiPlayerUtil
import com.dradenor.course_ai.player.data.AiInteractItem
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService
import com.dradenor.course_ai.player.interfacePlayer.IAiVideoSplitService
import com.dradenor.course_ai.player.viewmodel.AiPlayerViewModel
import com.dradenor.course_ai.service.IRoomLoadingService
import com.dradenor.course_ai.service.menu.IAiMenuService
import com.dradenor.course_ai.signal.message.AiSignalDispatcher
import com.dradenor.course_ai.signal.rust.AICourseSignalListener
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil
import com.dradenor.yike.mvp.video.message.HDAiEventMessage
import com.dradenor.yike.mvp.video.message.MediaMessage
import kotlin.math.absoluteValue

/**
 * 直播ai互动题 管理
 */
object AiInteractManager {

    var log: TaggedLogger = TaggedLogger("AiInteractManager", true)

    /**
     * Target of every dispatched message; while it is null, dispatch still posts the UI updates
     * but merges nothing.
     */
    private var signalExecutor: AbsSignalExecutor? = null
    /**
     * Read by nearly every method to pick the branch, and stays false until init runs.
     */
    private var isRustFullService = false // 是否为rust全量标志位，true：rust全量，false：rust兜底场景
    //场景1：兜底时，和流媒体交互时的临时互动题信令列表，切换到其他页面时需要清除
    private var aiMessageList: MutableList<MediaMessage> = mutableListOf()
    //场景2：全量时，回调给业务方的list
    private var aiCallList: MutableList<AICourseSignalListener> = mutableListOf()
    /**
     * Bound to the main looper, so the service calls in dispatchMediaMessage run on the main
     * thread whatever thread dispatch is called from.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 初始化
     *
     * @param isRustFullService 是否为rust全量标志位，true：rust全量，false：rust兜底场景
     */
    @JvmStatic
    fun init(
        signalExecutor: AbsSignalExecutor?,
        isRustFullService: Boolean,
        lessonId: Long,
        courseId: Long,
        liveRoomId: Long
    ) {
        // Replaces the executor and mode and drops listeners from an earlier setup, but leaves
        // aiMessageList untouched.
        this.signalExecutor = signalExecutor
        this.isRustFullService = isRustFullService
        aiCallList.clear()
        if (isRustFullService) {
            // The listener keeps the three ids and stamps them onto each AI_SIGNAL message, and it
            // is only configured in full mode.
            val listener: PlayerListener = MyListener(lessonId, courseId, liveRoomId)
            AiSignalDispatcher.config(listener)
        }
    }


    /**
     * 添加rust监听对象
     */
    @JvmStatic
    fun addAiCall(aiCall: AICourseSignalListener) {
        aiCallList.add(aiCall)
    }

    /**
     * 目录点击
     * @param item 目录点击的item
     */
    @JvmStatic
    fun catalogClick(item: VideoDirectoryItem) {
        log.e("catalogClick", "开关：${isRustFullService}，目录点击：$item ,anchorType类型(1:关键帧，2：互动题)")
        // Audio is stopped and the active interaction is ended before anything new is selected, so
        // a question in progress does not overlap the chosen position.
        AudioPlayer.getInstance().closeAll(null)
        clearInteract()
        // Highlights the directory entry matching the clicked start time and interactId, in both
        // modes.
        AiDirectoryManager.lightCatalogueList(
            item.startTime,
            item.interactId,
            "catalogClick"
        )
        if (isRustFullService) {
            //rust全量业务处理
            if (item.anchorType == VideoDirectoryItem.INTERACT_TYPE) {
                //点击了互动题 ,执行该互动题信令
                LcsNativeAPI.getAiSignalByTimeWrapper(item.startTime, true, item.interactId)
            }
        } else {
            //兜底业务
            if (item.anchorType == VideoDirectoryItem.INTERACT_TYPE) {
                //点击了互动题，查找该互动题信令并分发
                val interactList = AISignalDirectoryManager.findOutInteractList(
                    item.startTime,
                    item.interactId
                )
                // clearInteract just emptied the list, so after this its head is the first message
                // of the clicked question group.
                aiMessageList.addAll(interactList)
                log.i(
                    "catalogClick",
                    "目录点击互动题 添加完新数据 aiMessageList size：${aiMessageList.size}"
                )
                // When no signals are found nothing is dispatched, but the seek below still
                // happens.
                if (aiMessageList.isNotEmpty()) {
                    log.i("catalogClick", "目录点击互动题并发题：${item}")
                    dispatchMediaMessage(aiMessageList.first())
                }
            }

        }
        val aiPlayService = ControllerProvider.getInstance().getManager(
            IAIPlayService::class.java
        )
        // For a keyframe the question flag is cleared before seeking, so playback is not treated
        // as inside a question.
        if (item.anchorType == 1) {    // 关键帧，需要取消题目状态
            aiPlayService?.updateQuestionFlag(false)
        }
        // The seek runs in both modes, after any dispatch, whether or not the player service
        // exists.
        aiPlayService?.seekTo(item.startTime)
        // 点击最后一段互动题且接近视频结尾时静音
        if (AiPlayerUtil.isLastInteract(item.startTime) && aiPlayService != null && (item.startTime - aiPlayService.getDurationOfMillionSecond()).absoluteValue <= 100) {
            // Muted only when the clicked item is the last interaction and lies within 100 of the
            // duration; for example, a start of 59950 against a duration of 60000 differs by 50
            // and mutes, while 59800 differs by 200 and does not.
            aiPlayService.muteAudio(true)
        }
    }

    /**
     * 锚点点击
     * item 锚点点击回来的对象
     * */
    @JvmStatic
    fun anchorClick(item: AiInteractItem) {
        log.i("anchorClick", "开关：${isRustFullService}，playTime:${item.startTimeM}")
        // Unlike catalogClick, this path does not stop audio, seek or update the directory; it
        // only clears and redispatches.
        clearInteract()

        if (isRustFullService) {
            //rust全量业务处理
            LcsNativeAPI.getAiSignalByTimeWrapper(item.startTimeM, true, item.interactId)
        } else {
            //兜底业务
            val interactList = AISignalDirectoryManager.aiInteractFind(item.startTimeM)
            if (interactList.isNotEmpty()) {
                // The list was emptied just above, so the head dispatched is the first found
                // signal.
                aiMessageList.addAll(interactList)
                dispatchMediaMessage(aiMessageList.first())
            }
        }
    }

    /**
     * 按当前播放位置分发互动题信令
     * */
    @JvmStatic
    fun dispatchFromPlayer(currentPos: Long) {
        log.e("dispatchFromPlayer", "开关：${isRustFullService}")
        if (isRustFullService) {
            val isInteract = LcsNativeAPI.currentIsInteractionWrapper()
            log.e("dispatchFromPlayer", "rust执行分发， isInteract: $isInteract, currentPos: $currentPos")
            // Passes 0 as the interaction id, and the negation of whether an interaction is
            // already running, so the native side is told whether it may start one.
            LcsNativeAPI.getAiSignalByTimeWrapper(currentPos, !isInteract, 0)
        } else {
            //兜底业务
            val interactList = AISignalDirectoryManager.aiInteractFind(currentPos)
            if (interactList.isNotEmpty()) {
                val interactId: Long = SignalUtil.getInteractId(interactList.first())
                // The directory is updated with the found interaction even when the signals
                // themselves are discarded below.
                AiDirectoryManager.updateExecuteInteract(interactId)
                //当前没有正在作答的信令列表时才分发
                if (aiMessageList.isEmpty()) {
                    log.i("dispatchFromPlayer", "流媒体过来的信令 size:${interactList.size}")
                    // Signals arrive only while the list is empty, so a question being answered is
                    // never replaced by signals from playback.
                    aiMessageList.addAll(interactList)
                    dispatchMediaMessage(aiMessageList.first())
                } else {
                    log.i("dispatchFromPlayer", "当前正在做题抛弃新的信令数据")
                }

            }
        }

    }


    /**
     * 清除互动状态和缓存
     */
    private fun clearInteractCache() {
        if (isRustFullService) {
            // Native clearing is skipped when no interaction is active.
            if(LcsNativeAPI.currentIsInteractionWrapper()){
                //如果当前状态已经退出互动则不需要清除
                LcsNativeAPI.clearAiInteractWrapper()
            }
        } else {
            //兜底业务
            aiMessageList.clear()
        }
    }

    /**
     * 清除互动状态
     */
    @JvmStatic
    fun clearInteract() {
        // The visible interaction is finished before the cached signals or native state are
        // cleared.
        InteractCloseHelper.forceFinishInteract()
        clearInteractCache()
    }

    /**
     * 发送不同类型信令到组件（目前即业务端）
     * */
    private fun dispatchMediaMessage(message: MediaMessage) {

        log.i(
            "dispatchMediaMessage",
            "发送信令数据,packageId:" + message.packageId + " ,sig_no: " + message.sig_no
        )
        // The merge happens on the calling thread, and only the UI updates are deferred to the
        // main thread.
        signalExecutor?.mergeMediaMessage(message)

        handler.post {
            //隐藏菜单并更新加载状态
            ControllerProvider.getInstance()?.getManager(IAiMenuService::class.java)?.showMenu(false)
            ControllerProvider.getInstance()?.getManager(IRoomLoadingService::class.java)?.showStatus(1, 1)
        }

    }

    /**
     * 互动题作答完成时，移除该互动题信令（本地记录）
     * @param interactId 互动题id
     * */
    @JvmStatic
    fun interactClosed(interactId: Long) {
        log.e("interactClosed", "开关：${isRustFullService}")
        // Only fallback mode keeps local state; in full mode this call just logs.
        if (!isRustFullService) {
            //兜底业务
            val it = aiMessageList.iterator()
            // Removing through the iterator avoids a concurrent-modification error, and every
            // entry with the id is removed, duplicates included; for example, [A, A, B] closed
            // with A's id leaves [B].
            while (it.hasNext()) {
                if (SignalUtil.getInteractId(it.next()) == interactId) {
                    it.remove()
                }
            }
            log.i(
                "interactClosed",
                "作答完成，aiMessageList中移除互动题：$interactId ,aiMessageList size:${aiMessageList.size}"
            )
        }
    }

    /**
     * 重新发送当前互动题信令
     * */
    @JvmStatic
    fun reloadSignal() {
        log.e("reloadSignal", "开关：${isRustFullService}")
        if (isRustFullService) {
            // Full mode asks the native side to resend its current interaction and never touches
            // the local list.
            LcsNativeAPI.aiRecoverInteractWrapper()
            return
        }
        if (aiMessageList.isNotEmpty()) {
            log.i(
                "reloadSignal",
                "加载失败，重新发送信令数据"
            )
            // The head is resent without being removed, so repeated reloads send the same
            // question.
            dispatchMediaMessage(aiMessageList.first())
        }
    }

    /**当前题是否在作答中 */
    @JvmStatic
    fun isAnswering(): Boolean {
        if (isRustFullService) {
            // In full mode the native interaction state decides, while in fallback mode any
            // remaining entry counts as answering.
            return LcsNativeAPI.currentIsInteractionWrapper()
        }
        return aiMessageList.isNotEmpty()
    }

    /**当前正在作答的信令 兜底业务*/
    fun currAnsweringMsg(): MediaMessage? {
        return if (isRustFullService) {
            // Full mode keeps no local copy, so callers get null there even during an answer.
            null
        } else {
            aiMessageList.firstOrNull()
        }
    }

    /**
     * 开始下一题
     */
    @JvmStatic
    fun doNextInteract() {
        log.e("doNextInteract", "开关：${isRustFullService}")
        if (isRustFullService) {
            //rust全量业务处理
            LcsNativeAPI.aiNextWrapper()
        } else {
            //兜底业务
            if (aiMessageList.isNotEmpty()) {
                log.i(
                    "doNextInteract",
                    "题组未做完，发送下一道题的信令"
                )
                // The head is not removed here; this relies on interactClosed having removed the
                // answered question first, so [A, B] becomes [B] and B is sent.
                val nextMediaMessage = aiMessageList.first()
                // Passes 0 as the start time, so only the interaction id picks the directory
                // entry.
                AiDirectoryManager.lightCatalogueList(
                    0,
                    SignalUtil.getInteractId(nextMediaMessage),
                    "nextMessage"
                )
                dispatchMediaMessage(nextMediaMessage)
                return
            } else {
                log.i("doNextInteract", "互动题全部答完，重新播放视频")
                val aiPlayerService = AiPlayerUtil.getAiPlayerService()
                // Playback resumes unless the position equals the duration exactly.
                if (aiPlayerService.getDurationOfMillionSecond() != aiPlayerService.getCurrentPosition()) {
                    aiPlayerService.resume()
                }
                // Assumes the top activity is a FragmentActivity; if it is not, the cast throws.
                AiPlayerViewModel.get(LiveCommonHelper.getTopActivity2() as FragmentActivity).interactQuestionUnLock.value = true
            }
        }

    }


    /**
     * 用完销毁
     * */
    fun release() {
        log.i("release", "aiMessageList clear")
        // The native state or local list and all listeners are cleared, but signalExecutor and the
        // mode flag are kept until the next init.
        clearInteractCache()
        aiCallList.clear()
    }

    /**
     * Receives native callbacks in full mode and turns them into dispatches, playback resumes or
     * button changes; the ids are those passed to init.
     */
    class MyListener(var lessonId: Long, var courseId: Long, var liveRoomId: Long) : PlayerListener {

        private fun videoSplitService(): IAiVideoSplitService? {
            return ControllerProvider.getInstance().getManager(IAiVideoSplitService::class.java)
        }

        override fun onLcsArcCall(type: Int, message: String?) {
            super.onLcsArcCall(type, message)
            // Type 0 uploads the lcs_record log and type 1 writes message into it; any other type
            // does nothing.
            if (type == 0) {
                //触发日志上传
                log.e("onLcsArcCall", "onLcsArcCall 触发日志上传")
                Arc.logWannaToCloudWithType("lcs_record")
            } else if (type == 1) {
                //触发日志写入
                log.e("onLcsArcCall", "onLcsArcCall 触发日志写入")
                Arc.writeLogWithType("lcs_record", -1, "", message, "", "", "")
            }
        }

        override fun onMessage(type: RustSignalType?, msgList: List<ByteArray>?) {
            log.d("IOrderedMessagedCallback", "收到信令类型: $type，msgList: $msgList")
            // The conversion runs before the type switch, so it happens even for types that are
            // ignored.
            val mediaMessageList: MutableList<MediaMessage> =
                SignalUtil.transferLcsMessage2MediaMessageRust((msgList as List<*>?) as MutableList<String>?)

            when (type) {
                RustSignalType.CLOSE_INTERACT,
                RustSignalType.LBP_SIGNAL -> {
                    log.e("IOrderedMessagedCallback", "收到信令类型: $type，AI课无关直接忽略")
                }
                RustSignalType.LCS_RUST,
                RustSignalType.LCS_OLD,
                RustSignalType.RECOVER_SIGNAL,
                RustSignalType.AI_SIGNAL -> {
                    log.e("IOrderedMessagedCallback", "发送信令")
                    mediaMessageList.forEach { message ->
                        SignalUtil.markMessageChannelRust(message, type)
                        // Only AI_SIGNAL messages get the ids and notify listeners; the other
                        // signal types in this branch are marked and dispatched unchanged.
                        if (type == RustSignalType.AI_SIGNAL) {
                            message.lessonId = lessonId   //体验班课id
                            message.courseId = courseId    //课程id
                            message.liveRoomId = liveRoomId    //直播roomid
                            val interactId = SignalUtil.getInteractId(message)
                            log.d("IOrderedMessagedCallback", "转换后interactId: $interactId")
                            // Listeners are told the interaction id before the message is
                            // dispatched.
                            aiCallList.forEach { it.sendSignalInteract(interactId) }
                        }
                        dispatchMediaMessage(message)
                    }
                }
                RustSignalType.AI_PLAY -> {
                    // Does the same as the fallback end-of-group branch in doNextInteract: resume
                    // unless at the end, then unlock questions.
                    val aiPlayerService = AiPlayerUtil.getAiPlayerService()
                    if (aiPlayerService.getDurationOfMillionSecond() != aiPlayerService.getCurrentPosition()) {
                        aiPlayerService.resume()
                    }
                    AiPlayerViewModel.get(LiveCommonHelper.getTopActivity2() as FragmentActivity).interactQuestionUnLock.value = true
                }
                RustSignalType.AI_UN_LOCK -> {
                }
                RustSignalType.HD_AI_SIGNAL -> {
                    val hdList: List<HDAiEventMessage> =
                        SignalUtil.transferLcsMessage2HDMessageRust(msgList as MutableList<String>?)
                    // Only the first event in the list is read; any event other than show or hide,
                    // or a null one, changes nothing.
                    val event = hdList.firstOrNull()?.event
                    if (event != null && event.equals("show")) {
                        log.e("onLcsArcCall", "bandu 展示向后按钮")
                        videoSplitService()?.showButton()
                    } else if (event != null && event.equals("hide")) {
                        log.e("onLcsArcCall", "bandu 隐藏向后按钮")
                        videoSplitService()?.hideButton()
                    }
                }
                else -> log.e("IOrderedMessagedCallback", "未知的信令类型: $type")
            }


        }
    }
}
