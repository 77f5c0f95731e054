package com.baidu.media

/**
 * A key and its value as callers build them with `key to value`: the standard [Pair].
 */
typealias ValuePair<A, B> = Pair<A, B>
