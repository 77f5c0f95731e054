/*
 * Event kinds whose getValue returns the integer code as text, so CUSTOM gives "2".
 */
package com.dradenor.doraemon.common.constant

enum class EventType(name: String?, private val value: Int) {
    PRESET("preset", 1),
    CUSTOM("custom", 2);

    fun getValue(): String {
        return "" + value
    }
}
