/*
 * Bundles the inputs for creating a view model: its class, an optional qualifier, state and
 * parameter suppliers, a store owner and an optional registry owner.
 */
package com.baidu.media

import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.reflect.KClass

class ViewModelParams<T : Any>(
    val clazz: KClass<T>,
    val qualifier: ValueProvider2?,
    val state: (() -> Bundle)?,
    val parameters: (() -> KoinParameters)?,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    val registryOwner: SavedStateRegistryOwner?)
