/*
 * Describes a video file by id, name, HeaderX and url, with equality and hashing over all four
 * fields.
 */
package com.baidu.homework.bean

import com.baidu.homework.common.utils.INoProguard

data class Mp4(
    val fileId: String,
    val fileName: String,
    val header: HeaderX,
    val url: String
) : INoProguard {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Mp4) return false

        if (fileId != other.fileId) return false
        if (fileName != other.fileName) return false
        if (header != other.header) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running hash by 31 before adding the next field; with field
        // hashes 1, 0, 0, 0 the result is 29791.
        var result = fileId.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + url.hashCode()
        return result
    }

}
