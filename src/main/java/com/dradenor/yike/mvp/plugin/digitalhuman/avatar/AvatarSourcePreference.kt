/*
 * Turns a digital-human config into an avatar source, giving an asset source or nothing.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.avatar

import com.dradenor.yike.mvp.plugin.digitalhuman.model.DigitalHumanConfig
import com.dradenor.yike.virtualhuman.avatar.AvatarSource

/** 头像资源选择。 */
object AvatarSourcePreference {

    /** assetKey 非空白时返回 asset；否则 null */
    fun resolve(config: DigitalHumanConfig): AvatarSource? {
        // Null, empty and whitespace-only keys all fall through to null.
        if (!config.assetKey.isNullOrBlank()) {
            return AvatarSource.Asset(config.assetKey)
        }
        return null
    }

}
