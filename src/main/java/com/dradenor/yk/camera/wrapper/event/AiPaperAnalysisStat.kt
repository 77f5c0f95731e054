/*
 * Sends the KCU_005 statistics event, with no parameters, through StatEventGroup each time
 * statSubmit is called.
 */
package com.dradenor.yk.camera.wrapper.event

import com.baidu.media.LogEvent
import com.baidu.media.StatEventGroup

object AiPaperAnalysisStat {
    private val KCU_005 =
        LogEvent("照片上传提交","KCU_005")

    fun statSubmit() {
        StatEventGroup.send(KCU_005)
    }
}
