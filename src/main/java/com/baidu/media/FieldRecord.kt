/*
 * Pairs a Long name-string identifier with an integer type code.
 */
package com.baidu.media

data class FieldRecord(
    val nameStringId: Long,
    val type: Int
)
