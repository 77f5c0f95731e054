/*
 * Declares a module-level InitializerRegistry, built by buildModule from an empty block.
 */
package com.baidu.media

val module: InitializerRegistry = buildModule {
}
