/*
 * Pure checks for an evaluation request. Each returns the failure to report, or null when the
 * input passes.
 */
@file:JvmName("HxRecordFailureKt")

package com.dradenor.course_ai.record

import com.baidu.media.StringUtils
import org.json.JSONObject

private val supportedScoreTypes = setOf(1, 2, 3, 4, 5, 6, 11, 14)

fun validateMicrophonePermission(isGranted: Boolean): HxRecordFailure? {
    return if (isGranted) null else HxRecordFailure.MICROPHONE_PERMISSION_DENIED
}

fun validateRecordRequest(params: JSONObject?): HxRecordFailure? {
    if (params == null) {
        return HxRecordFailure.INVALID_REQUEST
    }
    // A missing "st" gives 0, which is not in the set, so the request is rejected.
    if (params.optInt("st") !in supportedScoreTypes) {
        return HxRecordFailure.INVALID_REQUEST
    }
    // An absent reference text "rt" gives an empty string and is rejected.
    if (StringUtils.isEmpty(params.optString("rt"))) {
        return HxRecordFailure.INVALID_REQUEST
    }
    return null
}
