/*
 * Holds a single process-wide StepRecorder shared by every caller.
 */
package com.dradenor.voice.util

import com.dradenor.infra.step.StepRecorder

/**
 * 步骤记录工具类
 */
internal object StepUtils {
    @JvmStatic
    val stepRecorder = StepRecorder()
}
