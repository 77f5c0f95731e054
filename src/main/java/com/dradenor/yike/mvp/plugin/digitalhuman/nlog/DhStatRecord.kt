/*
 * One statistics event, made of its name and string parameters, passed to the reporter.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.nlog

data class DhStatRecord(
    val event: String,
    val params: Map<String, String>
)
