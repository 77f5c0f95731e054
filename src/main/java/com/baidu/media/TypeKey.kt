/*
 * Keys a Kotlin class by its cached name, which getValue also returns. Equality and hashing use
 * only that name and not the KClass itself, so two keys are equal exactly when both are TypeKey
 * and their names match.
 */
package com.baidu.media

import kotlin.reflect.KClass

class TypeKey(private val type: KClass<*>) : ValueProvider2 {

    private val name = type.getCachedName()

    override fun getValue(): String = name

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || this::class != other::class) {
            return false
        }
        return name == (other as TypeKey).name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String = "q:'$name'"
}
