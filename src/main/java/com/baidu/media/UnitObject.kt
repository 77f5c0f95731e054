/*
 * Singleton object whose toString returns "kotlin.Unit", the same text as Kotlin's Unit.
 */
package com.baidu.media

object UnitObject {
    override fun toString() = "kotlin.Unit"
}
