package com.baidu.media

/**
 * The parameters passed to a definition when an instance is created (see [createDefault] and ViewModelParams):
 * the Koin library's parameter holder under the name this package uses.
 */
typealias KoinParameters = org.koin.core.parameter.ParametersHolder
