/*
 * InputFilter that caps the edited text at maxLength characters and calls the optional listener
 * with maxLength whenever input is blocked or shortened.
 */
package com.baidu.media

import android.text.InputFilter
import android.text.Spanned

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class MaxLengthInputFilter2(private val maxLength: Int, private var onLengthExceedListener: ((Int) -> Unit)?) : InputFilter {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        var patch: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(source, Integer.valueOf(start), Integer.valueOf(end), dest, Integer.valueOf(dstart), Integer.valueOf(dend)), this, changeQuickRedirect, false, 27067, arrayOf<Class<*>>(CharSequence::class.java, Integer.TYPE, Integer.TYPE, Spanned::class.java, Integer.TYPE, Integer.TYPE), CharSequence::class.java)
        val result = if (patch?.isSupported == true) patch?.result as CharSequence?
        else {
            // Room left after the edit, since the replaced span dend - dstart leaves dest.
            // Example: maxLength 10, dest length 8 and 2 characters being replaced give 10 - (8 -
            // 2) = 4.
            val remainingAllowedCharCount = maxLength - ((dest?.length ?: 0) - (dend - dstart))

            // 若无多余容量， 拦截所有字符输入
            if (remainingAllowedCharCount <= 0) {
                onLengthExceedListener?.invoke(maxLength)
                ""
            } else if (remainingAllowedCharCount >= end - start) {
                // 未超出长度限制，保留全部输入
                null
            } else {
                // 截断位置落在代理对中间时，去掉末尾的高位代理字符
                var keep = remainingAllowedCharCount + start
                // Cutting right after a high surrogate would split a pair, so keep steps back one;
                // if that leaves nothing, the input is dropped without calling the listener.
                if (Character.isHighSurrogate(source!![keep - 1]) && --keep == start) {
                    return ""
                }
                onLengthExceedListener?.invoke(maxLength)
                source.subSequence(start, keep)
            }
        }
        return result
    }
}
