/*
 * Input filter that keeps a text field within maxLength chars. It returns null to accept an edit
 * unchanged, a shortened slice of the inserted text, or an empty string plus a toast when no room
 * remains.
 */
package com.baidu.media

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MaxLengthFilter(private val maxLength: Int, private val context: Context) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val patchProxyResult = PatchProxy.proxy(arrayOf(source, start, end, dest, dstart, dend), this, changeQuickRedirect, false, 30018, arrayOf(CharSequence::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Spanned::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), CharSequence::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as CharSequence?
        }
        // Room left once the replaced range is removed. For example, maxLength 10, dest length 8
        // and 2 chars being replaced give 10-(8-2)=4.
        val diff = maxLength - (dest.length - (dend - dstart))

        return when {
            diff <= 0 -> {
                ToastUtils.showToast(String.format("最多可输入%s个字", maxLength))
                ""
            }

            // The whole inserted text fits, so null keeps it as typed.
            diff >= end - start -> null
            else -> {
                var cutEnd = start + diff  // 新的结束的位置，紧接着在新的结束位置前面插入全部字符
                // If the last kept char is a high surrogate, the cut moves back one char so that a
                // surrogate pair is never split.
                if (Character.isHighSurrogate(source[cutEnd - 1])) {
                    if (--cutEnd == start) {   // 如果保留一个后，第一个字符为高位代理项字符，那么全部删除，什么也插入不了
                        ""
                    } else {
                        source.subSequence(start, cutEnd)
                    }
                } else {
                    source.subSequence(start, cutEnd)
                }
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
