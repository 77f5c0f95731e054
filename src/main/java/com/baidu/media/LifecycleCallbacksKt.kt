/*
 * Adds extensions on LifecycleOwner that build either a key-value callback or a user-related
 * key-value callback tied to the receiver's lifecycle. Each extension first asks PatchProxy for a
 * replacement result and constructs the callback only when none is supported.
 */
package com.baidu.media

import androidx.lifecycle.LifecycleOwner
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.pad.supervise.LifecycleKeyValueCallback
import com.syronix.iot.pad.supervise.LifecycleUserRelateValueCallback

/**
 * File-level patch hook shared by both extensions. Because they are top-level functions, they pass
 * null as the instance and true as the static flag.
 */
private var changeQuickRedirect: ChangeQuickRedirect? = null

fun LifecycleOwner.keyValueCallback(): LifecycleKeyValueCallback {
    val patchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 32468, arrayOf(LifecycleOwner::class.java), LifecycleKeyValueCallback::class.java)
    if (patchProxyResult.isSupported) {
        return patchProxyResult.result as LifecycleKeyValueCallback
    }
    return LifecycleKeyValueCallback(this.lifecycle)
}

fun LifecycleOwner.userRelateKeyValueCallback(): LifecycleUserRelateValueCallback {
    val patchProxyResult = PatchProxy.proxy(arrayOf(this), null, changeQuickRedirect, true, 32469, arrayOf(LifecycleOwner::class.java), LifecycleUserRelateValueCallback::class.java)
    if (patchProxyResult.isSupported) {
        return patchProxyResult.result as LifecycleUserRelateValueCallback
    }
    return LifecycleUserRelateValueCallback(this.lifecycle)
}
