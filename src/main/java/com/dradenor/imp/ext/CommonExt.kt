/*
 * Extension helpers that turn loosely typed config values into view state: color strings become
 * solid or left-to-right gradient backgrounds with dp corner radii, and style fields are applied
 * to a TextView. URL templates get their placeholders filled from HManager. Parsing errors are
 * swallowed, so a bad value either leaves the view as it was or falls back to a default. The file
 * also holds a debug-only logger and keyboard show/hide helpers that act on the focused view.
 */
package com.dradenor.imp.ext

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.homework.base.BaseAppManager
import com.dradenor.imp.home.util.HManager

/**
 * Any parse failure, including a null or malformed receiver, yields opaque white instead of
 * throwing.
 */
fun String?.parseColor(): Int {
    return try {
        Color.parseColor(this)
    } catch (e: Throwable) {
        Color.parseColor("#ffffff")
    }
}

fun String.replaceUrl2(): String {
    try {
        val replaceMap = mapOf(
            "{P}" to HManager.p1,
            "{Q}" to HManager.p2,
            "{X}" to HManager.s1,
            "{Y}" to HManager.s2
        )
        var newUrl: String = this
        // Only the first matching placeholder of each pair is filled: for "a{P}b{Q}" only {P} is
        // replaced and {Q} stays. The same rule then applies to {X} over {Y}, where the
        // replacement ignores case. A missing map value becomes an empty string.
        if (this.contains("{P}")) {
            newUrl = this.replace("{P}", replaceMap["{P}"] ?: "")
        } else if (this.contains("{Q}")) {
            newUrl = this.replace("{Q}", replaceMap["{Q}"] ?: "")
        }
        if (newUrl.contains("{X}")) {
            newUrl = newUrl.replace("{X}", replaceMap["{X}"] ?: "", true)
        } else if (newUrl.contains("{Y}")) {
            newUrl = newUrl.replace("{Y}", replaceMap["{Y}"] ?: "", true)
        }
        return newUrl
    } catch (e: Throwable) {
        return this
    }

}

fun View.setWidgetBgColor(bgColor: String?, roundRadius: Float? = 0f) {
    if (bgColor.isNullOrEmpty()) {
        return
    }
    try {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        // A comma list such as "#ff0000, #0000ff" becomes a left-to-right gradient, and any bad
        // entry throws, is caught and leaves the background unchanged. A single value goes through
        // parseColor, so a bad one paints white.
        if (bgColor.contains(",")) {
            gradientDrawable.colors = bgColor.split(",").map {
                Color.parseColor(it.trim())
            }.toIntArray()
        } else {
            gradientDrawable.setColor(bgColor.parseColor())
        }

        // The radius is given in dp and converted to pixels; a null radius means square corners.
        gradientDrawable.cornerRadius = (roundRadius ?: 0f).dp2px().toFloat()
        background = gradientDrawable
    } catch (e: Throwable) {
    }
}

fun View.setWidgetBgColor(
    bgColor: String?,
    topLeft: Float?,
    topRight: Float?,
    bottomRight: Float?,
    bottomLeft: Float?
) {
    if (bgColor.isNullOrEmpty()) {
        return
    }
    try {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        if (bgColor.contains(",")) {
            gradientDrawable.colors = bgColor.split(",").map {
                Color.parseColor(it.trim())
            }.toIntArray()
        } else {
            // Unlike the single-radius overload, a bad single color throws here, so the background
            // stays unchanged rather than turning white.
            gradientDrawable.setColor(Color.parseColor(bgColor))
        }
        // Eight values, an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left, each converted from dp.
        gradientDrawable.cornerRadii = floatArrayOf(
            (topLeft ?: 0f).dp2px().toFloat(),
            (topLeft ?: 0f).dp2px().toFloat(),
            (topRight ?: 0f).dp2px().toFloat(),
            (topRight ?: 0f).dp2px().toFloat(),
            (bottomRight ?: 0f).dp2px().toFloat(),
            (bottomRight ?: 0f).dp2px().toFloat(),
            (bottomLeft ?: 0f).dp2px().toFloat(),
            (bottomLeft ?: 0f).dp2px().toFloat(),
        )

        background = gradientDrawable
    } catch (e: Throwable) {
    }
}

fun TextView.setWidgetTextInfo(
    textStr: String?,
    color: String?,
    fontSize: Float?,
    isBold: Int?,
    isSingle: Boolean = false,
    maxLine: Int = 1,
    lineHeight: Float = 1f
) {
    // Null or empty text and color leave the current value in place; a null font size means 14,
    // set through the textSize property.
    this?.let {
        color?.let {
            if (it.length > 0) {
                this.setTextColor(it.parseColor())
            }
        }
        this.textSize = fontSize ?: 14F
        textStr?.let {
            if (it.length > 0) {
                this.text = it
            }
        }
        if (isBold == 1) {
            this.setZYBBold()
        } else {
            this.setZYBNormal()
        }
        impLog("WIDGET_MARQUEE textStr: $textStr, isSingle: $isSingle maxLine $maxLine  lineHeight $lineHeight", "xktestad")
        // Padding and line spacing are reset first so repeated calls on a reused view do not keep
        // earlier extras.
        this.setPadding(0, 0, 0, 0)
        this.setLineSpacing(0F, 1f)
        this?.includeFontPadding = false
        if (isSingle) {
            this.isSingleLine = true
            this.ellipsize = TextUtils.TruncateAt.END
            this.maxLines = 1
        } else {
            this.isSingleLine = false
            this.ellipsize = TextUtils.TruncateAt.END
            this.maxLines = maxLine
        }
        if (lineHeight>1.0f) {
            // textSize now reads back in pixels, so the extra spacing is (lineHeight − 1) × pixel
            // size: lineHeight 1.5 at 40px adds 20px between lines.
            this.setLineSpacing(((lineHeight - 1.0) * this.textSize).toFloat(), 1.0f)
        }
    }

}

fun impLog(str: String, tag: String = "TTT") {
    // Logs at error level, and only when BaseAppManager reports a QA or debug build.
    if (BaseAppManager.isQaOrDebug()) {
        Log.e(tag, str)
    }
}

/** Logs this string as an imp debug line (receiver form of [impLog]). */
@JvmName("impLogSelf")
fun String.impLog(tag: String = "TTT") = impLog(this, tag)

fun Activity.hideKeyboard() {
    // With nothing focused, the decor view's window token is used so the keyboard still hides;
    // focus is then cleared.
    val view = this.currentFocus ?: this.window?.decorView
    view?.apply {
        val manager = ContextCompat.getSystemService(
            this@hideKeyboard,
            InputMethodManager::class.java
        )
        manager?.hideSoftInputFromWindow(this.windowToken, 0)
        this.clearFocus()
    }
}

fun Activity.showKeyboard() {
    // Does nothing when no view has focus.
    val view = this.currentFocus
    view?.apply {
        val manager = ContextCompat.getSystemService(
            this@showKeyboard,
            InputMethodManager::class.java
        )
        manager?.showSoftInput(this, 0)
    }
}

fun Float?.dp2PxDefault(defaultDp: Float = 0f): Int {
    return (this ?: defaultDp).dp2px()
}
