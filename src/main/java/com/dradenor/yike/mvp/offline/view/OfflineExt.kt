/*
 * Shows free storage space next to a given used-space value in one TextView, colouring both
 * values. Free space is measured on the volume holding the app's external cache directory and
 * formatted by FormatFileSizeHelper; with no application or no such directory it counts as 0.
 */
package com.dradenor.yike.mvp.offline.view

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.baidu.media.AppContextHolder
import com.baidu.media.StorageUtils
import com.dradenor.yike.mvp.offline.util.FormatFileSizeHelper

fun TextView.showSpaceText(used: String) {
    val externalCacheDir = AppContextHolder.application?.externalCacheDir
    val canUse =
        if (externalCacheDir == null) 0L else StorageUtils.getAvailableSpace(externalCacheDir.absolutePath)
    // The formatted free value is searched for in the final text, so its span covers exactly the
    // characters shown.
    val format = FormatFileSizeHelper.format(canUse)
    val text = "可用空间：$format 已用：$used"
    val kgTextSpan = SpannableString(text)
    // indexOf finds the first match for the free value; the used value ends the text, so lastIndexOf
    // locates it.
    kgTextSpan.setSpan(
        ForegroundColorSpan(Color.parseColor("#2ED1A0")),
        text.indexOf(format),
        text.indexOf(format) + format.length,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    )
    kgTextSpan.setSpan(
        ForegroundColorSpan(Color.parseColor("#2ED1A0")),
        text.lastIndexOf(used),
        text.lastIndexOf(used) + used.length,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    )
    // Assigning the spannable keeps both colour spans on the displayed text.
    this.text = kgTextSpan
}
