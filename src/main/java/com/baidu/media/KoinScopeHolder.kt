/*
 * Groups a KoinApp, a KoinScope and optional InstanceParameters (null by default) in one holder.
 */
package com.baidu.media

class KoinScopeHolder(
    val koin: KoinApp,
    val scope: KoinScope,
    val parameters: InstanceParameters? = null,
)
