/*
 * Extension helpers that reach an activity's low-latency layout and, through it, its panel tool
 * configuration manager; both return null when the activity cannot provide one.
 */
package com.baidu.media

import android.app.Activity
import com.syronix.iot.pad.zphandwrite.config.PanelToolConfigManager
import com.syronix.iot.pad.zphandwrite.opengl.view.H5LowLatencyLayout
import com.syronix.iot.zphybrid.ZpWebActivity

fun Activity.findLowLatencyLayout(): H5LowLatencyLayout? {
    val activity = when {
        // A ZpWebActivity that is not also a LowLatencyHost passes this check but still yields
        // null at the cast below.
        this is ZpWebActivity || this is LowLatencyHost -> this
        else -> {
            DebugLog.logInfo(LowLatencyLogger.tag, "activity is not support")
            null
        }
    }
    return (activity as? LowLatencyHost)?.getLayout()
}


fun Activity.findPanelToolConfigManager(): PanelToolConfigManager? {
    val layout = findLowLatencyLayout()
    return layout?.panelToolConfigManager
}
