/*
 * Variance kinds matching Kotlin's invariant, in and out positions.
 */
package com.baidu.media

enum class Variance {
    INVARIANT,
    IN,
    OUT;
}
