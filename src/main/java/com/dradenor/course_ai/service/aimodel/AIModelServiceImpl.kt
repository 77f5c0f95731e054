/*
 * Starts on-device model downloads when the component is built, then acts as a thin facade over
 * two download services: one for the general and human models, one for the ASR model. The
 * constructor checks the LLM switch for the given course and lesson. It separately checks the
 * local ASR switch and whether the lesson's AI room lists a package of source type 211, and starts
 * only the downloads whose conditions hold. Both services are looked up on first use and reused,
 * so the getters and status checks query the same instances the constructor started.
 */
package com.dradenor.course_ai.service.aimodel

import com.baidu.media.AsrModelType
import com.baidu.media.ComponentHost
import com.baidu.media.LiveAiRoomCache
import com.baidu.media.ServiceLocator2
import com.baidu.media.SpeechFeatures
import com.baidu.media.SwitchConfig2
import com.baidu.media.SwitchKey
import com.baidu.media.TaggedLogger
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.model.SourceListItem
import com.syronix.airclass.services.`in`.ai.IAIModelDownloadService
import com.syronix.airclass.services.`in`.ai.IAsrModelDownloadService
import com.dradenor.yike.mvp.plugin.plugin.aimodel.IAIModelService
import java.util.Objects

class AIModelServiceImpl(controllerProvider: ComponentHost, courseId: Long, lessonId: Long) :
    AbsComponentService(controllerProvider), IAIModelService {
    companion object {
        /**
         * AI写作包：归属/来源
         */
        private const val AI_WRITE_PACKAGE_SOURCE_TYPE = 211
        private val logger = TaggedLogger("ai-SSE", true)
    }

    /**
     * Resolved on first access, so a service that is never needed is never looked up; later calls
     * return the cached instance.
     */
    private val modelDownloadServiceLazy = lazy {
        ServiceLocator2.getInstance().getService(IAIModelDownloadService::class.java)
    }

    private val asrModelDownloadServiceLazy = lazy {
        ServiceLocator2.getInstance().getService(IAsrModelDownloadService::class.java)
    }

    private fun getAsrModelDownloadService(): IAsrModelDownloadService {
        return asrModelDownloadServiceLazy.value
    }

    private fun getModelDownloadService(): IAIModelDownloadService {
        return modelDownloadServiceLazy.value
    }

    init {
        // Gate for the general model download; when it is off, only a log line is written and no
        // download starts.
        val isLLMSwitchOn = SpeechFeatures.isLlmSwitchOn(courseId, lessonId)
        if (isLLMSwitchOn) {
            // 开启下载服务
            getModelDownloadService().downloadIfNeeded(false)
        } else {
            logger.e("AIModelServiceImpl", "isModelDownloaded: false，非口语课")
        }
        // Both conditions must hold: the switch's match value equals 1 and the lesson has a
        // package of source type 211.
        if (isLocalAsrSwitchOn() && hasAiWritePackage(courseId, lessonId)) {
            logger.e("AIModelServiceImpl", "tag5 命中AI写作题版且端侧ASR开关开启，触发ASR模型下载")
            getAsrModelDownloadService().downloadIfNeeded(false, AsrModelType.CHINESE)
        }
    }

    /**
     * 判断是否命中AI写作题版
     */
    private fun hasAiWritePackage(courseId: Long, lessonId: Long): Boolean {
        val packageList: ArrayList<SourceListItem> =
            LiveAiRoomCache.getAiRoomInfo(courseId, lessonId).sourceList.softwarePackageList
        // An empty package list ends the check with false. Otherwise the first item whose
        // sourceType is 211 returns true, and a list without one falls through to false.
        if (Objects.nonNull(packageList) && packageList.isEmpty()) {
            return false
        }
        for (aPackage in packageList) {
            if (aPackage.sourceType == AI_WRITE_PACKAGE_SOURCE_TYPE) {
                return true
            }
        }
        return false
    }

    /**
     * 判断端侧ASR开关是否开启
     */
    private fun isLocalAsrSwitchOn()= SwitchConfig2.getSwitch(SwitchKey.local_asr_switch).match == 1L


    /**
     * 获取通用模型路径
     */
    override fun getCommonModelPath(): String {
        // A null path from the download service comes back as an empty string, so callers test for
        // emptiness rather than null.
        return getModelDownloadService().commonModelPath ?: ""
    }


    override fun getHumanModelPath(): String {
        return getModelDownloadService().humanModelPath ?: ""
    }

    /**
     *
     * 检查模型是否已下载完成
     *
     */
    override fun isModelDownloaded(): Boolean {
        return getModelDownloadService().isModelDownloaded()
    }


    /**
     * 获取 ASR 模型路径
     */
    override fun getASRModelPath(): String {
        return getAsrModelDownloadService().getModelPath()
    }

    /**
     * 检查ASR模型是否已下载完成
     */
    override fun isASRModelDownloaded(): Boolean {
        return getAsrModelDownloadService().isModelDownloaded()
    }

    /**
     * 触发ASR模型下载
     */
    override fun startDownloadASRModel() {
        // Same call the constructor makes, always for the Chinese model, leaving the download
        // service to decide whether any work is needed.
        getAsrModelDownloadService().downloadIfNeeded(false, AsrModelType.CHINESE)
    }
}
