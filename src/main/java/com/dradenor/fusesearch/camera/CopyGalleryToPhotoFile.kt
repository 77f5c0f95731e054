/*
 * Coroutine body that takes one gallery image by URI and copies it into the camera photo file.
 */
package com.dradenor.fusesearch.camera

import android.net.Uri
import com.dradenor.fusesearch.utils.PhotoFileUtils
import com.dradenor.fusesearch.utils.PhotoUtils
import kotlinx.coroutines.CoroutineScope

/**
 *  将相册图片复制到拍照文件
 */
internal class CopyGalleryToPhotoFile(
    private val fragment: FusePhotographFragment,
    private val uri: Uri
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The index-less overload is used, so the target file does not depend on any shared
        // counter as in the list copy.
        val photoFile =
            PhotoFileUtils.getPhotoFile(PhotoUtils.PhotoId.CAMERA)
        val activity = fragment.activity
        CameraUtil.copyGalleryImage(activity, uri, photoFile)
    }
}
