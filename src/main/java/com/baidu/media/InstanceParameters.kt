package com.baidu.media

/**
 * The optional parameters kept with an app and scope in [KoinScopeHolder]: the Koin library's parameter holder.
 */
typealias InstanceParameters = org.koin.core.parameter.ParametersHolder
