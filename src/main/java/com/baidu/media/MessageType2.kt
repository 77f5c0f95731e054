/*
 * Message types keyed by an integer code; only the SDK type, code 10.
 */
package com.baidu.media

internal enum class MessageType2(val type: Int?) {

    MSG_TYPE_SDK(10)

}
