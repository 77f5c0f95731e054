/*
 * Inflates gzip-compressed bytes into a new array, unless PatchProxy reports that it handled the
 * call, in which case its result is returned instead.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPInputStream

object GzipUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @Throws(IOException::class)
    fun decompress(bytes: ByteArray): ByteArray {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(bytes), this, changeQuickRedirect, false, 37282,
            arrayOf<Class<*>?>(ByteArray::class.java), ByteArray::class.java
        )
        if (result.isSupported) {
            return result.result as ByteArray
        }
        // Empty input comes back as the same array, because GZIPInputStream would otherwise fail
        // while reading the missing header.
        if (bytes.size == 0) {
            return bytes
        }
        val inputStream = ByteArrayInputStream(bytes)
        val outputStream = ByteArrayOutputStream()
        GZIPInputStream(inputStream).use { gzipInputStream ->
            val buffer = ByteArray(8192)
            var n: Int
            // Each pass copies at most 8192 inflated bytes until read returns -1; a corrupt stream
            // throws IOException out of use, which still closes the stream.
            while ((gzipInputStream.read(buffer).also { n = it }) != -1) {
                outputStream.write(buffer, 0, n)
            }
        }
        return outputStream.toByteArray()
    }
}
