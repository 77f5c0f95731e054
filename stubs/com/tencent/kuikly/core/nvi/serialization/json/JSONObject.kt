// Stand-in for the Kuikly UI framework (com.tencent.kuikly), which no registry serves: Kuikly's JSON
// object, kept on org.json.
package com.tencent.kuikly.core.nvi.serialization.json

class JSONObject {
    private val json = org.json.JSONObject()

    /** Sets key to value; a null value removes the key. */
    fun put(key: String, value: Any?): JSONObject {
        json.put(key, value)
        return this
    }

    override fun toString(): String = json.toString()
}
