/*
 * Contract for writing a JSON string to a file, which may throw IOException.
 */
package com.dradenor.yike.mvp.aioral.video.job

import java.io.File
import java.io.IOException

interface AiOralAtomicJsonWriter {
    @Throws(IOException::class)
    fun write(file: File, json: String)
}
