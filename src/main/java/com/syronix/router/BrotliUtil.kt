/*
 * Streams a Brotli-compressed file through a fixed buffer into an output file, returning true on
 * success and false after printing any error instead of throwing.
 */
package com.syronix.router

import org.brotli.dec.BrotliInputStream
import java.io.FileInputStream
import java.io.FileOutputStream

object BrotliUtil {
    fun decodeFileWithJava(inputFilePath: String, outputFilePath: String): Boolean {
        try {
            FileInputStream(inputFilePath).use { fis ->
                BrotliInputStream(fis).use { brotliInputStream ->
                    FileOutputStream(outputFilePath).use { fos ->
                        val buffer = ByteArray(8196)
                        var bytesRead: Int
                        // Reading stops when read returns -1, and each write uses only bytesRead
                        // so a short final chunk writes no stale bytes.
                        while (brotliInputStream.read(buffer).also { bytesRead = it } != -1) {
                            fos.write(buffer, 0, bytesRead)
                        }
                    }
                }
            }
            return true
        } catch (t: Throwable) {
            t.printStackTrace()
            return false
        }
    }
}
