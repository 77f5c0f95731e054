/*
 * Converts byte arrays to and from hex text for Moshi. Each byte becomes two lowercase hex digits,
 * and decoding reads the digits back in pairs.
 */
package com.syronix.iot.zphybrid.cache.adapter

import com.squareup.moshi.ToJson
import com.squareup.moshi.FromJson

/** Serializes byte arrays as lowercase hex strings. */
class ByteArrayAdapter {
  @ToJson
  fun toJson(bytes: ByteArray): String = bytesToHex(bytes)

  @FromJson
  fun fromJson(hexString: String): ByteArray = hexToBytes(hexString)

  private fun hexToBytes(hexString: String): ByteArray {
    val len = hexString.length
    if (len % 2 != 0) {
      throw IllegalArgumentException("Invalid hex string")
    }
    val bytes = ByteArray(len / 2)
    for (i in bytes.indices) {
      val index = i * 2
      // The first digit of each pair is the high nibble. For "ff" this gives 15 shl 4 plus 15,
      // which is 255, and toByte stores that as -1.
      bytes[i] =
        ((hexString[index].digitToInt(16) shl 4) + hexString[index + 1].digitToInt(16)).toByte()
    }
    return bytes
  }

  private fun bytesToHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
