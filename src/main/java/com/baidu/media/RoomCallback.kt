package com.baidu.media

/**
 * Callback of a virtual-man (digital human) view's init: the room is ready or init failed; some
 * engines also report when their connection is up and when their first render has finished.
 */
interface RoomCallback {
    /** The virtual man is ready to speak; message is engine-specific (room name, or empty). */
    fun onRoomReady(message: String?)

    fun onInitError(errorCode: Int, errorMsg: String)

    /** The engine's view has finished its first render. */
    fun onFinished() {}

    /** The engine's connection is established. */
    fun onConnected() {}
}
