/*
 * Fetches a local File by building the result from its okio path, the MIME type looked up from its
 * extension, and po.DISK.
 */
package com.baidu.media

import android.webkit.MimeTypeMap
import com.baidu.media.cl4
import com.baidu.media.e01
import com.baidu.media.f01
import com.baidu.media.pd6
import com.baidu.media.po
import com.baidu.media.pxja
import com.baidu.media.z72
import java.io.File
import okio.Path.Companion.toOkioPath

internal class FileFetcher(private val file: File) : f01 {

    override suspend fun ddddd(): e01 {
        return pd6(
            pxja(file.toOkioPath()),
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension),
            po.DISK,
        )
    }

    /**
     * Ignores options and imageLoader and creates one new fetcher for each file.
     */
    class Factory : f01.ddddd<File> {
        override fun ddddd(data: File, options: cl4, imageLoader: z72): f01 {
            return FileFetcher(data)
        }
    }
}
