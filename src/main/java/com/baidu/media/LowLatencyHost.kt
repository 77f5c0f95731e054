/*
 * Host contract that hands out a nullable low-latency layout and a non-null canvas provider.
 */
package com.baidu.media

import com.syronix.iot.pad.zphandwrite.opengl.view.H5LowLatencyLayout

interface LowLatencyHost {
    fun getLayout(): H5LowLatencyLayout?
    fun getController(): LowLatencyCanvasProvider
}
