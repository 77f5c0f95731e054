/*
 * Before cropping, rotates the image file at filePath in place by the given degree. It is skipped
 * when the fragment has no activity.
 */
package com.dradenor.fusesearch.camera

import com.dradenor.fusesearch.utils.ExifUtils

/**
 * 跳转裁切页，图片旋转异步任务
 */
class GoCropActivityRotateTask(
    private val fragment: FusePhotographFragment,
    private val filePath: String,
    private val degree: Int  // 使用快照时的旋转角度，而不是实时的mDegree
) {
    suspend operator fun invoke() {
        if (fragment.activity != null) {
            ExifUtils.rotateImage90DegreeAndReplace(fragment.activity, filePath, degree)
        }
    }
}
