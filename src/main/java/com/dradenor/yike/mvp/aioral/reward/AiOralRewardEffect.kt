package com.dradenor.yike.mvp.aioral.reward

/**
 * What the reward player ([AiOralRewardPlayer]) reports for a session: the reward animation
 * started, completed or failed (with the reason), then the move to the report page that follows
 * both outcomes.
 */
sealed class AiOralRewardEffect {
    abstract val sessionId: String

    data class RewardStarted(override val sessionId: String) : AiOralRewardEffect()

    data class RewardCompleted(override val sessionId: String) : AiOralRewardEffect()

    data class RewardFailed(override val sessionId: String, val reason: String) : AiOralRewardEffect()

    data class NavigateToReport(override val sessionId: String) : AiOralRewardEffect()
}
