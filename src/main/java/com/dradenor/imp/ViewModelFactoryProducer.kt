/*
 * Supplies the ViewModelProvider.Factory for a ComponentActivity when it is invoked. Each call
 * returns the activity's default factory, unless a Robust patch supplies a result instead.
 */
package com.dradenor.imp

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.baidu.media.LambdaBase
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ViewModelFactoryProducer(private val activity: ComponentActivity) : LambdaBase<ViewModelProvider.Factory>(0),
    Function0<ViewModelProvider.Factory> {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun invoke(): ViewModelProvider.Factory {
        // The last argument gives PatchProxy the expected return type, and a patched result is
        // cast to it below.
        val patchProxyResult = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            51593,
            emptyArray<Class<*>>(),
            ViewModelProvider.Factory::class.java
        )
        return if (patchProxyResult.isSupported) {
            // If a patch returns anything other than a Factory, this cast throws
            // ClassCastException.
            patchProxyResult.result as ViewModelProvider.Factory
        } else activity.defaultViewModelProviderFactory
    }
}
