package com.baidu.media

/**
 * A class that reaches the dependency-injection container: the Koin library's component interface under the name
 * this package uses (its getKoin() asks the global container each time; see KoinApp).
 */
typealias KoinComponent = org.koin.core.component.KoinComponent
