/*
 * Pairs an integer appSid with a set of string keys; @Keep keeps the class from being stripped
 * during shrinking.
 */
package com.syronix.iot.pad.zpcloudconfig.api

import androidx.annotation.Keep

@Keep
data class RequestParams(val appSid: Int, val keys: Set<String>)
