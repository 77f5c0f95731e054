/*
 * Pairs a Jpg with an Mp4; equality compares both by their own equals.
 */
package com.baidu.homework.bean

import com.baidu.homework.common.utils.INoProguard

data class Data(
    val jpg: Jpg,
    val mp4: Mp4
) : INoProguard {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Data) return false

        if (jpg != other.jpg) return false
        if (mp4 != other.mp4) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines hashes as 31 * jpg hash + mp4 hash, wrapping on Int overflow.
        var result = jpg.hashCode()
        result = 31 * result + mp4.hashCode()
        return result
    }

}
