/*
 * Splits a number string into its digit text and radix without converting the value itself.
 */
package com.baidu.media;

/**
 * 数字解析工具类
 */
public final class NumberParsingKt {

    /**
     * 解析字符串数字。
     *
     * 规则：
     * - 以 0x/0X 开头：去前缀后按 16 进制解析
     * - 以 0b/0B 开头：去前缀后按 2 进制解析
     * - 其余情况：按 10 进制解析
     *
     * @param value 数字字符串
     * @return ParsedNumber 解析结果
     */
    public static final ParsedNumber parseNumber(String value) {
        // A null value fails here, before any prefix test.
        Intrinsics.checkNotNullParameter(value, "value");
        // For example, "0x1F" gives ("1F", 16), "0B101" gives ("101", 2) and "42" gives ("42",
        // 10). A leading sign blocks the prefix match, so "-0x1F" stays whole with radix 10. "0x"
        // alone gives ("", 16), because the digits left after the prefix are never checked.
        if (StringUtils3.startsWith(value, "0x", false, 2, null) || StringUtils3.startsWith(value, "0X", false, 2, null)) {
            String tmpValue = value.substring(2);
            Intrinsics.checkNotNullExpressionValue(tmpValue, "(this as java.lang.String).substring(startIndex)");
            return new ParsedNumber(tmpValue, 16);
        } else if (StringUtils3.startsWith(value, "0b", false, 2, null) || StringUtils3.startsWith(value, "0B", false, 2, null)) {
            String tmpValue = value.substring(2);
            Intrinsics.checkNotNullExpressionValue(tmpValue, "(this as java.lang.String).substring(startIndex)");
            return new ParsedNumber(tmpValue, 2);
        } else {
            return new ParsedNumber(value, 10);
        }
    }

}
