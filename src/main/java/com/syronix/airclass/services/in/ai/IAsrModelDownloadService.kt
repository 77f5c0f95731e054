package com.syronix.airclass.services.`in`.ai

import com.baidu.media.AsrModelType
import com.syronix.airclass.services.abs.AbsServiceProvider

/**
 * Routed service that downloads the on-device speech recognition (ASR) model.
 */
interface IAsrModelDownloadService : AbsServiceProvider {

    /**
     * Starts downloading the model of the given type unless it is already there.
     *
     * @param preClass true when preloading before class
     */
    fun downloadIfNeeded(preClass: Boolean, modelType: AsrModelType)

    /** Local path of the downloaded model, empty while there is none. */
    fun getModelPath(): String

    fun isModelDownloaded(): Boolean
}
