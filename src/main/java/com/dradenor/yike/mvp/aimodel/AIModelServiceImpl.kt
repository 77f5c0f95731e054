/*
 * Implements the AI model service for a room component. On construction it checks the local ASR
 * switch and the preloaded courseware for this course and lesson. If both pass, it asks the lazily
 * resolved ASR download service to fetch the Chinese model. The ASR path and downloaded-state
 * queries go to that same service. The general, common and human model queries return a fixed
 * false or empty string.
 */
package com.dradenor.yike.mvp.aimodel

import com.baidu.media.AsrModelType
import com.baidu.media.ComponentHost
import com.baidu.media.ServiceLocator2
import com.baidu.media.SwitchConfig2
import com.baidu.media.SwitchKey
import com.baidu.media.TaggedLogger
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache
import com.syronix.airclass.services.`in`.ai.IAsrModelDownloadService
import com.dradenor.yike.mvp.plugin.plugin.aimodel.IAIModelService

/**
 * @description: AI 功能相关模型服务实现
 */
class AIModelServiceImpl(controllerProvider: ComponentHost, courseId: Long, lessonId: Long) : AbsComponentService(controllerProvider), IAIModelService {

    companion object {
        private val L = TaggedLogger("AIMode", true)
        // 资源包类型：AI 写作资源包
        private const val AI_WRITE_PACKAGE_SOURCE_TYPE = 211
    }

    /**
     * Resolved on first use, so the locator is only consulted once the init block triggers a
     * download or an ASR method is called.
     */
    private val asrModelDownloadService: IAsrModelDownloadService by lazy {
        ServiceLocator2.getInstance().getService(IAsrModelDownloadService::class.java)
    }

    init {
        // 只有同时满足以下两个条件时才触发
        // 1. 端侧 ASR 开关开启
        // 2. 课件中包含 AI 写作资源包
        if (isLocalAsrSwitchOn() && hasAiWritePackage(courseId, lessonId)) {
            L.i("AIModelServiceImpl", "tag5 融合直播间命中AI写作题版且端侧ASR开关开启，触发ASR模型下载")
            asrModelDownloadService.downloadIfNeeded(false, AsrModelType.CHINESE)
        }
    }

    /**
     * 检查缓存中是否存在 AI 写作资源包
     */
    private fun hasAiWritePackage(courseId: Long, lessonId: Long): Boolean {
        // No cache entry for this course and lesson pair counts as having no package, so no
        // download is triggered.
        val preloadingCache =
            PreloadingCache.getInstance().getValue(courseId, lessonId) ?: return false
        val courseWareList = preloadingCache.courseWare ?: emptyList()
        // Null courseware or null package lists are treated as empty, and the packages of every
        // courseware entry are merged before the check.
        val allPackages = courseWareList
            .flatMap { it.softwarePackageList ?: emptyList() }
        if (allPackages.isEmpty()) return false
        // True as soon as any one package matches, e.g. packages with source types [100, 211] give
        // true and [100, 200] give false.
        return allPackages.any { it.sourceType == AI_WRITE_PACKAGE_SOURCE_TYPE }
    }

    /**
     * 端侧 ASR 开关是否开启
     */
    private fun isLocalAsrSwitchOn(): Boolean {
        // Only a match value of exactly 1 counts as on; any other value, including 0, is treated
        // as off.
        return SwitchConfig2.getSwitch(SwitchKey.local_asr_switch).match == 1L
    }

    override fun isModelDownloaded(): Boolean {
        return false
    }

    override fun getCommonModelPath(): String {
        return ""
    }

    override fun getHumanModelPath(): String {
        return ""
    }

    override fun getASRModelPath(): String {
        return asrModelDownloadService.getModelPath()
    }

    override fun isASRModelDownloaded(): Boolean {
        return asrModelDownloadService.isModelDownloaded()
    }

    override fun startDownloadASRModel() {
        // Same call as the init block, with the same false flag and Chinese model type.
        asrModelDownloadService.downloadIfNeeded(false, AsrModelType.CHINESE)
    }

}
