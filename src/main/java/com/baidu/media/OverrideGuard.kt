package com.baidu.media

import org.koin.core.error.DefinitionOverrideException

/**
 * Reports a second definition registered under a key that is already taken.
 */
object OverrideGuard {
    /** Always throws [DefinitionOverrideException] naming the factory's definition and the key. */
    fun reportDuplicate(factory: BeanFactory<*>, mapping: String) {
        throw DefinitionOverrideException(
            "Already existing definition for ${factory.getBeanDefinition()} at $mapping"
        )
    }
}
