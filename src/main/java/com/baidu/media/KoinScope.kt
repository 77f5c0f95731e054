package com.baidu.media

/**
 * A scope of the [KoinApp] container that instances are resolved from (its root scope or a component's own):
 * the Koin library's scope class under the name this package uses.
 */
typealias KoinScope = org.koin.core.scope.Scope
