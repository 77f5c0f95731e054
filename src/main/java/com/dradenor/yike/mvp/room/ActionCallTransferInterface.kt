/*
 * Declares one callback that passes two integer flags for mix floating button control.
 */
package com.dradenor.yike.mvp.room

interface ActionCallTransferInterface {
    fun onMixFloatingButtonControl(isClose: Int, isPickUp: Int)
}
