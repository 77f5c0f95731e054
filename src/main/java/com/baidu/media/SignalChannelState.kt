package com.baidu.media

/**
 * The signal channel the mixed live room entered: the fast (ordered) room channel or not, and
 * whether its signals come through the Rust interface or the native one.
 */
object SignalChannelState {

    @Volatile
    var fastChannel = false
        private set

    @Volatile
    var rustInterface = false
        private set

    fun update(useFastRoomChannel: Boolean, isRustNewFeature: Boolean) {
        fastChannel = useFastRoomChannel
        rustInterface = isRustNewFeature
    }
}
