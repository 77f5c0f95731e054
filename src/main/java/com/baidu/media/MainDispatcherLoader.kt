package com.baidu.media

import java.util.ServiceLoader

/**
 * Loads the main dispatcher from the highest-priority factory found by [ServiceLoader].
 */
object MainDispatcherLoader {

    @JvmField
    val mainDispatcher: GotoResult

    init {
        // The fast service loader property is read, but its value is not used
        getBooleanValue(
            "kotlinx.coroutines.fast.service.loader",
            true
        )
        // Resolved once, when the object is first initialized; later reads reuse this value.
        mainDispatcher = loadMainDispatcher()
    }


    private fun loadMainDispatcher(): GotoResult {

        return try {
            // Loads through ActionFactory's own class loader, so factories visible to that loader
            // are found.
            val factories =
                ServiceLoader.load<ActionFactory>(
                    ActionFactory::class.java,
                    ActionFactory::class.java.classLoader
                ).iterator().asSequence().toList()
            // Highest getPriority wins; on a tie the first factory found is kept. No factories
            // gives null, so a missing dispatcher is created.
            val maxStrategy =
                factories.maxByOrNull { it.getPriority() }
            maxStrategy?.let { createDispatcher(it, factories) } ?: createMissingDispatcher()
        } catch (e: Throwable) {
            // Service loader can throw an exception as well
            createMissingDispatcher(e)
        }
    }
}
