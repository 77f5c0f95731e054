/*
 * Sets up, in its constructor, the signal pipeline for one course lesson. It resolves the live
 * room id and the local recorded signal file path, then initialises the signal directory manager.
 * It builds a SignalBuildParameter from cached room info for AiSignalDispatcher, then creates a
 * container manager and an AiRoomSignalExecutor. That executor is handed to AiInteractManager
 * before AiDirectoryManager is initialised. The managers are reached through their own init and
 * release calls, and release tears the same pieces down through logout.
 */
package com.dradenor.course_ai.signal

import com.baidu.homework.imsdk.common.net.model.rust.HdConfig
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.media.AiStepCache
import com.baidu.media.ComponentHost
import com.baidu.media.GsonHolder
import com.baidu.media.LiveAiRoomCache
import com.baidu.media.LiveCommonHelper
import com.baidu.media.RustServiceUtil
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.dradenor.course_ai.container.AiContainerPresenter
import com.dradenor.course_ai.signal.message.AiSignalDispatcher
import com.dradenor.course_ai.signal.message.SignalBuildParameter
import com.dradenor.course_ai.signal.message.dispatch.AiRoomSignalExecutor
import com.dradenor.course_ai.utils.AiStyleConfigHelper
import com.dradenor.yike.mvp.container.ContainerManager
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor
import com.dradenor.yike.mvp.container.signal.v2.service.ISignalDriverContainerComponentService
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig

/**
 *  解析信令文件的ComponentService
 */
class AiSignalDriverContainerServiceImpl(
    provider: ComponentHost,
    // 课程id
    val courseId: Long,
    // 节数id
    val lessonId: Long
) : AbsComponentService(provider), ISignalDriverContainerComponentService {

    var log = TaggedLogger("AiSignalDriverComponentService", true)

    /**
     * Set once near the end of init and passed to AiInteractManager; logout releases it through a
     * safe call.
     */
    private var signalExecutor: AbsSignalExecutor? = null

    init {
        // Called first so that handler exists before the delayed QA toast is posted further down.
        prepareHandler<AbsComponentService>()

        // Read once, so the directory manager, dispatcher, interaction manager, directory manager
        // and final report all get the same Rust flag.
        val useRustService = RustServiceUtil.isRustAvailable()
        val logEvent = AiStepCache.getValueForce(courseId, lessonId)
        // Falls back to 0 when no step cache entry exists, and that 0 then flows into the file
        // path, the dispatcher parameter and the report.
        val liveRoomId = logEvent?.liveRoomId ?: 0L
        // 录播文件的本地地址
        val recordSignalFileAbsolutePath =
            DownPathConfig.getFullRecordSignalFileAbsolutePath(courseId, lessonId, liveRoomId)

        //信令目录初始化
        AISignalDirectoryManager.initInRoomSync(courseId, lessonId, liveRoomId, recordSignalFileAbsolutePath, useRustService)

        //直播配置参数初始化
        val liveRoomInfo = LiveAiRoomCache.getValueForce(courseId, lessonId)
        // Without cached room info the dispatcher is never initialised, but the executor and
        // managers below are still set up.
        if (liveRoomInfo != null) {
            log.d("bandu", "liveAiRoomInfo.playVideoRules")
            val hdType = AiStyleConfigHelper.getLcrHDOpenType(liveRoomInfo)
            val hdSeqPause =
                AiStyleConfigHelper.getLcrHDOpenSeqPause(liveRoomInfo)
            // Segment sequence and ti info are serialised to JSON only when play rules exist;
            // otherwise a default HdConfig is used.
            val hdConfig = if (liveRoomInfo.playVideoRules != null) {
                log.d("bandu", "liveAiRoomInfo.playVideoRules${liveRoomInfo.playVideoRules}")
                val segmentsSeq = GsonHolder.getGson().toJson(liveRoomInfo.playVideoRules.segmentsSeq)
                val tiInfo = GsonHolder.getGson().toJson(liveRoomInfo.playVideoRules.tiInfo)
                HdConfig(hdType, segmentsSeq, tiInfo, hdSeqPause)
            } else {
                HdConfig()
            }
            val roomInfo = liveRoomInfo.roomInfo
            // These shadow the constructor's ids, so the dispatcher gets the ids from room info
            // while the rest of init uses the constructor values.
            val courseId = roomInfo.courseId
            val lessonId = roomInfo.lessonId
            val replayDirParam = GsonHolder.getGson().toJson(liveRoomInfo.videoDirectoryNew)
            val aiResultString =
                GsonHolder.getGson().toJson(liveRoomInfo.interactInitConf.interactAnswerStatus)

            // liveRoomId fills two parameter slots here.
            val parameter = SignalBuildParameter(
                courseId,lessonId,liveRoomId,liveRoomId,
                recordSignalFileAbsolutePath,replayDirParam,aiResultString,hdConfig)

            AiSignalDispatcher.init(
                parameter,
                useRustService
            )
        } else {
            log.e("init", "liveAiRoomInfo为null")
        }
        //信令下发执行器初始化
        val mActivity = this.controllerProvider.context as LiveBaseActivity
        val containerManager = ContainerManager.getInstance()
            .init(mActivity, courseId, lessonId) { manager, type, presenterCourseId, presenterLessonId ->
                AiContainerPresenter(manager, type, presenterCourseId, presenterLessonId)
            }
        // The executor must be built before AiInteractManager.init, which receives it.
        signalExecutor = AiRoomSignalExecutor().reset(
            mActivity, containerManager, courseId, lessonId
        )

        //直播互动题初始化
        AiInteractManager.init(
            signalExecutor, useRustService, lessonId, courseId,liveRoomId
        )

        // 初始化目录管理器
        AiDirectoryManager.init(
            courseId, lessonId, useRustService
        )
        //测试环境下提示rust长连接状态
        if (LiveCommonHelper.isQaOrDebug2()) {
            // Shown only in QA or debug builds, three seconds after setup.
            handler.postDelayed({
                ToastUtils.showLongToast(if (useRustService) "rust长连接启用" else "rust长连接关闭")
            }, 3000)
        }
        // 上报日志
        RustServiceUtil.logLiveRoomInfo(
            courseId, lessonId,liveRoomId , 2, if(useRustService) 2 else 0)
    }

    override fun release() {
        super.release()
        log.d("release", "AiSignalDriverContainerServiceImpl release")
        // Base release runs first, then logout frees the executor and every manager set up in
        // init.
        logout()
    }

    override fun logout() {
        signalExecutor?.release()
        //释放AISignal目录管理器
        AISignalDirectoryManager.release()
        //信令分发器释放
        AiSignalDispatcher.release()
        //互动题控制器释放
        AiInteractManager.release()
        //目录管理器释放
        AiDirectoryManager.release()
    }

}
