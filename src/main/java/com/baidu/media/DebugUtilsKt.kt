/*
 * Debug helpers that label objects by class name and hexadecimal identity hash.
 */
package com.baidu.media

// Falls back to the class name when toString() throws.
internal fun ContinuationStep<*>.toStringSafe(): String =
        if (this is StackFrameMarker) toString() else run {
            runCatching { "$this@${hexAddress}" }
                    .getOrElse { "${this::class.java.name}@${hexAddress}" }
        }

internal fun Any.classSimpleName(): String = this::class.java.simpleName

/**
 * This uses the identity hash, so an overridden hashCode has no effect and equal objects can still
 * print differently.
 */
internal val Any.hexAddress: String
    get() = Integer.toHexString(System.identityHashCode(this))
