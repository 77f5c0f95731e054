package com.baidu.media

/**
 * Marks a Kotlin read-only [Iterator] implementation (one that has no remove), as the project's iterators over
 * Android sparse arrays declare.
 */
interface IteratorMarker
