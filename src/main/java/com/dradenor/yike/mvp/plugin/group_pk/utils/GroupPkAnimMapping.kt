/*
 * Maps each animation key to a source type, which chooses the download directory, and to a base
 * file name without extension, to which the resolver appends ".mp4". Matching animations come from
 * type 1101, while settlement and reward ones come from type 1102, the set the download
 * coordinator checks. The when covers every enum value, so a new key will not compile until it is
 * mapped here.
 */
package com.dradenor.yike.mvp.plugin.group_pk.utils

object GroupPkAnimMapping {
    fun mappingFor(key: GroupPkAnimKey): GroupPkAnimSpec {
        return when (key) {
            GroupPkAnimKey.MATCHING_5 -> GroupPkAnimSpec(
                sourceType = 1101,
                fileBaseName = "pk_vap_grouping_5"
            )
            GroupPkAnimKey.MATCHING_6 -> GroupPkAnimSpec(
                sourceType = 1101,
                fileBaseName = "pk_vap_grouping_6"
            )
            GroupPkAnimKey.SETTLEMENT_WIN -> GroupPkAnimSpec(
                sourceType = 1102,
                fileBaseName = "pk_vap_win"
            )
            // The asset path is built from this exact string, so any change must match the
            // downloaded file's name.
            GroupPkAnimKey.SETTLEMENT_WIN_MVP -> GroupPkAnimSpec(
                sourceType = 1102,
                fileBaseName = "pk_vap_win_vip"
            )
            GroupPkAnimKey.SETTLEMENT_LOSE -> GroupPkAnimSpec(
                sourceType = 1102,
                fileBaseName = "pk_vap_fail"
            )
            GroupPkAnimKey.SETTLEMENT_DRAW -> GroupPkAnimSpec(
                sourceType = 1102,
                fileBaseName = "pk_vap_draw"
            )
            GroupPkAnimKey.REWARD_SCORE -> GroupPkAnimSpec(
                sourceType = 1102,
                fileBaseName = "pk_vap_score"
            )
        }
    }
}
