/*
 * Builds the FrameLayout.LayoutParams that LottieShowView applies to its click overlay. In
 * full-screen mode it copies the video full-screen size and margins from RcdInClassSizeUtils.
 * Otherwise it takes the course container's size and margins and adds the offsets that center the
 * room container on the screen.
 */
package com.dradenor.yike.mvp.plugin.lottie.view

import android.view.ViewGroup
import android.widget.FrameLayout
import com.baidu.media.ControllerProvider
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.yike.mvp.plugin.lottie.MixLottieLog.L
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService
import com.dradenor.yike.mvp.record.uiconfig.RcdInClassSizeUtils

/**
 * Description：计算点击区域布局信息
 *
 */
object MixLottieSizeUtil {
    const val TAG = "MixLottieSizeUtil"

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 获取布局
     *
     * @param isFull true 全屏
     */
    fun getLayoutParam(isFull: Boolean): FrameLayout.LayoutParams {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // computed one.
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>((if (isFull) 1 else 0).toByte()), this, changeQuickRedirect, false, 72755, arrayOf<Class<*>>(Boolean::class.java), FrameLayout.LayoutParams::class.java)
        if (result.isSupported) {
            return result.result as FrameLayout.LayoutParams
        }
        var clickW = 0
        var clickH = 0
        var clickLM = 0
        var clickTM = 0
        if (isFull) {
            val size = RcdInClassSizeUtils.getInstance()
                    .videoFullScreenSize
            clickW = size.width
            clickH = size.height
            clickLM = size.leftMargin
            clickTM = size.topMargin
        } else {
            val manager = ControllerProvider.getInstance()
                    .getManager(IClassRoomContainerService::class.java)
            var marginH = 0
            var marginW = 0
            val roomLp = manager?.roomContainer?.layoutParams
            if (roomLp != null) {
                // Half the gap between screen and room container on each axis. Example: screen
                // width 1920 and room width 1600 give marginW 160.
                marginW = (RcdInClassSizeUtils.getScreenWidth() - roomLp.width) / 2
                marginH = (RcdInClassSizeUtils.getScreenHeight() - roomLp.height) / 2
            }
            // Example: a course leftMargin of 40 with marginW 160 gives a final leftMargin of 200.
            val lp = manager?.courseContainer?.layoutParams
            if (lp != null) {
                clickW = lp.width
                clickH = lp.height
                val flp = lp as FrameLayout.LayoutParams
                clickLM = flp.leftMargin + marginW
                clickTM = flp.topMargin + marginH
            } else {
                // Without course layout params, the overlay fills its parent and keeps only the
                // centering offsets as margins.
                clickW = ViewGroup.LayoutParams.MATCH_PARENT
                clickH = ViewGroup.LayoutParams.MATCH_PARENT
                clickLM = marginW
                clickTM = marginH
            }
        }
        L.e(TAG, "敲黑板的位置信息：w=" + clickW + ",h=" + clickH + ",lefMargin=" + clickLM + ",topMargin=" + clickTM)
        // All four values stay 0 only in the non-full branch when the course container has zero
        // size and zero margins.
        val clickLayoutParam = FrameLayout.LayoutParams(clickW, clickH)
        clickLayoutParam.leftMargin = clickLM
        clickLayoutParam.topMargin = clickTM
        return clickLayoutParam
    }
}
