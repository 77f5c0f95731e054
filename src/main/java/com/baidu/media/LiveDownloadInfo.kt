/*
 * Serializable download description for one course lesson with its task list.
 */
package com.baidu.media

import java.io.Serializable

data class LiveDownloadInfo(
    val courseId: Long,
    val lessonId: Long,
    val downLoadList: List<TaskInfo>,
    val isCdnSupport: Boolean,
    val downloadSize: Long,
) : Serializable
