/*
 * Builds a ViewModelProvider.Factory for CircleVirtualManViewModel, drawing dependencies from the
 * activity's scope with the given qualifier and parameter supplier.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.baidu.media.KoinParameters
import com.baidu.media.ValueProvider2
import com.baidu.media.createViewModelFactory
import com.baidu.media.getScope
import com.syronix.iot.aiteacher.question.fundamental.viewmodel.CircleVirtualManViewModel

internal class ViewModelFactoryProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: ValueProvider2,
    private val parameters: () -> KoinParameters,
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The scope is looked up again on every invoke rather than captured when the provider is
        // constructed.
        val scope = activity.getScope()
        // Passes the stored owner, qualifier and parameter supplier as they are, with null before
        // the scope.
        return createViewModelFactory(
            owner,
            CircleVirtualManViewModel::class,
            qualifier,
            parameters,
            null,
            scope
        )
    }
}
