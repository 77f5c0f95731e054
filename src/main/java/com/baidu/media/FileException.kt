package com.baidu.media

import java.io.File

/**
 * An exception that is thrown when a file-system error happens on an attempt to perform a file
 * system operation.
 *
 * @param file a file that caused the file system operation to fail.
 * @param other secondary file involved in the operation if any. For example, the target file when moving a file.
 * @param reason the reason why the file system operation failed if specified.
 */
open class FileException(file: File, other: File? = null, reason: String? = null) :
    FileSystemException(file, other, reason)
