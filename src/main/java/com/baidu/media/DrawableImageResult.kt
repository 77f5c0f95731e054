/*
 * Image load result holding a drawable, whether it was sampled, and its data source, compared by
 * value across those three fields.
 */
package com.baidu.media

import android.graphics.drawable.Drawable

class DrawableImageResult(
    val drawable: Drawable,
    val isSampled: Boolean,
    val dataSource: DataSource5
) : ImageLoadResult() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawableImageResult) return false

        return drawable == other.drawable
                && isSampled == other.isSampled
                && dataSource == other.dataSource
    }

    /**
     * Combines the same fields that equals checks, so equal results always hash alike.
     */
    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + isSampled.hashCode()
        result = 31 * result + dataSource.hashCode()
        return result
    }
}
