/*
 * Writes a JSON string to a file through Android's AtomicFile, so the target is only replaced
 * after the UTF-8 bytes are fully written and synced.
 */
package com.dradenor.yike.mvp.aioral.video.job

import android.util.AtomicFile
import java.io.File
import java.io.FileOutputStream

internal class AndroidAiOralAtomicJsonWriter : AiOralAtomicJsonWriter {
    override fun write(file: File, json: String) {
        val atomicFile = AtomicFile(file)
        var output: FileOutputStream? = null
        try {
            output = atomicFile.startWrite()
            output.write(json.toByteArray(Charsets.UTF_8))
            output.fd.sync()
            atomicFile.finishWrite(output)
        } catch (exception: Exception) {
            if (output != null) {
                // failWrite drops the partial temp file, and any error it throws is ignored so the
                // original exception is rethrown.
                runCatching { atomicFile.failWrite(output) }
            }
            throw exception
        }
    }
}
