/*
 * Holds the current IP key and default skin as shared state, and uses them to pick audio and
 * Lottie animations. configure sets both values and clear resets them. resolveAudio and its two
 * wrappers prefer a per-IP audio entry over the default one. applyLottie first tries the server
 * skin, then walks fallbackCandidateSkins through lottieFallbackTable. Every lookup reads the
 * stored state, so configure must run before resolving for its IP and skin to apply. Until then,
 * and after clear, no IP key is set and the snowball skin is used.
 */
package com.dradenor.yike.mvp.plugin.aibanxue

import com.syronix.widget.SecureLottieAnimationViewV2
import com.dradenor.yike.mvp.aibx.AiBxLog
import com.dradenor.yike.mvp.aibx.AiBxSkinUtil

/**
 * AI 伴学换肤中心：缓存当前展示 IP 与默认皮肤，
 * 按场景 + 皮肤提供本地 Lottie 兜底资源，并按 IP 解析音频。
 */
object AiBxSkinCenter {

    private const val TAG = "AiBxSkinCenter"

    /**
     * Skin ids are the inner keys of lottieFallbackTable. Snowball is also the default and always
     * the last fallback candidate.
     */
    const val DEFAULT_SKIN_SNOWBALL = 1
    const val DEFAULT_SKIN_POETRY = 2

    /**
     * Scene keys are the outer keys of lottieFallbackTable. Any other string passed to applyLottie
     * finds no local asset.
     */
    const val SCENE_PRE_ICE_BREAK_IP = "aibx_pobing_ip"
    const val SCENE_PRE_REWARD_IP = "aibx_reward_ip_pre"
    const val SCENE_REWARD_IP = "aibx_reward_ip"
    const val SCENE_SUMMARY_ALERT_IP = "aibx_summary_alert_ip"
    const val SCENE_GIMME_FIVE_IP = "aibx_gimme_five_ip"

    const val SCENE_DISTANCE_CHECK_IP = "aibx_distance_check_ip"
    const val SCENE_ERROR_NOTE_IP = "aibx_error_note_ip"
    const val SCENE_MULTI_INACTIVE_IP = "aibx_multi_inactive_ip"

    const val SCENE_BLIND_BOX_TASK_PROGRESS_IP = "aibx_blind_box_task_progress_ip"
    const val SCENE_BLIND_BOX_SCORE_MULT_IP = "ai_blind_box_score_mult_ip"
    const val SCENE_BLIND_BOX_WAIT_IP = "ai_blind_box_wait_ip"
    const val SCENE_BLIND_BOX_TASK_GET_IP = "aibx_blind_box_task_get_ip"

    /**
     * String form of a positive IP id, used as the key into per-IP audio maps. When it is null,
     * resolveAudio goes straight to the default audio.
     */
    @Volatile
    private var currentIpIdKey: String? = null

    /**
     * Any positive int is kept here, even one that has no entry in lottieFallbackTable.
     */
    @Volatile
    private var currentDefaultSkin: Int = DEFAULT_SKIN_SNOWBALL

    @JvmStatic
    fun configure(ipId: Int?, defaultSkin: Int?) {
        // A zero, negative or null id clears the key. For example, configure(0, 2) leaves no IP
        // key but keeps skin 2.
        currentIpIdKey = ipId?.takeIf { it > 0 }?.toString()
        // A defaultSkin of 3 is stored as is. fallbackCandidateSkins then gives [3, 1], and the
        // local lookup skips 3 and lands on snowball.
        currentDefaultSkin = defaultSkin?.takeIf { it > 0 } ?: DEFAULT_SKIN_SNOWBALL
    }

    @JvmStatic
    fun clear() {
        currentIpIdKey = null
        currentDefaultSkin = DEFAULT_SKIN_SNOWBALL
    }

    @JvmStatic
    fun resolveAudio(defaultAudio: String?, ipAudios: Map<String, String>?): String? {
        // With no IP key or no map, this is null and the default audio is used.
        val byIp = currentIpIdKey?.let { ipAudios?.get(it) }
        return when {
            // Values of one character are rejected as well as empty ones. With key "7" and map
            // {"7" to "x"}, byIp is "x", so the default audio is returned instead.
            !byIp.isNullOrEmpty() && byIp.length > 1 -> byIp
            !defaultAudio.isNullOrEmpty() && defaultAudio.length > 1 -> defaultAudio
            else -> null
        }
    }

