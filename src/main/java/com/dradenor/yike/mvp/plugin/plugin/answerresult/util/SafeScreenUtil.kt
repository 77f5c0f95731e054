/*
 * Supplies screen sizes, density and dp/sp/px conversions, and uses the application context
 * wherever no context is passed. The size and density readers keep their first positive result in
 * private fields on this object, so later calls return it without asking the system again.
 * getRealScreenWidth is the exception: it re-reads and overwrites its field on every call, and the
 * width cache is also bypassed on one device model. When a system query throws, the size and
 * density lookups fall back to the application's resource display metrics, and the unit
 * conversions are all delegated to ScreenUtil.
 */
package com.dradenor.yike.mvp.plugin.plugin.answerresult.util

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager

import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.common.ui.util.ScreenUtil
import com.baidu.homework.common.utils.DeviceHelper

object SafeScreenUtil {
    /**
     * Zero means a cache field is still unfilled, so a lookup that returns 0 is repeated on the
     * next call; sRealScreenWidth is written by getRealScreenWidth on every call and is never read
     * back as a cache.
     */
    private var sScreenWidth: Int = 0
    private var sRealScreenWidth: Int = 0
    private var sScreenHeight: Int = 0
    private var sRealScreenHeight: Int = 0
    private var sScreenDensity: Float = 0.toFloat()

    /**
     * Fallback width that getRealScreenWidth uses when its window query throws.
     */
    val defaultScreenWidth: Int
        get() = BaseAppManager.getApplication().resources.displayMetrics.widthPixels

    fun getRealScreenWidth(context: Context?): Int {
        var ctx = context
        // A null context falls back to the application context.
        if (ctx == null) {
            ctx = BaseAppManager.getApplication()
        }
        val wm = ctx!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // On API 30 (R) and later, the current window's bounds are used; older versions read the
        // default display's real metrics, which include the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val windowMetrics = wm.currentWindowMetrics
                sRealScreenWidth = windowMetrics.bounds.width()
            } catch (e: Exception) {
                sRealScreenWidth = defaultScreenWidth
            }

        } else {
            try {
                val display = wm.defaultDisplay
                val displayMetrics = DisplayMetrics()
                display.getRealMetrics(displayMetrics)
                sRealScreenWidth = displayMetrics.widthPixels
            } catch (e: Exception) {
                sRealScreenWidth = defaultScreenWidth
            }

        }
        return sRealScreenWidth
    }

    val realScreenHeight: Int
        get() {
            // The value is kept after the first positive read, and unlike getRealScreenWidth it
            // always comes from the default display, even on API 30 and later.
            if (sRealScreenHeight > 0) {
                return sRealScreenHeight
            }
            try {
                val context = BaseAppManager.getApplication()
                val windowManager =  context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = windowManager.defaultDisplay
                val dm = DisplayMetrics()
                display.getRealMetrics(dm)
                sRealScreenHeight = dm.heightPixels
            } catch (e: Exception) {
                sRealScreenHeight = BaseAppManager.getApplication().resources.displayMetrics.heightPixels
            }

            return sRealScreenHeight
        }

    val screenDensity: Float
        get() = getScreenDensity(BaseAppManager.getApplication())

    val screenHeight: Int
        get() = getScreenHeight(BaseAppManager.getApplication())

    val screenSize: String
        get() {
            // Height comes first, and it is the full-display value while width comes from
            // getScreenWidth; for example, a real height of 2400 and a width of 1080 give
            // "2400x1080".
            val height = realScreenHeight
            val width = screenWidth
            return height.toString() + "x" + width
        }

    val screenWidth: Int
        get() = getScreenWidth(BaseAppManager.getApplication())

    /**
     * 获取虚拟按钮的高度
     * @param activity Activity对象
     * @return 当有虚拟按钮时，返回虚拟按钮的高度，其它情况返回小于等于0的值
     */
    fun getVirtualNaviBarHeight(activity: Activity): Int {
        val outRect = Rect()
        val decorView = activity.window.decorView
        decorView.getWindowVisibleDisplayFrame(outRect)
        // Full display height minus the bottom of the visible frame; for example, 2400 minus 2274
        // gives 126, and with no bar at the bottom the result is 0 or negative.
        return realScreenHeight - outRect.bottom
    }

    fun getActivityWindowWidth(activity: Activity?): Int {
        val res = activity?.resources
        // Uses the activity's own resources, and falls back to the cached app-wide width when the
        // activity or its metrics are null.
        return if (res != null && res.displayMetrics != null) {
            res.displayMetrics.widthPixels
        } else screenWidth
    }

    fun getActivityWindowHeight(activity: Activity?): Int {
        val res = activity?.resources
        return if (res != null && res.displayMetrics != null) {
            res.displayMetrics.heightPixels
        } else screenHeight
    }

    /**
     * The overloads without a context pass the application context, and the conversion math is
     * done by ScreenUtil.
     */
    fun dp2px(dp: Float): Int {
        return dp2px(BaseAppManager.getApplication(), dp)
    }

    fun px2dp(px: Float): Int {
        return px2dp(BaseAppManager.getApplication(), px)
    }

    fun sp2px(spValue: Float): Int {
        return sp2px(BaseAppManager.getApplication(), spValue)
    }

    fun px2sp(pxValue: Float): Int {
        return px2sp(BaseAppManager.getApplication(), pxValue)
    }

    fun dp2px(context: Context, dp: Float): Int {
        return ScreenUtil.dp2px(context, dp)
    }

    fun px2dp(context: Context, px: Float): Int {
        return ScreenUtil.px2dp(context, px)
    }

    fun sp2px(context: Context, spValue: Float): Int {
        return ScreenUtil.sp2px(context, spValue)
    }

    fun px2sp(context: Context, pxValue: Float): Int {
        return ScreenUtil.px2sp(context, pxValue)
    }

    fun getScreenDensity(context: Context): Float {
        // Density is read once and kept, so a later configuration change is not picked up.
        if (sScreenDensity > 0) {
            return sScreenDensity
        }
        try {
            sScreenDensity = DeviceHelper.getScreenDensity(DeviceHelper.getDisplayMetrics(context))
        } catch (e: Exception) {
            sScreenDensity = context.resources.displayMetrics.density
        }

        return sScreenDensity
    }

    fun getScreenHeight(context: Context): Int {
        if (sScreenHeight > 0) {
            return sScreenHeight
        }
        try {
            sScreenHeight = DeviceHelper.getScreenHeight(DeviceHelper.getDisplayMetrics(context))
        } catch (e: Exception) {
            sScreenHeight = context.resources.displayMetrics.heightPixels
        }

        return sScreenHeight
    }

    fun getScreenWidth(context: Context): Int {
        // The cached width is not reused on this device model
        if (sScreenWidth > 0) {
            // Every other model returns the first positive width for the rest of the process.
            if (Build.MODEL != "TAH-AN00m") {
                return sScreenWidth
            }
        }
        try {
            sScreenWidth = DeviceHelper.getScreenWidth(DeviceHelper.getDisplayMetrics(context))
        } catch (e: Exception) {
            sScreenWidth = context.resources.displayMetrics.widthPixels
        }

        return sScreenWidth
    }

    fun getMultiWindowMode(activity: Activity): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果系统为android N及以上
            activity.isInMultiWindowMode
        } else false
        //否则为false,即不支持分屏
    }
}
