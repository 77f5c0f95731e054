/*
 * Wraps a VAP failure callback for one playback and forwards the player's reason string inside
 * VapResult.Failed.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.reward.AiOralRewardPlayer

/**
 * VAP 播放失败回调：仅当 token 仍是当前活动 token 时上报失败原因。
 */
internal class RewardSnowballVapPlayerMount2(
    private val token: Int,
    private val player: AiOralActivity.RewardSnowballVapPlayer,
    private val onResult: (AiOralRewardPlayer.VapResult) -> Unit,
) : Function1<String, Unit> {
    override fun invoke(reason: String) {
        // A stale token drops the failure silently, so onResult never sees it.
        if (token != player.activeToken) return
        onResult(AiOralRewardPlayer.VapResult.Failed(reason))
    }
}
