/*
 * Builds a ViewModelProvider.Factory by packing the class, qualifier, parameter and state
 * suppliers and the owner into ViewModelParams, then passing them with the scope to
 * ViewModelFactories.create.
 */
package com.baidu.media

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.reflect.KClass

fun <T : ViewModel> createViewModelFactory(
    owner: ViewModelStoreOwner,
    clazz: KClass<T>,
    qualifier: ValueProvider2?,
    parameters: (() -> KoinParameters)?,
    state: (() -> Bundle)?,
    scope: KoinScope
): ViewModelProvider.Factory {
    // The owner is also passed as the saved-state registry owner, but only when a state supplier
    // exists and the owner implements SavedStateRegistryOwner; otherwise that argument is null.
    return ViewModelFactories.create(
        scope,
        ViewModelParams(
            clazz,
            qualifier,
            state,
            parameters,
            owner,
            if (state != null && owner is SavedStateRegistryOwner) owner else null
        )
    )
}
