/*
 * Copies a gallery image into the camera photo file off the main thread. It then decodes a small
 * thumbnail from that file and shows it on the fragment's gallery button.
 */
package com.dradenor.fusesearch.camera

import android.net.Uri

import com.baidu.homework.common.utils.BitmapUtil
import com.dradenor.fusesearch.utils.PhotoFileUtils
import com.dradenor.fusesearch.utils.PhotoUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.File

/**
 * 相册媒体回调，缩略图加载异步任务
 */
class AlbumMediaCallbackTask(
    private val fragment: FusePhotographFragment,
    private val uri: Uri
) {
    suspend operator fun invoke() {
        val thumbnail = withContext(Dispatchers.Default) {
            // Any failure in copying or decoding becomes null, so nothing is shown.
            runCatching {
                CameraUtil.copyGalleryImage(fragment.activity, uri, PhotoFileUtils.getPhotoFile(PhotoUtils.PhotoId.CAMERA))
                val path = PhotoFileUtils.getPhotoFile(PhotoUtils.PhotoId.CAMERA).absolutePath
                BitmapUtil.getThumbnailBitmapFromFile(File(path), 100, 100)
            }.getOrNull()
        }
        if (thumbnail != null) {
            // Runs back in the caller's context after withContext returns, so the view is updated
            // there.
            fragment.cameraControl.cameraGallery?.setImageBitmap(thumbnail)
            // Set only when a thumbnail was shown; it stays unchanged on failure.
            fragment.mIsThumbnailLoaded = true
        }
    }
}
