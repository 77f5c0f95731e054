/*
 * Picks the Koin scope for a component in this order: its own scope, then a ValueSource's
 * valueSource, then the root scope of its Koin, else the global context's root scope.
 */
package com.baidu.media

import android.content.ComponentCallbacks
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext

@OptIn(KoinInternalApi::class)
fun ComponentCallbacks.getScope(): KoinScope {
    return when {
        this is KoinScopeComponent -> scope
        this is ValueSource -> valueSource
        this is KoinComponent -> getKoin().scopeRegistry.rootScope
        else -> GlobalContext.get().scopeRegistry.rootScope
    }
}
