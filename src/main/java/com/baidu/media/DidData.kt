/*
 * Immutable value pairing a did string with its ErrorCode2 and the CacheSource it came from.
 * Equality, hashing and the text form all cover all three fields, including the private source.
 */
package com.baidu.media

class DidData(val did: String, val error: ErrorCode2, private val source: CacheSource) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DidData) return false
        val didData = other
        if (did != didData.did) return false
        if (error != didData.error) return false
        return source == didData.source
    }

    override fun hashCode(): Int {
        var result = did.hashCode()
        result = 31 * result + error.hashCode()
        result = 31 * result + source.hashCode()
        return result
    }

    override fun toString(): String {
        return "DidData(did=$did, err=$error, src=$source)"
    }
}
