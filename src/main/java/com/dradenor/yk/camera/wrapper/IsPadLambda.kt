/*
 * Decides whether the app should treat the device as a tablet, and exposes this both as a
 * no-argument function object and as a direct method. invoke first lets an installed Robust patch
 * supply the answer and otherwise defers to isPad. isPad checks its own patch hook the same way
 * before combining the pad-adaptation switch with the screen-density tablet check.
 */
package com.dradenor.yk.camera.wrapper

import com.baidu.media.AppMatrixFacade
import com.baidu.media.LambdaBase
import com.baidu.homework.base.BaseAppManager
import com.baidu.homework.livecommon.util.ScreenDensityUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

object IsPadLambda : LambdaBase<Boolean>(0),
    Function0<Boolean> {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun invoke(): Boolean {
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            81199,
            arrayOf<Class<*>>(),
            Any::class.java
        )
        // A patch result is cast straight to Boolean, so a patch that returns any other type
        // throws here.
        return if (proxy.isSupported) {
            proxy.result as Boolean
        } else isPad()
    }

    /**
     * 是否是平板
     */
    fun isPad(): Boolean {
        var z = false
        val proxy: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            81198,
            arrayOf<Class<*>>(),
            Boolean::class.javaObjectType
        )
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }

        // Both checks must pass, so when pad adaptation is off even a real tablet yields false.
        if (AppMatrixFacade.isAdaptPad2()
            && ScreenDensityUtil.isTablet(BaseAppManager.getApplication())
        ) {
            z = true
        }
        return z
    }
}
