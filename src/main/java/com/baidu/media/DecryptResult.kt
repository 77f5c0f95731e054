/*
 * Pairs decrypted bytes with a ResultCode2 status, where success means the code equals SUCCESS,
 * and gives equality, hashing and printing based on the byte array's contents.
 */
package com.baidu.media

class DecryptResult(
    val plainText: ByteArray,
    val error: ResultCode2
) {
    val isSuccess: Boolean
        get() = error == ResultCode2.SUCCESS

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DecryptResult

        // Compares the array contents rather than references, which matches the contentHashCode
        // used in hashCode.
        if (!plainText.contentEquals(other.plainText)) return false
        if (error != other.error) return false

        return true
    }

    override fun hashCode(): Int {
        var result = plainText.contentHashCode()
        result = 31 * result + error.hashCode()
        return result
    }

    override fun toString(): String =
        "DecryptResult(plainText=${plainText.contentToString()}, error=$error)"
}
