package com.baidu.media

/** Marker stored by [SynchronizedLazyImpl] and [UnsafeLazy] while their value has not been computed yet. */
internal object Uninitialized
