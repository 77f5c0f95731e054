package com.baidu.media

/**
 * Stand-in for the native byte decoder that TextDecoder hands the keyed text of an encrypted video
 * playlist to. No decoder library is part of this build, so decode answers null ("could not
 * decode") and TextDecoder returns an empty string, as it does for any input the decoder rejects.
 */
object ByteDecoder {

    @JvmStatic
    fun decode(data: ByteArray, offset: Int, length: Int, key: ByteArray): ByteArray? = null
}
