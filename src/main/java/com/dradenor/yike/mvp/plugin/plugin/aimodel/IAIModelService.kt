/*
 * Exposes model file paths and download state, and starts the ASR model download.
 */
package com.dradenor.yike.mvp.plugin.plugin.aimodel

import com.baidu.media.ServiceProvider

interface IAIModelService : ServiceProvider {
    fun getASRModelPath(): String?
    fun getHumanModelPath(): String?
    fun getCommonModelPath(): String?
    fun isModelDownloaded(): Boolean
    fun startDownloadASRModel()
    fun isASRModelDownloaded(): Boolean
}
