/*
 * Holds the first avatar turn context it is given and reports whether later ones share its
 * businessTurnId; a null candidate counts as a mismatch until finish() clears it.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.audio

import com.dradenor.yike.virtualhuman.avatar.AvatarTurnContext

class TtsTurnContextTracker {

    var current: AvatarTurnContext? = null
        private set

    fun accept(candidate: AvatarTurnContext?): Boolean {
        val active = current
        if (active == null) {
            current = candidate
            return true
        }
        return candidate?.businessTurnId == active.businessTurnId
    }

    fun finish() {
        current = null
    }
}
