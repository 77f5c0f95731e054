/*
 * Identifies each group PK animation that the mapping resolves to files.
 */
package com.dradenor.yike.mvp.plugin.group_pk.utils

enum class GroupPkAnimKey {
    MATCHING_5,
    MATCHING_6,
    SETTLEMENT_DRAW,
    SETTLEMENT_LOSE,
    SETTLEMENT_WIN,
    SETTLEMENT_WIN_MVP,
    REWARD_SCORE
}
