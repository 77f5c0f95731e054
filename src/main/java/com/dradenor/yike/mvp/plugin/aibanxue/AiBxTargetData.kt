/*
 * Holds one reward target's description, count, reward type, image and add-marker flag.
 */
package com.dradenor.yike.mvp.plugin.aibanxue

data class AiBxTargetData(
    val desc: String = "",
    val count: Int = 0,
    val rewardTypeId: Int = 0,
    val contentImg: String = "",
    val isShowAdd: Boolean = false
)
