package com.baidu.media

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes

/**
 * The [ImageRequestOptions] instance with the default values set.
 */
val defaultOptions = ImageRequestOptions()

/** Return 'true' if inexact [Size]s are allowed. */
fun ImageRequest.isInexactAllowed(): Boolean {
    return when (precision) {
        Precision.EXACT -> false
        Precision.INEXACT -> true
        // Decided by where the size comes from. Any target and provider pairing not listed below
        // means exact.
        Precision.AUTOMATIC -> {
            val sizeProvider = sizeProvider
            val target = target

            if (options.precision == null && sizeProvider is ScreenSizeProvider) {
                return true
            }

            // Inexact only when the target and the size provider share the same ImageView.
            return target is ViewTarget<*> &&
                    sizeProvider is ViewSizeProvider &&
                    target.view is ImageView &&
                    target.view === sizeProvider.view
        }
    }
}

/** Resolve a drawable from the given value, resource id or default value. */
fun ImageRequest.resolveDrawable(
    originalValue: Drawable?,
    @DrawableRes resId: Int?,
    defaultValue: Drawable?
): Drawable? {
    // Return the originalValue value if it was set directly.
    if (originalValue != null) {
        return originalValue
    }

    // Return the default value if the resource id is null.
    if (resId == null) {
        return defaultValue
    }

    // Return null if the resource id is zero.
    if (resId == 0) {
        // A resId of 0 gives no drawable, while a null resId falls back to defaultValue.
        return null
    }

    // Try to load a drawable from the resource id.
    return context.getDrawableCompat(resId)
}
