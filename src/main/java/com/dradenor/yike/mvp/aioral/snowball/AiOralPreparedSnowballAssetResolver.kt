/*
 * Maps each snowball action to a fixed relative mp4 path and loop flag, then searches the prepared
 * resource packages in order for that file under each package's unzip directory. The first package
 * holding an existing, non-empty file wins, and its path becomes a VAP asset. Every failure step
 * logs an error and returns null instead of throwing.
 */
package com.dradenor.yike.mvp.aioral.snowball

import com.baidu.media.TaggedLogger
import com.dradenor.yike.mvp.aioral.model.AiOralPreparedResources
import java.io.File

/**
 * 从下载好的资源包解析雪球 VAP。
 */
class AiOralPreparedSnowballAssetResolver(
    private val preparedResources: AiOralPreparedResources?
) : AiOralSnowballAssetResolver {
    /**
     * Returns null in three cases: the action has no entry in actionSpecs, there are no packages,
     * or no package holds a usable file.
     */
    override fun resolve(action: AiOralSnowballAction): AiOralSnowballVapAsset? {
        val spec = actionSpecs[action] ?: run {
            logError("[ERROR] 未配置雪球 VAP 动作 action=$action")
            return null
        }
        // A null preparedResources and a null package list both become an empty list here, so both
        // reach the missing-package branch.
        val packages = preparedResources?.packages.orEmpty()
        if (packages.isEmpty()) {
            logError("[ERROR] 缺少下载资源包，无法解析雪球 VAP action=$action")
            return null
        }
        // 取第一个存在且非空的 mp4 文件
        val targetFile = packages.asSequence()
            .map { pkg -> File(pkg.unzipDir, spec.relativePath) }
            .firstOrNull { it.exists() && it.length() > 0L }
            ?: run {
                logError(
                    "[ERROR] 下载资源包内缺少雪球 VAP action=$action, relativePath=${spec.relativePath}"
                )
                return null
            }
        // For example, LISTEN_LOOP with a package unzipped at D yields mp4Path
        // D/vap/snowball/listen_loop/listen_loop.mp4, dirPath D/vap/snowball/listen_loop and loop
        // true; preloadNext and loadMode keep their defaults.
        return AiOralSnowballVapAsset(
            action = action,
            dirPath = targetFile.parentFile?.absolutePath.orEmpty(),
            mp4Path = targetFile.absolutePath,
            configPath = "",
            loop = spec.loop
        )
    }

    /**
     * Any Throwable from building or calling the logger is swallowed, so logging can never stop
     * resolve from returning.
     */
    private fun logError(message: String) {
        try {
            TaggedLogger("ai口述题ui", true).e("ai口述题ui", message)
        } catch (e: Throwable) {
            // 日志失败时忽略
        }
    }

    data class ActionSpec(val relativePath: String, val loop: Boolean)

    companion object {
        private const val TAG = "ai口述题ui"

        /**
         * Four actions loop: INTRO_LOOP, TALK_HALF_BODY, LISTEN_LOOP and JUDGE_LOOP. REWARD is the
         * one path outside vap/snowball.
         */
        private val actionSpecs = mapOf(
            AiOralSnowballAction.APPEAR_GREET_INTRO to ActionSpec("vap/snowball/appear_greet_intro/appear_greet_intro.mp4", false),
            AiOralSnowballAction.INTRO_STAND to ActionSpec("vap/snowball/intro_stand/intro_stand.mp4", false),
            AiOralSnowballAction.INTRO_LOOP to ActionSpec("vap/snowball/intro_loop/intro_loop.mp4", true),
            AiOralSnowballAction.TALK_HALF_BODY to ActionSpec("vap/snowball/half_body_speak/half_body_speak.mp4", true),
            AiOralSnowballAction.INTRO_TO_LISTEN to ActionSpec("vap/snowball/intro_to_listen/intro_to_listen.mp4", false),
            AiOralSnowballAction.STAND_TO_LISTEN to ActionSpec("vap/snowball/stand_to_listen/stand_to_listen.mp4", false),
            AiOralSnowballAction.LISTEN_LOOP to ActionSpec("vap/snowball/listen_loop/listen_loop.mp4", true),
            AiOralSnowballAction.LISTEN_TO_JUDGE to ActionSpec("vap/snowball/listen_to_correct/listen_to_correct.mp4", false),
            AiOralSnowballAction.JUDGE_LOOP to ActionSpec("vap/snowball/correct_loop/correct_loop.mp4", true),
            AiOralSnowballAction.JUDGE_TO_INTRO to ActionSpec("vap/snowball/correct_to_intro/correct_to_intro.mp4", false),
            AiOralSnowballAction.MAGIC to ActionSpec("vap/snowball/cast_magic/cast_magic.mp4", false),
            AiOralSnowballAction.RETRY_ANSWER to ActionSpec("vap/snowball/re_answer/re_answer.mp4", false),
            AiOralSnowballAction.REWARD to ActionSpec("vap/reward/reward.mp4", false),
            AiOralSnowballAction.ENCOURAGE_RESET to ActionSpec("vap/snowball/encourage_reset/encourage_reset.mp4", false),
        )
    }
}
