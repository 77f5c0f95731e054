/*
 * Holds one exam's page list, serialized as a whole for note submission.
 */
package com.dradenor.yk.camera.wrapper.inroom

import com.baidu.homework.common.utils.INoProguard

data class UserAnswerData(
    val examId: Long,
    val examType: Int,
    val pageInfos: MutableList<UserPageInfo>
) : INoProguard
