/*
 * Wraps WebView.enableSlowWholeDocumentDraw, discarding any exception it throws.
 */
package com.dradenor.fusesearch.utils

import android.webkit.WebView

object WebPrepareUtil {
    fun enableSlowWholeDocumentDraw() {
        try {
            WebView.enableSlowWholeDocumentDraw()
        } catch (e: Exception) {
        }
    }
}
