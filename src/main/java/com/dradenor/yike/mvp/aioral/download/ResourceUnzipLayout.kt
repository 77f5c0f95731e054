/*
 * Holds the unzip target directories plus the ready-marker and cleanup paths, which both default
 * to actualUnzipDir.
 */
package com.dradenor.yike.mvp.aioral.download

import java.io.File

internal data class ResourceUnzipLayout(
    val preparedUnzipDir: File,
    val actualUnzipDir: File,
    val readyFile: File = actualUnzipDir,
    val cleanupDir: File = actualUnzipDir
)
