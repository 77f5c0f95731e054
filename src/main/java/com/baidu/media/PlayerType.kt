package com.baidu.media

/**
 * Kinds of player engine the proxy player can switch between; MEDIAPLAYER is the Android
 * MediaPlayer based one.
 */
enum class PlayerType {
    MEDIAPLAYER
}
