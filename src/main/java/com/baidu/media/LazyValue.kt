package com.baidu.media

/**
 * A value computed on first use (the lazy delegates of this package: synchronized, publication-safe,
 * unsafe, or an already known value); same contract as Kotlin's [Lazy].
 */
typealias LazyValue<T> = Lazy<T>
