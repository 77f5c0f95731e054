/*
 * Constants for branch data: string keys for a koubo start time and video position, and integer
 * codes named for BranchData's sourceType, kouboType and opType fields.
 */
package com.dradenor.yike.mvp.plugin.plugin.branch.model

class BranchConstant {
    companion object {
        const val KEY_KOUBO_START_TIME = "key_koubo_start_time"

        const val KEY_KOUBO_VIDEO_POSITION = "key_koubo_video_position"


        // 资源类型 1 图片
        const val SOURCE_TYPE_IMG = 1


        // 资源类型 2 视频
        const val SOURCE_TYPE_VIDEO = 2

        // 口播类型 1 课后 2 课中
        const val KOUBO_TYPE_AFTER = 1

        const val KOUBO_TYPE_LIVE = 2

        // 1-开始 5-结束
        const val OPTYPE_START = 1
        const val OPTYPE_END = 5
    }
}
