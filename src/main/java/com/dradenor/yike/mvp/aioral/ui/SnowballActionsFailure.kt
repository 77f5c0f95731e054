/*
 * Failure handler for a queued snowball playback. It logs the reason and the actions of the
 * resolved assets, then still calls onComplete if one was given, so the flow carries on as if
 * playback had ended.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.snowball.AiOralSnowballVapAsset

internal class SnowballActionsFailure(
    private val resolvedAssets: List<AiOralSnowballVapAsset>,
    private val onComplete: (() -> Unit)?,
) : (String) -> Unit {
    override fun invoke(reason: String) {
        AiOralActivity.UI_L.e(
            "ai口述题ui",
            "[ERROR] 雪球队列播放失败 actions=${resolvedAssets.map { asset -> asset.action }}, reason=${reason}"
        )
        onComplete?.invoke()
    }
}
