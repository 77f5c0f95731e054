/*
 * Both getters return the same private text constant, so name and description always match;
 * changeQuickRedirect is a Robust hook that starts as null.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect

object EmptyValues {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    private const val COMMON_EMPTY_TEXT = ""
    fun getName(): String {
        
        return COMMON_EMPTY_TEXT
    }

    fun getDescription(): String {
        
        return COMMON_EMPTY_TEXT
    }
}
