package com.baidu.media

import android.content.ComponentCallbacks

fun ComponentCallbacks.getScope(): KoinScope {
    // The first match wins: ScopeOwner, then ValueSource, then the component's Koin root,
    // otherwise the global root.
    return when {
        this is ScopeOwner -> scope
        this is ValueSource -> valueSource
        this is KoinComponent -> getKoin().scopeRegistry.rootScope
        else -> KoinManager.get().scopeRegistry.rootScope
    }
}
