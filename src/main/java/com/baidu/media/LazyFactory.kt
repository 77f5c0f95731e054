package com.baidu.media

fun <T> lazy(initializer: () -> T): Lazy<T> {
    return SynchronizedLazyImpl(initializer)
}

fun <T> lazyWithMode(
    mode: LazyThreadSafetyMode,
    initializer: () -> T
): Lazy<T> {
    // The when must cover every mode, so a new mode fails to compile here.
    return when (mode) {
        LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
        LazyThreadSafetyMode.PUBLICATION -> SafeLazy(initializer)
        LazyThreadSafetyMode.NONE -> UnsafeLazy(initializer)
    }
}

/**
 * Class form of the lazy factories above, for callers that name the factory (`LazyFactory.lazyWithMode`)
 * or extend it.
 */
open class LazyFactory {
    companion object {
        /** A lazy value whose thread safety follows [mode]. */
        @JvmStatic
        fun <T> lazyWithMode(mode: SyncState, initializer: () -> T): LazyValue<T> = when (mode) {
            SyncState.SYNCHRONIZED -> SynchronizedLazyImpl(initializer)
            SyncState.PUBLICATION -> SafeLazy(initializer)
            SyncState.NONE -> UnsafeLazy(initializer)
        }
    }
}
