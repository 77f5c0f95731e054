package com.baidu.media

class ClassReference(
    private val jClass: Class<*>,
    private val moduleName: String
) : ReflectOwner {
    override val targetClass: Class<*>
        get() = jClass

    /**
     * Equality and hash use only the wrapped class, so moduleName never affects comparison.
     */
    override fun equals(other: Any?): Boolean {
        return other is ClassReference && targetClass == other.targetClass
    }

    override fun hashCode(): Int {
        return targetClass.hashCode()
    }

    override fun toString(): String {
        return targetClass.toString() + " (Kotlin reflection is not available)"
    }
}
