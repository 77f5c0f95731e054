/*
 * Fills outgoing request parameters in place. sign overrides the ParamSignInterceptor hook and
 * hands the mutable parameter map to the injector given at construction.
 */
package com.baidu.media

import android.app.Application
import android.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.http.annotation.InterceptorTag
import java.util.HashMap

/**
 * 公参注入拦截器。
 */
@InterceptorTag(value = 1000)
class CommonParamsInterceptor(
    application: Application,
    /** 业务参数注入函数 */
    private var paramsInjector: (HashMap<String, String>) -> Unit
) : ParamSignInterceptor(application) {
    override fun sign(params: HashMap<String, String>) {
        // A patch that supports this call replaces the whole method, so neither the log line nor
        // the injection happens.
        if (PatchProxy.proxy(arrayOf<Any?>(params), this, changeQuickRedirect, false, 28920, arrayOf<Class<*>>(
                HashMap::class.java), Void.TYPE
            ).isSupported) {
            return
        }
        // This logs before injection, so the log shows only the parameters that were present on
        // entry.
        Log.d("devlog", "applyCommonParams:" + params)
        // 注入业务参数
        paramsInjector(params)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
