/*
 * Extends VirtualManEventListener with a read-only isPlaying property that implementations must
 * provide.
 */
package com.baidu.media

interface VideoPlayer2 : VirtualManEventListener{

    val isPlaying: Boolean

}
