package com.baidu.media

import kotlin.reflect.KClass

class TypeKey(private val type: KClass<*>) : ValueProvider2 {

    override val value = getCachedName(type)

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // This compares exact classes, so a subclass instance never equals a TypeKey. Equality and
        // hash use only the cached name.
        if (other == null || this::class != other::class) {
            return false
        }
        return value == (other as TypeKey).value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String = "q:'$value'"
}
