package com.baidu.media

fun Throwable.addSuppressedException(exception: Throwable) {
    // Skips self-suppression, since Throwable.addSuppressed throws IllegalArgumentException when
    // passed itself.
    if (this !== exception) {
        addSuppressed(exception)
    }
}
