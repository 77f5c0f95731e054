/*
 * Picks the in-class display scale from the device type and a device UI config check.
 */
package com.dradenor.yike.mvp.plugin.aibanxue

import android.content.Context
import com.baidu.media.ScreenAdaptUtil

object ScaleUtil {
    fun getInClassScale(context: Context): Float{
        // 上课态ai外放的缩放
        val scale = if(AiBxDeviceTypeUtil.isTabletDevice(context)){
            // Tablets scale by screen width and phones by screen height, each through
            // ScreenAdaptUtil with a fixed base.
            ScreenAdaptUtil.getWidthScale(623).toFloat() / 1.125f
        }else{
            ScreenAdaptUtil.getHeightScale(360).toFloat()
        }
        // A matching device gets a fixed 1.1, whatever the tablet check computed above.
        return if(zbkBxDeviceUIConfig.deviceIsMatch()){
            1.1f
        }else{
            scale
        }
    }
}
