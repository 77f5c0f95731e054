package com.baidu.media

import android.graphics.Rect
import com.syronix.iot.zphybrid.utils.WriteCanvasManager

/**
 * 写作画布核心控制器接口
 */
interface WriteCanvasController {
    /**
     * 初始化多个画布
     */
    fun setupCanvases(
        canvasCount: Int,
        marginInPixel: Int,
        rect: Rect,
        width: Int,
        height: Int,
        isAutoIdentificationPen: Boolean,
        isReportPoint: Boolean,
        viewMode: Int,
        isPenPressureEnabled: Boolean
    )
    
    /**
     * 初始化单个画布
     */
    fun setupCanvas(
        rect: Rect,
        width: Int,
        height: Int,
        isAutoIdentificationPen: Boolean,
        isReportPoint: Boolean,
        viewMode: Int,
        isPenPressureEnabled: Boolean
    )

    /**
     * 动态更新画布尺寸
     */
    fun updateCanvasSize(rect: Rect?, canvasWidth: Int?, canvasHeight: Int?, index: Int)
    
    /**
     * 更新画布矩形
     */
    fun updateCanvasRect(rect: Rect?, canvasWidth: Int?, canvasHeight: Int?)

    /**
     * 获取各画布的管理器
     */
    fun getCanvasManagers(): Map<Int, WriteCanvasManager>
    
    /**
     * 获取当前画布管理器
     */
    fun getCurrentCanvasManager(): WriteCanvasManager?

    fun release()
}