    @JvmStatic
    fun resolveAcceptAudio(acceptAudio: String?, ipAcceptAudios: Map<String, String>?): String? {
        return resolveAudio(acceptAudio, ipAcceptAudios)
    }

    @JvmStatic
    fun resolveIntroduceAudio(introduceAudio: String?, ipIntroduceAudios: Map<String, String>?): String? {
        return resolveAudio(introduceAudio, ipIntroduceAudios)
    }

    /**
     * One local fallback: the animation json asset and the image folder that Lottie loads its
     * images from.
     */
    data class LottieAsset(
        val animation: String,
        val imageFolder: String
    )

    /**
     * Returns true when either the server skin or a local fallback was applied, and false when
     * neither took.
     */
    @JvmStatic
    fun applyLottie(
        view: SecureLottieAnimationViewV2,
        scene: String,
        serverSkinName: String?,
        repeatCount: Int
    ): Boolean {
        /**
         * The server skin is used only when a name is given and changeAiBxLottie returns true. In
         * that case only repeatCount is set here.
         */
        if (!serverSkinName.isNullOrEmpty() && AiBxSkinUtil.changeAiBxLottie(view, serverSkinName)) {
            view.repeatCount = repeatCount
            return true
        }

        return applyLocalLottie(scene, repeatCount) { asset ->
            view.clearAnimation()
            view.setImageAssetsFolder(asset.imageFolder)
            view.setAnimation(asset.animation)
            view.repeatCount = repeatCount
        }
    }

    /**
     * 依次尝试候选皮肤的本地兜底资源，首个设置成功即返回 true。
     */
    private inline fun applyLocalLottie(
        scene: String,
        repeatCount: Int,
        applyAsset: (LottieAsset) -> Unit
    ): Boolean {
        for (skin in fallbackCandidateSkins()) {
            // A scene missing from the table, or a skin with no entry, is skipped without logging.
            val asset = lottieFallbackTable[scene]?.get(skin) ?: continue
            try {
                applyAsset(asset)
                return true
            } catch (e: Exception) {
                AiBxLog.L.e(TAG, "Lottie 兜底设置失败 scene=$scene skin=$skin error=${e.message}")
            }
        }
        // Reached when no candidate had an asset or every attempt threw.
        AiBxLog.L.e(TAG, "Lottie 兜底资源未命中 scene=$scene defaultSkin=$currentDefaultSkin repeatCount=$repeatCount")
        return false
    }

    /**
     * Lists animation names in the order applyLocalLottie would try them, leaving out skins with
     * no entry.
     */
    internal fun fallbackAnimationCandidatesForTest(scene: String): List<String> {
        return fallbackCandidateSkins().mapNotNull { skin -> lottieFallbackTable[scene]?.get(skin)?.animation }
    }

    internal fun fallbackAnimationNameForTest(scene: String, skin: Int): String? {
        return lottieFallbackTable[scene]?.get(skin)?.animation
    }

    @JvmStatic
    fun fallbackCandidateSkins(): List<Int> {
        // Snowball is listed once. Any other skin is tried first with snowball as the last resort,
        // so skin 2 gives [2, 1].
        return if (currentDefaultSkin == DEFAULT_SKIN_SNOWBALL) {
            listOf(DEFAULT_SKIN_SNOWBALL)
        } else {
            listOf(currentDefaultSkin, DEFAULT_SKIN_SNOWBALL)
        }
    }

