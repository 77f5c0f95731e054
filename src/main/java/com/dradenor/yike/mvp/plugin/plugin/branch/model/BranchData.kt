/*
 * Serializable, mutable holder for one branch item's image or video source, background color,
 * timing and type codes.
 */
package com.dradenor.yike.mvp.plugin.plugin.branch.model

import java.io.Serializable

data class BranchData(
        var picUrl: String,
        var opType: Int,
        var bgcolor: String,
        var videoUrl: String,
        var endTimeDuration: Int,
        var sourceType: Int,
        var startTime: Long,
        var kouboType: Int
) : Serializable
