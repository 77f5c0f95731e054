/*
 * Immutable per-subdirectory flags; by default an entry is neither the only child nor the last,
 * and its children are not unlocked.
 */
package com.dradenor.course_ai.service.menu.model

import androidx.annotation.Keep
import com.dradenor.course_ai.service.menu.utils.AIConst

@Keep
data class SubDirExt(
    val onlySecondDir: Boolean = false, //是否唯一子目录
    val isLast: Boolean = false, //是否最后一个
    val completeStatus: Int = AIConst.UNLOCK_ZERO //下级全锁定状态
)
