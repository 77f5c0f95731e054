/*
 * A Version2 with a fixed 1.0.7 reference and a stream reader. read expects an int count followed
 * by that many int components, each read by DataInputStream.readInt.
 */
package com.baidu.media

import java.io.DataInputStream
import java.io.InputStream

/**
 * 版本
 */
class SerializedVersion(vararg numbers: Int) : Version2(*numbers) {

    /**
     * 此版本是否与 [V1_0_7] 兼容
     */
    fun isCompatibleWithDefault(): Boolean {
        return isCompatibleWith(V1_0_7)
    }

    companion object {
        @JvmField
        val V1_0_7 = SerializedVersion(1, 0, 7)

        @JvmField
        val EMPTY = SerializedVersion()

        /**
         * A count of zero or less makes an empty range and an empty version. A stream that ends
         * early throws EOFException.
         */
        fun read(stream: InputStream): SerializedVersion {
            val input = DataInputStream(stream)
            // 先读取分量个数，再依次读取各分量
            val parts = (1..input.readInt()).map { input.readInt() }
            return SerializedVersion(*parts.toIntArray())
        }
    }
}
