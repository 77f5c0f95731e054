/*
 * Models two play modes: a singleton default, and an append mode whose instances compare equal
 * whenever their isFinal flags match.
 */
package com.baidu.media

sealed class PlayMode {
    object PlayModeDefault : PlayMode() {
        override fun toString(): String = "PlayMode.Normal"
    }

    class AppendPlayMode(val isFinal: Boolean = false) : PlayMode() {
        override fun toString(): String = "Append(isFinal=$isFinal)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as AppendPlayMode

            return isFinal == other.isFinal
        }

        override fun hashCode(): Int {
            // Kept consistent with equals, so equal isFinal values give the same hash, 1 or 0.
            return if (isFinal) 1 else 0
        }
    }
}
