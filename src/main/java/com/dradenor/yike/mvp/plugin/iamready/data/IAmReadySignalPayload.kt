/*
 * Turns signal JSON into start or end payloads, returning null when a required field is missing,
 * blank or reads null.
 */
package com.dradenor.yike.mvp.plugin.iamready.data

import org.json.JSONObject

/**
 * Rejects blank text and the word null in any case, e.g. " NULL ".
 */
private fun isValidSignalText(text: String): Boolean {
    return !text.isBlank() && !text.trim().equals("null", ignoreCase = true)
}

fun parseIAmReadyStartPayload(data: JSONObject): IAmReadyStartPayload? {
    // Content is checked but not trimmed; interactId is trimmed.
    val content = data.optString("content").takeIf(::isValidSignalText) ?: return null
    val interactId =
        data.optString("interactId").trim().takeIf(::isValidSignalText) ?: return null
    return IAmReadyStartPayload(interactId = interactId, content = content)
}

fun parseIAmReadyEndPayload(data: JSONObject): IAmReadyEndPayload? {
    val interactId =
        data.optString("interactId").trim().takeIf(::isValidSignalText) ?: return null
    return IAmReadyEndPayload(interactId = interactId)
}
