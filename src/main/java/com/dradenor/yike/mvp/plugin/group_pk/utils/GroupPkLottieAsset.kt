/*
 * Holds the path of one Lottie animation's JSON asset, relative to the assets folder.
 */
package com.dradenor.yike.mvp.plugin.group_pk.utils

data class GroupPkLottieAsset(
    val assetJsonPath: String,
)
