/*
 * Same in-place rotation, but it reads the fragment's imagePath and mDegree at invoke time, not
 * values captured at construction.
 */
package com.dradenor.fusesearch.camera

import com.dradenor.fusesearch.utils.ExifUtils

/**
 * 跳转裁切页，图片旋转异步任务
 */
class GotoCropNewRotateTask(
    private val fragment: FusePhotographFragment
) {
    suspend operator fun invoke() {
        if (fragment.activity != null) {
            ExifUtils.rotateImage90DegreeAndReplace(fragment.activity, fragment.imagePath, fragment.mDegree)
        }
    }
}
