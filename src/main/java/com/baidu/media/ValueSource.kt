/*
 * Koin component that must expose a KoinScope as its value source.
 */
package com.baidu.media

interface ValueSource : KoinComponent {
    val valueSource: KoinScope
}
