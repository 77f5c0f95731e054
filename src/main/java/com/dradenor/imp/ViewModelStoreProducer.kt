/*
 * Supplies a ComponentActivity's ViewModelStore when invoked, so ViewModel lookups use that
 * activity's store. A Robust patch result takes precedence when one is reported.
 */
package com.dradenor.imp

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import com.baidu.media.LambdaBase
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ViewModelStoreProducer(private val activity: ComponentActivity) : LambdaBase<ViewModelStore>(0),
    Function0<ViewModelStore> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): ViewModelStore {
        val patchProxyResult = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            51595,
            emptyArray<Class<*>>(),
            ViewModelStore::class.java
        )
        // The store is read from the activity on every call, not captured at construction. A
        // patched result that is not a ViewModelStore fails the cast.
        return if (patchProxyResult.isSupported) patchProxyResult.result as ViewModelStore else activity.viewModelStore
    }
}
