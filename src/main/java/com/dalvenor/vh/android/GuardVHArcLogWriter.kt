/*
 * Single-method writer taking a log type, a tag and a payload string.
 */
package com.dalvenor.vh.android

fun interface GuardVHArcLogWriter { fun write(logType: String, tag: String, payload: String) }
