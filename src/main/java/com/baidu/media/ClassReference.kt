/*
 * Wraps a Java class as a reflection owner; equality and hash code depend only on the wrapped
 * class, so moduleName never affects them.
 */
package com.baidu.media

class ClassReference(
    private val jClass: Class<*>,
    private val moduleName: String
) : ReflectOwner {
    override fun getTargetClass(): Class<*> = jClass

    override fun equals(other: Any?): Boolean {
        return other is ClassReference && getTargetClass() == other.getTargetClass()
    }

    override fun hashCode(): Int {
        return getTargetClass().hashCode()
    }

    override fun toString(): String {
        return getTargetClass().toString() + " (Kotlin reflection is not available)"
    }
}
