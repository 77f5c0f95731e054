/*
 * Copies the image picked from the gallery into the camera photo file, so later steps read it from
 * that one path.
 */
package com.dradenor.fusesearch.camera

import android.net.Uri

import com.dradenor.fusesearch.utils.PhotoFileUtils
import com.dradenor.fusesearch.utils.PhotoUtils

/**
 * 从图库选择图片后，拷贝图片异步任务
 */
class ActivityResultCopyTask(
    private val fragment: FusePhotographFragment,
    private val uri: Uri
) {
    /**
     * Runs on the caller's dispatcher, because this method does no context switch.
     */
    suspend operator fun invoke() {
        CameraUtil.copyGalleryImage(fragment.activity, uri, PhotoFileUtils.getPhotoFile(PhotoUtils.PhotoId.CAMERA))
    }
}
