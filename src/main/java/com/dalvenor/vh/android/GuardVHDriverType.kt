/*
 * Maps each driver type to a fixed Int code, TEXT 1 and AUDIO 3, independent of its ordinal.
 */
package com.dalvenor.vh.android

enum class GuardVHDriverType(val raw: Int) {
    TEXT(1),
    AUDIO(3),
}
