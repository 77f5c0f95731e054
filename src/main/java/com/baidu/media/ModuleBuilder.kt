/*
 * Builds an InitializerRegistry and runs the given block with it as receiver.
 */
package com.baidu.media

fun buildModule(
    createdAtStart: Boolean = false,
    moduleDeclaration: InitializerRegistry.() -> Unit
): InitializerRegistry {
    return InitializerRegistry(createdAtStart).apply(moduleDeclaration)
}
