/*
 * Holds the constants the group PK code shares: animation sourceType codes, signal message codes,
 * a Cocos action name, durations in milliseconds, default animation request values, file names and
 * a cache key prefix.
 */
package com.dradenor.yike.mvp.plugin.group_pk.utils

object PkConstants {
    // 动画 sourceType。
    const val SOURCE_TYPE_GROUP_PK_MATCHING = 1101
    const val SOURCE_TYPE_GROUP_PK_SETTLEMENT = 1102

    // PK 相关消息码。
    const val SIGNAL_PK_QUESTION = 36002
    const val SIGNAL_PK_SETTLE = 36136
    const val SIGNAL_PK_STOP_UPDATE = 36137

    // Cocos Action。
    const val COCOS_ACTION_PK_SHOW_GUID = "groupPkShowGuid"

    // PK 相关时长参数（毫秒）。
    const val MATCHING_DURATION_MS = 3L * 1000
    /**
     * The L on 5L makes each product a Long, so 5L * 1000 gives 5000 ms.
     */
    const val HUD_EXPAND_DURATION_MS = 5L * 1000
    const val REWARD_DISMISS_DELAY_MS = 5L * 1000
    const val SCORE_FLOAT_DURATION_MS = 800L

    // PK 动画请求的默认参数。
    const val GROUP_PK_ANIM_FILE_ID = ""
    const val GROUP_PK_ANIM_DEFAULT_COURSE_ID = 0L
    const val GROUP_PK_ANIM_DEFAULT_LESSON_ID = 0L
    const val GROUP_PK_ANIM_MP4_SUFFIX = ".mp4"
    const val GROUP_PK_MVP_IMAGE_NAME = "pk_vap_mvp.png"

    // PK 相关本地缓存 key 前缀。
    const val MMKV_KEY_MATCHING_SHOWN = "pk_matching_shown_"
    /**
     * Asset-relative Lottie JSON path, of the kind GroupPkLottieAsset.assetJsonPath stores.
     */
    const val LOTTIE_PK_QUESTION = "group_pk/lottie/pk_question_intro.json"
}
