/*
 * Source-retained IntDef annotation that limits annotated int fields and parameters to the two
 * microphone states, open (0) and closed (1), for lint checks.
 */
package com.dradenor.yike.mvp.plugin.collectivespeaking.model

import androidx.annotation.IntDef

@IntDef(value = [MicStatus.Companion.MIC_OPEN, MicStatus.Companion.MIC_CLOSE]
)
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
annotation class MicStatus{
    companion object {
        const val  MIC_OPEN = 0   // 打开麦克风
        const val  MIC_CLOSE = 1    // 关闭麦克风
    }
}
