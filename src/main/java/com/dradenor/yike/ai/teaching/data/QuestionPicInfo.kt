/*
 * Describes one question picture by url, tid and path, with two mutable flags tracking whether it
 * is answered and visible.
 */
package com.dradenor.yike.ai.teaching.data

data class QuestionPicInfo(
    val url: String = "",
    val tid: String = "",
    val path: String = "",
    var isAnswered: Boolean = false, //是否已回答
    var isVisible: Boolean = true // 是否可见
) {
    override fun toString(): String {
        return "QuestionPicInfo(url=$url, tid=$tid, path=$path, isAnswered=$isAnswered, isVisible=$isVisible)"
    }
}
