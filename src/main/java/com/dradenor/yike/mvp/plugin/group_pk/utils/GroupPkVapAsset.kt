/*
 * Describes one VAP animation: its sourceType code, where it comes from, its MP4 path, and an
 * optional image path that defaults to null.
 */
package com.dradenor.yike.mvp.plugin.group_pk.utils

data class GroupPkVapAsset(
    val sourceType: Int,
    val source: GroupPkAnimSource,
    val mp4Path: String,
    val imagePath: String? = null,
)
