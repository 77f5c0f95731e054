/*
 * Pairs an animation sourceType code with the base name of its file.
 */
package com.dradenor.yike.mvp.plugin.group_pk.utils

data class GroupPkAnimSpec(
    val sourceType: Int,
    val fileBaseName: String,
)
