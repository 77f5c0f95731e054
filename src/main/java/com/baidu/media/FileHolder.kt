package com.baidu.media

import java.io.File

/**
 * A file-system error about [file]; only the file is required, other and reason default to null.
 */
class FileHolder(
    file: File,
    other: File? = null,
    reason: String? = null
) : FileSystemException(file, other, reason)
