/*
 * Holds a single process-wide one-shot flag: once hasClickPermissionCameraPeople is set, the next
 * check returns true exactly once, so the view is kept.
 */
package com.dradenor.yike.mvp.plugin.own

import com.baidu.media.TaggedLogger

/**
 * 判断AiMyView是否应该移除的 工具类
 */
object AiMyViewUtil {

    var Log : TaggedLogger = TaggedLogger("AiMyViewUtil", true)

    var hasClickPermissionCameraPeople = false

    /**
     * 数字人正在申请权限时返回true并重置标记，此时不移除view
     */
    fun checkInPeoplePermissionClick() : Boolean {
        if (hasClickPermissionCameraPeople){
            hasClickPermissionCameraPeople = false
            Log.e("","数字人当前正在申请权限，不移除view")
            return true
        }
        return false
    }


}
