/*
 * Wraps a VAP finish callback for one playback, identified by the token captured at mount time.
 */
package com.dradenor.yike.mvp.aioral.ui

import com.dradenor.yike.mvp.aioral.reward.AiOralRewardPlayer

/**
 * VAP 播放完成回调：仅当 token 仍是当前活动 token 时上报完成。
 */
internal class RewardSnowballVapPlayerMount1(
    private val token: Int,
    private val player: AiOralActivity.RewardSnowballVapPlayer,
    private val onResult: (AiOralRewardPlayer.VapResult) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        // Stale tokens return silently, with no log and no result.
        if (token != player.activeToken) return
        onResult(AiOralRewardPlayer.VapResult.Finished)
    }
}
