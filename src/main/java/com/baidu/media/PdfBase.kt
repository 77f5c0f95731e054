/*
 * Main-thread callback contract that gets a Drawable on success, and a possibly null Drawable on
 * error or as a placeholder.
 */
package com.baidu.media

import android.graphics.drawable.Drawable
import androidx.annotation.MainThread

public interface PdfBase {

    @MainThread
    public fun onSuccess(result: Drawable)

    @MainThread
    public fun onError(error: Drawable?)

    @MainThread
    public fun onPlaceholder(placeholder: Drawable?)
}
