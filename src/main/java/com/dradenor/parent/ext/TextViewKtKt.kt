/*
 * Puts a currency symbol before a TextView's text, choosing how the symbol is produced by API
 * level; a Robust patch can skip the whole body.
 */
package com.dradenor.parent.ext

import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

private var changeQuickRedirect: ChangeQuickRedirect? = null

fun TextView.setMoneyText(content: String) {
    // Robust hot-patch hook
    val patchResult = PatchProxy.proxy(
            arrayOf(this, content),
            null, changeQuickRedirect, true, 57028, arrayOf(TextView::class.java, java.lang.String::class.java), Void.TYPE)
    if(patchResult.isSupported){
        return
    }
    // From API 24 onward the symbol comes from parsing an HTML entity in legacy mode; older
    // releases use the literal character.
    val moneyTxtStr: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml("&yen", Html.FROM_HTML_MODE_LEGACY).toString()
    } else {
        "\uFFE5" // fullwidth yen sign
    }
    val sb = StringBuilder()
    // Both branches begin with the symbol, so "12.50" shows as the symbol followed by 12.50, and
    // an empty string shows the symbol alone.
    if (!TextUtils.isEmpty(content)) {
        sb.append(moneyTxtStr).append(content)
    } else {
        sb.append(moneyTxtStr)
    }
    this.text = sb.toString()
}
