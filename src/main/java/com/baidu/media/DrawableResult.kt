/*
 * Holds a drawable and whether it was sampled, with value equality over both fields and a matching
 * hash code.
 */
package com.baidu.media

import android.graphics.drawable.Drawable

class DrawableResult(val drawable: Drawable, val isSampled: Boolean) {
    override fun equals(other: Any?) = this === other ||
            (other is DrawableResult && drawable == other.drawable && isSampled == other.isSampled)

    override fun hashCode() = 31 * drawable.hashCode() + isSampled.hashCode()
}
