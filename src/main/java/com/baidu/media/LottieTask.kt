package com.baidu.media

/*
 * Names of the served Lottie library's classes as some callers import them from this package: they are
 * the library's own types (animation composition, its loading task and factory, and task listeners).
 */

typealias LottieTask<T> = com.airbnb.lottie.LottieTask<T>

typealias LottieComposition = com.airbnb.lottie.LottieComposition

typealias LottieCompositionFactory = com.airbnb.lottie.LottieCompositionFactory

typealias LottieListener<T> = com.airbnb.lottie.LottieListener<T>
