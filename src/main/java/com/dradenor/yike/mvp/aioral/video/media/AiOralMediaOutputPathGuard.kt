/*
 * Rejects any output whose canonical path equals the source video or audio file, so outputs cannot
 * overwrite sources.
 */
package com.dradenor.yike.mvp.aioral.video.media

import java.io.File
import java.io.IOException

internal object AiOralMediaOutputPathGuard {
    @Throws(IOException::class)
    fun requireDistinctFromSources(
        sourceVideoFile: File,
        sourceAudioFile: File,
        outputFiles: Collection<File>,
    ) {
        // Resolving canonicalFile can itself throw IOException.
        val sourceFiles = setOf(sourceVideoFile.canonicalFile, sourceAudioFile.canonicalFile)
        require(outputFiles.none { it.canonicalFile in sourceFiles }) {
            "media outputs must not overwrite source files"
        }
    }
}
