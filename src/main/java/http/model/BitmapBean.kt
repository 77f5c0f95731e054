/*
 * Holds a bitmap together with the compression format chosen for it.
 */
package http.model

import android.graphics.Bitmap

data class BitmapBean(val bitmap: Bitmap, val format: Bitmap.CompressFormat) {
}
