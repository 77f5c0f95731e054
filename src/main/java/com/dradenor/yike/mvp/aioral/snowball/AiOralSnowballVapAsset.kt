package com.dradenor.yike.mvp.aioral.snowball

/**
 * mp4Path is absolute; configPath may be empty, as the prepared resolver leaves it.
 */
data class AiOralSnowballVapAsset(
    val action: AiOralSnowballAction,
    val dirPath: String,
    val mp4Path: String,
    val configPath: String,
    val loop: Boolean,
    /** Start the following segment ahead of this one's end (see [AiOralSnowballVapLoadMode]). */
    val preloadNext: Boolean = false,
    val loadMode: AiOralSnowballVapLoadMode = AiOralSnowballVapLoadMode.ON_DEMAND,
)
