/*
 * Top-level functions that pass config lookups through unchanged. Strings and the version come
 * from ConfigEnvironment, while booleans and range-bounded longs and ints come from
 * ConfigValueParser.
 */
package com.baidu.media

fun getStringValue(key: String): String {
    return ConfigEnvironment.getStringValue(key)
}

fun getBooleanValue(key: String, default: Boolean): Boolean {
    return ConfigValueParser.getBooleanValue(key, default)
}

fun getVersion(): Int {
    return ConfigEnvironment.version()
}

fun getLongValue(key: String, min: Long, max: Long, default: Long): Long {
    return ConfigValueParser.getLongValue(key, min, max, default)
}

/**
 * mask and marker pass through untouched, and ConfigValueParser alone decides what they mean.
 */
fun getLongValueWithDefaults(key: String, min: Long, max: Long, default: Long, mask: Int, marker: Any?): Long {
    return ConfigValueParser.getLongValueWithDefaults(key, min, max, default, mask, marker)
}

fun getIntValue(key: String, min: Int, max: Int, default: Int): Int {
    return ConfigValueParser.getIntValue(key, min, max, default)
}

fun getIntValueWithDefaults(key: String, min: Int, max: Int, default: Int, mask: Int, marker: Any?): Int {
    return ConfigValueParser.getIntValueWithDefaults(key, min, max, default, mask, marker)
}
