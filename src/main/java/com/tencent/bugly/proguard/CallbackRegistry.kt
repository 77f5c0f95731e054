/*
 * Keeps one shared CallbackList per listener type in a singleton, exposed as static fields for
 * Java callers; callers work through each list's items, copyItems and pickItem.
 */
package com.tencent.bugly.proguard

import androidx.annotation.RestrictTo
import com.tencent.rmonitor.base.plugin.listener.ICustomDataCollector
import com.tencent.rmonitor.base.plugin.listener.ICustomDataCollectorForIssue

/**
 * Holds the registered listener lists, one per listener type.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object CallbackRegistry {

    @JvmField
    val kxCallbacks = CallbackList<kx>()
    @JvmField
    val kvCallbacks = CallbackList<kv>()
    @JvmField
    val ksCallbacks = CallbackList<ks>()
    @JvmField
    val kuCallbacks = CallbackList<ku>()
    @JvmField
    val ktCallbacks = CallbackList<kt>()
    /**
     * Three separate lists share the ko element type, so an entry added to one is not seen by the
     * others.
     */
    @JvmField
    val koListA = CallbackList<ko>()
    @JvmField
    val koListB = CallbackList<ko>()
    /**
     * The only var field, so this list can be swapped out whole; holders of the old instance keep
     * using it.
     */
    @JvmField
    var kqCallbacks = CallbackList<kq>()
    @JvmField
    val koListC = CallbackList<ko>()
    @JvmField
    val krCallbacks = CallbackList<kr>()
    @JvmField
    val kpCallbacks = CallbackList<kp>()
    @JvmField
    val kzCallbacks = CallbackList<kz>()
    @JvmField
    val customDataCollectors = CallbackList<ICustomDataCollector>()
    @JvmField
    val customDataCollectorsForIssue = CallbackList<ICustomDataCollectorForIssue>()
    @JvmField
    val kyCallbacks = CallbackList<ky>()

}
