package com.baidu.media

/**
 * The engine a virtual man runs on ([VirtualManType]), as [VirtualManHolder] names it: the strategy that a failed
 * start swaps for Duix.
 */
typealias VirtualManStrategy = VirtualManType
