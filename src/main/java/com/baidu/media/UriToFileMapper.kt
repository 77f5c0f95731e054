/*
 * Maps a Uri to a File only when it points at a resolvable local file; any other Uri maps to null.
 */
package com.baidu.media

import android.net.Uri
import java.io.File

class UriToFileMapper : Converter2<Uri, File?> {
    override fun convert(data: Uri, options: CacheOptions): File? {
        if (!isLocalFileUri(data)) {
            return null
        }
        // The check requires a path containing a slash, so path is non-null here.
        return File(data.path!!)
    }

    private fun isLocalFileUri(data: Uri): Boolean {
        return !AppContextHelper.isResourceUri(data) && (data.scheme == null || data.scheme == "file") &&
                data.path.orEmpty().contains('/') && AppContextHelper.resolveFile(data) != null
    }
}
