/*
 * Contract for registering InitializerRegistry modules, one at a time or as a list, and getting
 * the KoinApp.
 */
package com.baidu.media

interface KoinModuleHolder {
    fun addModule(module: InitializerRegistry)
    fun loadModules(modules: List<InitializerRegistry>)
    fun get(): KoinApp
}
