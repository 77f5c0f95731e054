/*
 * Holds a nullable locked value and prints it as Empty[value].
 */
package com.baidu.media

class EmptyState(@JvmField val locked: Any?) {
    override fun toString(): String {
        return "Empty[$locked]"
    }
}
