/*
 * Builds descriptors for the group PK animations. Matching, settlement and reward VAP videos each
 * turn a key into a spec from GroupPkAnimMapping, then join the spec's base file name to the
 * downloaded resource directory chosen by its source type. If no directory is found, the asset
 * gets an empty mp4Path instead of an error. The question intro Lottie is a fixed relative path
 * and needs no directory lookup.
 */
package com.dradenor.yike.mvp.plugin.group_pk.utils

import com.baidu.media.StringUtils
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig
import java.io.File

object GroupPkAnimAssetResolver {
    /**
     * Odd group sizes pick MATCHING_5 and even ones MATCHING_6, so 5 gives MATCHING_5 and 0 or 6
     * gives MATCHING_6. Because -3 % 2 is -1 in Kotlin, a negative odd size also falls to
     * MATCHING_6.
     */
    fun resolveMatchingAsset(
        groupSize: Int,
        request: GroupPkAnimRequest
    ): GroupPkVapAsset {
        return resolveVapAsset(
            key = if (groupSize % 2 == 1) {
                GroupPkAnimKey.MATCHING_5
            } else {
                GroupPkAnimKey.MATCHING_6
            },
            request = request
        )
    }

    fun resolveSettlementAsset(
        result: String,
        isMvp: Boolean,
        request: GroupPkAnimRequest
    ): GroupPkVapAsset {
        // Only the exact strings "win" and "lose" are matched, and case counts. Any other value,
        // "draw" included, gives SETTLEMENT_DRAW. isMvp only matters on a win, so a losing MVP
        // still gets SETTLEMENT_LOSE.
        val key = when {
            result == "win" && isMvp -> GroupPkAnimKey.SETTLEMENT_WIN_MVP
            result == "win" -> GroupPkAnimKey.SETTLEMENT_WIN
            result == "lose" -> GroupPkAnimKey.SETTLEMENT_LOSE
            else -> GroupPkAnimKey.SETTLEMENT_DRAW
        }
        return resolveVapAsset(key, request)
    }

    fun resolveRewardAsset(request: GroupPkAnimRequest): GroupPkVapAsset {
        return resolveVapAsset(GroupPkAnimKey.REWARD_SCORE, request)
    }

    fun resolveQuestionIntroLottie(): GroupPkLottieAsset {
        return GroupPkLottieAsset("group_pk/lottie/pk_question_intro.json")
    }

    private fun resolveVapAsset(
        key: GroupPkAnimKey,
        request: GroupPkAnimRequest
    ): GroupPkVapAsset {
        val spec = GroupPkAnimMapping.mappingFor(key)
        val baseDir = resolveBaseDir(request, spec.sourceType)
        // An empty mp4Path marks an asset whose directory could not be resolved. The download
        // coordinator's readiness check treats such an asset as not ready.
        return if (baseDir == null || StringUtils.isEmpty(baseDir)) {
            GroupPkVapAsset(
                sourceType = spec.sourceType,
                source = GroupPkAnimSource.LOCAL_FILE,
                mp4Path = ""
            )
        } else {
            GroupPkVapAsset(
                sourceType = spec.sourceType,
                source = GroupPkAnimSource.LOCAL_FILE,
                mp4Path = File(baseDir, "${spec.fileBaseName}.mp4").path,
                imagePath = if (spec.sourceType == 1102) File(baseDir, "pk_vap_mvp.png").path else null
            )
        }
    }

    private fun resolveBaseDir(
        request: GroupPkAnimRequest,
        sourceType: Int
    ): String? {
        // Exceptions from the path lookup become null, and so does an empty path, so the caller
        // sees either null or a non-empty string. Source types other than 1101 and 1102 also give
        // null.
        return runCatching {
            when (sourceType) {
                1101 -> DownPathConfig.getGroupPk1101ResourcePath(
                    request.lessonId,
                    request.courseId,
                    request.fileId
                )
                1102 -> DownPathConfig.getGroupPk1102ResourcePath(
                    request.lessonId,
                    request.courseId,
                    request.fileId
                )
                else -> null
            }
        }.getOrNull()?.takeIf { !StringUtils.isEmpty(it) }
    }
}