    /**
     * Fallback map : (Scene_ID + Skin_ID) -> LottieAsset
     */
    private val lottieFallbackTable: Map<String, Map<Int, LottieAsset>> = mapOf(
        SCENE_PRE_ICE_BREAK_IP to mapOf(
            DEFAULT_SKIN_SNOWBALL to LottieAsset("mix_ai_bx_stand.json", "mix_ai_bx_stand"),
            DEFAULT_SKIN_POETRY to LottieAsset("aibx_pobing_ip_poetry.json", "aibx_pobing_ip_poetry")
        ),
        SCENE_PRE_REWARD_IP to mapOf(
            DEFAULT_SKIN_SNOWBALL to LottieAsset("mix_ai_bx_task_ip.json", "mix_ai_bx_task_ip"),
            DEFAULT_SKIN_POETRY to LottieAsset("aibx_summary_alert_ip_poetry.json", "aibx_summary_alert_ip_poetry")
        ),
        SCENE_REWARD_IP to mapOf(
            DEFAULT_SKIN_SNOWBALL to LottieAsset("ai_bx_reward_ip.json", "ai_bx_reward_ip"),
            DEFAULT_SKIN_POETRY to LottieAsset("aibx_reward_ip_poetry.json", "aibx_reward_ip_poetry")
        ),
        SCENE_SUMMARY_ALERT_IP to mapOf(
            DEFAULT_SKIN_SNOWBALL to LottieAsset("mix_ai_bx_task_ip.json", "mix_ai_bx_task_ip"),
            DEFAULT_SKIN_POETRY to LottieAsset("aibx_summary_alert_ip_poetry.json", "aibx_summary_alert_ip_poetry")
        ),
        SCENE_GIMME_FIVE_IP to mapOf(
            DEFAULT_SKIN_SNOWBALL to LottieAsset("mix_ai_bx_five.json", "mix_ai_bx_five"),
            DEFAULT_SKIN_POETRY to LottieAsset("aibx_gimme_five_ip_poetry.json", "aibx_gimme_five_ip_poetry")
        ),
        SCENE_DISTANCE_CHECK_IP to mapOf(
            DEFAULT_SKIN_SNOWBALL to LottieAsset("ai_bx_avatar_ip_defaults.json", "ai_bx_avatar_ip_defaults"),
            DEFAULT_SKIN_POETRY to LottieAsset("aibx_distance_check_ip_poetry.json", "aibx_distance_check_ip_poetry")
        ),
        SCENE_ERROR_NOTE_IP to mapOf(
            DEFAULT_SKIN_SNOWBALL to LottieAsset("ai_bx_error_note_ip_defaults.json", "ai_bx_error_note_ip_defaults"),
            DEFAULT_SKIN_POETRY to LottieAsset("aibx_error_note_ip_poetry.json", "aibx_error_note_ip_poetry")
        ),
        SCENE_MULTI_INACTIVE_IP to mapOf(
            DEFAULT_SKIN_SNOWBALL to LottieAsset("ai_bx_multi_inactive_ip_defaults.json", "ai_bx_multi_inactive_ip_defaults"),
            DEFAULT_SKIN_POETRY to LottieAsset("aibx_multi_inactive_ip_poetry.json", "aibx_multi_inactive_ip_poetry")
        ),
        SCENE_BLIND_BOX_TASK_PROGRESS_IP to mapOf(
            DEFAULT_SKIN_SNOWBALL to LottieAsset("ai_blind_box_task_progress_ip.json", "ai_blind_box_task_progress_ip"),
            DEFAULT_SKIN_POETRY to LottieAsset("aibx_blind_box_task_progress_ip_poetry.json", "aibx_blind_box_task_progress_ip_poetry")
        ),
        SCENE_BLIND_BOX_SCORE_MULT_IP to mapOf(
            DEFAULT_SKIN_SNOWBALL to LottieAsset("ai_blind_box_score_mult_ip.json", "ai_blind_box_score_mult_ip"),
            DEFAULT_SKIN_POETRY to LottieAsset("ai_blind_box_score_mult_ip_poetry.json", "ai_blind_box_score_mult_ip_poetry")
        ),
        SCENE_BLIND_BOX_WAIT_IP to mapOf(
            DEFAULT_SKIN_SNOWBALL to LottieAsset("ai_blind_box_appear.json", "ai_blind_box_appear"),
            DEFAULT_SKIN_POETRY to LottieAsset("ai_blind_box_wait_ip_poetry.json", "ai_blind_box_wait_ip_poetry")
        ),
        SCENE_BLIND_BOX_TASK_GET_IP to mapOf(
            DEFAULT_SKIN_SNOWBALL to LottieAsset("ai_blind_box_task_reward_ip.json", "ai_blind_box_task_reward_ip"),
            DEFAULT_SKIN_POETRY to LottieAsset("aibx_blind_box_task_get_ip_poetry.json", "aibx_blind_box_task_get_ip_poetry")
        )
    )

}
