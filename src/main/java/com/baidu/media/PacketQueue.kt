package com.baidu.media

/**
 * First-in first-out queue of pending packets / chunks (addLast, first, removeFirst, size, clear):
 * the stdlib's resizable array deque under the name the code uses.
 */
typealias PacketQueue<T> = kotlin.collections.ArrayDeque<T>
