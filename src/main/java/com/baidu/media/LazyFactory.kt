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
