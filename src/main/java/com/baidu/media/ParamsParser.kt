package com.baidu.media

import java.net.URLDecoder

/**
 * Parses a form/query string ("a=1&b=x%20y") into its entries, URL-decoding names and values.
 * Each value keeps a type: a plain integer that fits a Long is a [ValueType.Number], anything else
 * a [ValueType.String], so callers that rebuild JSON can put numbers back as numbers.
 */
object ParamsParser {

    enum class ValueType { String, Number }

    class ValueData(private val value: kotlin.String, val valueType: ValueType) {
        fun getValueAsString(): kotlin.String = value

        /** The value as a Long, or null when it is not a Number. */
        fun asLong(): Long? = if (valueType == ValueType.Number) value.toLongOrNull() else null

        override fun toString(): kotlin.String = value
    }

    // No leading zeros or "+": "007" stays a String so nothing is lost when it is rebuilt.
    private val NUMBER = Regex("-?(0|[1-9][0-9]*)")

    /**
     * Entries in order of appearance; a repeated name keeps its last value, a name without "="
     * gets "". Returns null for a null or blank input.
     */
    fun parseEntries(query: kotlin.String?): Map<kotlin.String, ValueData>? {
        if (query.isNullOrBlank()) return null
        val result = LinkedHashMap<kotlin.String, ValueData>()
        for (pair in query.split('&')) {
            if (pair.isEmpty()) continue
            val eq = pair.indexOf('=')
            val name = decode(if (eq < 0) pair else pair.substring(0, eq))
            if (name.isEmpty()) continue
            val value = if (eq < 0) "" else decode(pair.substring(eq + 1))
            val type = if (NUMBER.matches(value) && value.toLongOrNull() != null) {
                ValueType.Number
            } else {
                ValueType.String
            }
            result[name] = ValueData(value, type)
        }
        return result
    }

    /** [parseEntries] with the values as plain strings. */
    fun parseToStringMap(query: kotlin.String?): Map<kotlin.String, kotlin.String>? =
        parseEntries(query)?.mapValues { it.value.getValueAsString() }

    private fun decode(s: kotlin.String): kotlin.String = try {
        URLDecoder.decode(s, "UTF-8")
    } catch (e: IllegalArgumentException) {
        // A malformed %-escape is kept as sent rather than dropping the parameter.
        s
    }
}
