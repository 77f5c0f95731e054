package com.baidu.media

/**
 * Which long-connection service the current room runs on: the Rust connection at all, and the full
 * Rust service (which then also delivers the local signals itself). Set by the room's signal driver
 * before its dispatcher starts; read by the signal trace code.
 */
object RustConnectionConfig {

    @Volatile
    private var rustEnabled = false

    @Volatile
    private var fullRustService = false

    fun setRustSwitch(rust: Boolean, fullRust: Boolean) {
        rustEnabled = rust
        fullRustService = fullRust
    }

    fun isRustEnabled(): Boolean = rustEnabled

    fun isFullRustService(): Boolean = fullRustService
}
