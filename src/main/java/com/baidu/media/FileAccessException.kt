/*
 * Marks a file access failure, forwarding file, optional other file and reason to FileException.
 */
package com.baidu.media

import java.io.File

class FileAccessException
constructor(
    file: File,
    other: File? = null,
    reason: String? = null
) : FileException(file, other, reason) {

}
