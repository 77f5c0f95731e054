/*
 * Checks an object's type by class name via reflection and labels an object by its runtime class.
 */
package com.tencent.bugly.proguard

object TypeUtil {
    @JvmStatic
    fun isInstanceOf(obj: Any?, className: String): Boolean {
        if (obj == null) return false
        return try {
            val clazz = Class.forName(className)
            clazz.isInstance(obj)
        } catch (e: ClassNotFoundException) {
            // An unknown class name yields false rather than throwing.
            false
        }
    }

    @JvmStatic
    fun describeObject(obj: Any, index: Int?): String {
        // E.g. a String with index 2 gives "java.lang.String[2]".
        return index?.let { "${obj.javaClass.name}[$it]" } ?: obj.javaClass.name
    }
}
