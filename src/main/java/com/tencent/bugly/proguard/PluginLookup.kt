/*
 * Resolves plugins by name. loadPlugin forces the manager to initialize before asking the factory,
 * and any Throwable becomes null.
 */
package com.tencent.bugly.proguard

object PluginLookup {
    @JvmStatic
    fun loadPlugin(pluginName: String): Plugin? {
        return try {
            // Referencing the manager object runs its initializer first.
            PluginManager
            PluginFactory.findPlugin(pluginName)
        } catch (t: Throwable) {
            null
        }
    }

    @JvmStatic
    fun hasPlugin(pluginName: String): Boolean {
        // Answers from the registry alone, without touching the manager or the factory.
        return PluginUtils.isPluginRegistered(pluginName)
    }
}
