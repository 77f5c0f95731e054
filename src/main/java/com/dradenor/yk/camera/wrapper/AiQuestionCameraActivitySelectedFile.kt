package com.dradenor.yk.camera.wrapper

import android.net.Uri
import com.dradenor.yk.camera.wrapper.utils.JYPhotoUtils
import java.io.File

/***************************************  import END ****************************************/
// Copies the picked gallery image into a new photo file; null if anything fails.
internal fun AiQuestionCameraActivity.copySelectedFile(uri: Uri): File? = runCatching {
    // Milliseconds modulo Int.MAX_VALUE fit an Int name; the value restarts every 2147483647 ms,
    // about 24.8 days.
    val photoFileName = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
    JYPhotoUtils.getPhotoFile(photoFileName).also { target ->
        JYPhotoUtils.copyGalleryImage(this, uri, target)
    }
}.getOrNull()
