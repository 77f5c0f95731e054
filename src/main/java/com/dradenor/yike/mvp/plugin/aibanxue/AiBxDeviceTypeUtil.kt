/*
 * Answers whether the current device should be treated as a tablet, checking the build model
 * before the density-based test. Models that match are logged. The PatchProxy guard can return a
 * redirected Boolean in place of either check.
 */
package com.dradenor.yike.mvp.plugin.aibanxue

import android.content.Context
import android.os.Build
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.dradenor.yike.mvp.aibx.AiBxLog

/**
 * KJR-W09 机型直接按 [Build.MODEL] 视为平板；
 * 其余机型沿用 [ScreenDensityUtil.isTablet] 的判断。
 */
object AiBxDeviceTypeUtil {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun isTabletDevice(context: Context): Boolean {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 69320, arrayOf<Class<*>>(Context::class.java), java.lang.Boolean.TYPE)
        if (result.isSupported) {
            return result.result as Boolean
        }
        val model = Build.MODEL
        // Uses contains() rather than equality, so any model name holding this text counts,
        // including longer variants.
        if (model.contains("KJR-W09")) {
            AiBxLog.L.i("AiBxDeviceTypeUtil", model)
            return true
        }
        return ScreenDensityUtil.isTablet(context)
    }
}
