package com.baidu.media

/**
 * A mutable long shared by reference between a caller and the code it hands it to (for example a
 * running total of played audio milliseconds that a player step adds to).
 */
class LongHolder(var value: Long = 0L)
