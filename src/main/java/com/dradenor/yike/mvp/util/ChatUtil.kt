package com.dradenor.yike.mvp.util

import android.text.TextUtils

object ChatUtil {
    private val htmlEntitiesMap: MutableMap<String, String> = HashMap()

    init {
        htmlEntitiesMap["&amp;"] = "&"  // 和号
        htmlEntitiesMap["&#39;"] = "'"  // 单引号
        htmlEntitiesMap["&lt;"] = "<"   // 小于号
        htmlEntitiesMap["&gt;"] = ">"   // 大于号
        htmlEntitiesMap["&#34;"] = "\"" // 双引号
    }

    /**
     * 批量替换字符串中的字符实体引用
     *
     * @param originalString 包含字符实体引用的原始字符串
     * @return 替换后的字符串
     */
    fun replaceHtmlEntities(originalString: String): String {
        // Empty input returns early without scanning.
        if (TextUtils.isEmpty(originalString)) return ""
        var replacedString = originalString
        // Each entity is replaced across the whole string, one pass per entry; for example, "a
        // &lt; b" becomes "a < b".
        for ((entity, replacement) in htmlEntitiesMap) {
            replacedString = replacedString.replace(entity, replacement)
        }
        return replacedString
    }
}
