package com.baidu.media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.qualifier.StringQualifier

/**
 * Picks the view-model factory for [ViewModelParams]: Koin's factory, which resolves the view model from the scope's
 * definitions (the qualifier's value names the definition, the parameters are handed to it).
 */
object ViewModelFactories {
    fun <T : ViewModel> create(scope: KoinScope, params: ViewModelParams<T>): ViewModelProvider.Factory {
        return KoinViewModelFactory(
            params.clazz,
            scope,
            params.qualifier?.let { StringQualifier(it.getValue()) },
            params.parameters
        )
    }
}
