package com.baidu.media

/**
 * The dependency-injection container these helpers hand around (modules, scopes, instances): the Koin library's
 * container class under the name this package uses.
 */
typealias KoinApp = org.koin.core.Koin
