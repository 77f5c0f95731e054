/*
 * Copies one gallery image into a numbered camera photo file and adds that file's absolute path to
 * a list shared with other copy jobs.
 */
package com.dradenor.fusesearch.camera

import android.net.Uri
import com.dradenor.fusesearch.utils.PhotoFileUtils
import com.dradenor.fusesearch.utils.PhotoUtils
import kotlinx.coroutines.CoroutineScope
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

internal class CopyGalleryItemToList(
    private val size: AtomicInteger,
    private val fragment: FusePhotographFragment,
    private val item: Uri,
    private val pathList: ArrayList<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // getAndIncrement gives each concurrent copy its own index from the shared counter, so no
        // two jobs ask for the same number.
        val photoFile = PhotoFileUtils.getPhotoFile(
            PhotoUtils.PhotoId.CAMERA, size.getAndIncrement()
        )
        val activity = fragment.activity
        CameraUtil.copyGalleryImage(activity, item, photoFile)
        // The path is added only after the copy call returns, so a throwing copy leaves no entry.
        pathList.add(photoFile.absolutePath)
    }
}
