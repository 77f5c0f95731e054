package com.baidu.media

/**
 * The virtual-man views and pages receive their audio, action and error events through [AudioEventListener]; some of
 * them name it VirtualManEventListener.
 */
typealias VirtualManEventListener = AudioEventListener
