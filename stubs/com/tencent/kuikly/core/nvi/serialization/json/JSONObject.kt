// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: Kuikly's JSON
// object, kept on org.json.
package com.tencent.kuikly.core.nvi.serialization.json

class JSONObject internal constructor(internal val json: org.json.JSONObject) {

    constructor() : this(org.json.JSONObject())

    /** Parses a JSON object text; malformed text throws org.json.JSONException. */
    constructor(source: String) : this(org.json.JSONObject(source))

    /** Sets key to value; a null value removes the key. Kuikly JSON values are stored as JSON. */
    fun put(key: String, value: Any?): JSONObject {
        json.put(key, toJsonValue(value))
        return this
    }

    /** Whether key is present (also when its value is JSON null). */
    fun has(key: String): Boolean = json.has(key)

    /** The value of key as text; fallback when the key is missing or null. */
    fun optString(key: String, fallback: String = ""): String = json.optString(key, fallback)

    /** The value of key as a number; fallback when it is missing or not a number. */
    fun optInt(key: String, fallback: Int = 0): Int = json.optInt(key, fallback)

    fun optLong(key: String, fallback: Long = 0L): Long = json.optLong(key, fallback)

    fun optBoolean(key: String, fallback: Boolean = false): Boolean = json.optBoolean(key, fallback)

    fun optJSONObject(key: String): JSONObject? = json.optJSONObject(key)?.let { JSONObject(it) }

    fun optJSONArray(key: String): JSONArray? = json.optJSONArray(key)?.let { JSONArray(it) }

    override fun toString(): String = json.toString()
}

/** Unwraps Kuikly JSON values to the org.json values they are kept on. */
internal fun toJsonValue(value: Any?): Any? = when (value) {
    is JSONObject -> value.json
    is JSONArray -> value.array
    else -> value
}
