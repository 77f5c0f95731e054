/*
 * A trigger state that always reports untriggered and ignores any attempt to set it.
 */
package com.dradenor.imp.home.dynamic

import com.dradenor.imp.home.statistics.ITriggerState

class NeverTriggeredState : ITriggerState {

    override fun isTriggered(): Boolean {
        return false // 始终视为未触发
    }

    override fun setTriggered(triggered: Boolean) {
    }

}
