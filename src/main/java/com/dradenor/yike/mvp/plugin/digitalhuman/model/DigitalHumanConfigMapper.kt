/*
 * Turns a nullable TeachingInitroom config into DigitalHumanConfig, with provider Tencent unless
 * another is given.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.model

import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom
import com.dradenor.yike.virtualhuman.avatar.GuardVHProvider

object DigitalHumanConfigMapper {
    @JvmStatic
    fun map(source: TeachingInitroom.DigitalHumanConfig?): DigitalHumanConfig =
        map(source, GuardVHProvider.Tencent)

    @JvmStatic
    fun map(
        source: TeachingInitroom.DigitalHumanConfig?,
        provider: GuardVHProvider
    ): DigitalHumanConfig {
        // 优先使用嵌套的 config，缺省时回落到 source 本身
        val cfg = source?.config ?: source
        // A null source makes every field null, so the result fails isComplete.
        return DigitalHumanConfig(
            appKey = cfg?.appKey,
            accessToken = cfg?.accessToken,
            assetKey = cfg?.assetKey,
            background = cfg?.background,
            fallbackVideo = cfg?.fallbackVideo,
            provider = provider
        )
    }
}
