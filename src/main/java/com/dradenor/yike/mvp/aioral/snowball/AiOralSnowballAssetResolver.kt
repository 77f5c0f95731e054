/*
 * Contract for turning a snowball action into a playable VAP asset.
 */
package com.dradenor.yike.mvp.aioral.snowball

/**
 * 雪球动作素材解析器。
 */
interface AiOralSnowballAssetResolver {
    fun resolve(action: AiOralSnowballAction): AiOralSnowballVapAsset?
}
