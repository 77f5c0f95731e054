/*
 * Holds one URL to check, the URL that referred it and the app id, and derives the requested host
 * and whether the load is top-level.
 */
package com.syronix.hybrid.safe

import com.baidu.homework.base.BaseAppManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * appId defaults to BaseAppManager.getAppId(), which is read once when the request is built.
 */
class SafeUrlCheckRequest(
    val appId: String = BaseAppManager.getAppId(),
    val refUrl: String,
    val requestUrl: String
) {

    val domain = SafeUrlUtil.getHost(requestUrl)

    val isMainFrame: Boolean
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any>(),
                this,
                changeQuickRedirect,
                false,
                26097,
                emptyArray<Class<*>>(),
                Boolean::class.javaPrimitiveType
            )
            return if (result.isSupported) {
                (result.result as Boolean)
            } else {
                // Main frame means the same exact string in both fields: "a/b" and "a/b" give
                // true, while "a/b" and "a/c" give false. An installed PatchProxy redirect can
                // override this result.
                refUrl == requestUrl
            }
        }

    companion object {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
