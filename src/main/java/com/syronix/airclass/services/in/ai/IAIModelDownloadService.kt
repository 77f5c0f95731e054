package com.syronix.airclass.services.`in`.ai

import com.syronix.airclass.services.abs.AbsServiceProvider

/**
 * Routed service that downloads the on-device AI (LLM and digital human) models and tells where
 * they are.
 */
interface IAIModelDownloadService : AbsServiceProvider {

    /** Local path of the common model, or null while it is not downloaded. */
    val commonModelPath: String?

    /** Local path of the human model, or null while it is not downloaded. */
    val humanModelPath: String?

    /**
     * Starts the model download unless the models are already there.
     *
     * @param preClass true when preloading before class
     */
    fun downloadIfNeeded(preClass: Boolean)

    /** Cancels a running download. */
    fun cancelDownload()

    fun isModelDownloaded(): Boolean
}
