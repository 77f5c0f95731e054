package com.baidu.media

import java.io.File

/**
 * Only the file is required; other and reason default to null.
 */
class FileHolder(
    file: File,
    other: File? = null,
    reason: String? = null
) : FileHolderBase(file, other, reason)
