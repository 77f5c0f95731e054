// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: Kuikly's JSON
// array, kept on org.json.
package com.tencent.kuikly.core.nvi.serialization.json

class JSONArray internal constructor(internal val array: org.json.JSONArray) {

    constructor() : this(org.json.JSONArray())

    /** Parses a JSON array text; malformed text throws org.json.JSONException. */
    constructor(source: String) : this(org.json.JSONArray(source))

    fun length(): Int = array.length()

    /** Appends value; Kuikly JSON values are stored as JSON. */
    fun put(value: Any?): JSONArray {
        array.put(toJsonValue(value))
        return this
    }

    /** The object at index; null when out of range or not an object. */
    fun optJSONObject(index: Int): JSONObject? = array.optJSONObject(index)?.let { JSONObject(it) }

    fun optLong(index: Int, fallback: Long = 0L): Long = array.optLong(index, fallback)

    override fun toString(): String = array.toString()
}
