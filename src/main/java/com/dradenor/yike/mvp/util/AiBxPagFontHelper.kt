/*
 * Registers a bundled number font with PAG and applies its family and style to PAGText objects.
 * The font info is read through double-checked locking on volatile fields. Registration is
 * attempted at most once, so after a missing asset or a failed registration, later calls leave the
 * text unchanged.
 */
package com.dradenor.yike.mvp.util

import android.content.res.AssetManager
import com.dradenor.yike.mvp.aibx.AiBxLog
import org.libpag.PAGFont
import org.libpag.PAGText

object AiBxPagFontHelper {
    private const val TAG = "AiBxPagFontHelper"
    const val NUM_FONT = "fonts/poetsen_one.ttf"

    @Volatile
    private var numberFontInfo: FontInfo? = null
    @Volatile
    private var numberFontRegisterTried: Boolean = false

    fun applyNumberFont(text: PAGText, assets: AssetManager) {
        // When no font info is available, the text keeps its current family and style.
        val fontInfo = getNumberFontInfo(assets) ?: return
        text.fontFamily = fontInfo.fontFamily
        text.fontStyle = fontInfo.fontStyle
    }

    private fun getNumberFontInfo(assets: AssetManager): FontInfo? {
        numberFontInfo?.let { return it }
        return synchronized(this) {
            // Checks again under the lock, because another thread may have finished registering
            // while this one waited.
            numberFontInfo?.let { return it }
            if (numberFontRegisterTried) {
                return null
            }
            // Marked before the asset check and the registration, so a failure is not retried on
            // later calls.
            numberFontRegisterTried = true
            if (!hasAsset(assets, NUM_FONT)) {
                AiBxLog.L.w(TAG, "font asset missing: $NUM_FONT")
                return null
            }
            try {
                val registered = PAGFont.RegisterFont(assets, NUM_FONT, 0)
                val info = FontInfo(registered.fontFamily, registered.fontStyle)
                numberFontInfo = info
                info
            } catch (t: Throwable) {
                AiBxLog.L.e(TAG, "register font failed: ${t.message}")
                null
            }
        }
    }

    private fun hasAsset(assets: AssetManager, path: String): Boolean {
        return try {
            // Opens and closes the stream only to test that the asset exists; any exception counts
            // as missing.
            assets.open(path).use { }
            true
        } catch (e: Exception) {
            false
        }
    }

    data class FontInfo(
        val fontFamily: String,
        val fontStyle: String
    )
}
