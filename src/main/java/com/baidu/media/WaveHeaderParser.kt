/*
 * Parses the fixed 44-byte header of a WAVE file from a stream and offers helpers for the PCM
 * bytes after it. Constructing a WaveHeaderParser at once reads the header into a WavFileHeader,
 * with readInt and readShort decoding the little-endian numbers, and leaves the stream at the
 * first sample byte; getHeader then hands out that same object. The companion's readFully fills a
 * byte buffer from a stream and toShortArray turns those bytes into 16-bit little-endian samples.
 * Each method except getHeader first asks PatchProxy whether it handles the call and, if so,
 * returns that result instead of running its own body.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class WaveHeaderParser(private val inputStream: InputStream) {

    private val header = WavFileHeader()

    /**
     * The header is read during construction, so building a parser consumes 44 bytes of
     * inputStream; anything read from the stream beforehand shifts every field to the wrong
     * offset.
     */
    init {
        readHeader()
    }

    /**
     * Decodes four bytes as a little-endian Int, so 40 1F 00 00 gives 8000; an array shorter than
     * four bytes makes ByteBuffer throw.
     */
    private fun readInt(b: ByteArray): Int {
        val valueProxy = PatchProxy.proxy(arrayOf<Any>(b), this, changeQuickRedirect, false, 38980, arrayOf<Class<*>>(ByteArray::class.java), Int::class.javaPrimitiveType)
        return if (valueProxy.isSupported) {
            valueProxy.result as Int
        } else {
            ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).int
        }
    }

    /**
     * Same as readInt for two bytes: 01 00 gives 1, and 00 80 gives -32768 because the high bit of
     * the second byte is the sign.
     */
    private fun readShort(b: ByteArray): Short {
        val valueProxy = PatchProxy.proxy(arrayOf<Any>(b), this, changeQuickRedirect, false, 38979, arrayOf<Class<*>>(ByteArray::class.java), Short::class.javaPrimitiveType)
        return if (valueProxy.isSupported) {
            valueProxy.result as Short
        } else {
            ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).short
        }
    }

    // Reads the RIFF/WAVE header fields in file order; numeric fields are little-endian.
    private fun readHeader() {
        // A call that PatchProxy handles skips all parsing and leaves header at its defaults.
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38978, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // DataInputStream does no read-ahead, so only the bytes consumed below leave inputStream.
        val dataInputStream = DataInputStream(inputStream)
        // Both arrays are reused for every 4- and 2-byte field, and each readFully overwrites the
        // whole array.
        var buffer = ByteArray(4)
        val short = ByteArray(2)
        try {
            header.apply {
                // Each ID is four single bytes turned into characters, which reproduces ASCII tags
                // such as RIFF; nothing compares them with the expected values.
                chunkId = "" + dataInputStream.readByte().toUShort().toInt().toChar() + dataInputStream.readByte().toUShort().toInt().toChar() + dataInputStream.readByte().toUShort().toInt().toChar() + dataInputStream.readByte().toUShort().toInt().toChar()
                dataInputStream.readFully(buffer)
                chunkSize = readInt(buffer)
                format = "" + dataInputStream.readByte().toUShort().toInt().toChar() + dataInputStream.readByte().toUShort().toInt().toChar() + dataInputStream.readByte().toUShort().toInt().toChar() + dataInputStream.readByte().toUShort().toInt().toChar()

                // The layout is fixed: 12 bytes of RIFF part, 24 of fmt chunk, then 8 of data
                // chunk header, 44 in all. subChunk1Size is stored but never used to skip extra
                // fmt bytes or other chunks.
                subChunk1Id = "" + dataInputStream.readByte().toUShort().toInt().toChar() + dataInputStream.readByte().toUShort().toInt().toChar() + dataInputStream.readByte().toUShort().toInt().toChar() + dataInputStream.readByte().toUShort().toInt().toChar()
                dataInputStream.readFully(buffer)
                subChunk1Size = readInt(buffer)

                dataInputStream.readFully(short)
                audioFormat = readShort(short)
                dataInputStream.readFully(short)
                numChannels = readShort(short)
                dataInputStream.readFully(buffer)
                sampleRate = readInt(buffer)

                dataInputStream.readFully(buffer)
                byteRate = readInt(buffer)
                dataInputStream.readFully(short)
                blockAlign = readShort(short)
                dataInputStream.readFully(short)
                bitsPerSample = readShort(short)

                subChunk2Id = "" + dataInputStream.readByte().toUShort().toInt().toChar() + dataInputStream.readByte().toUShort().toInt().toChar() + dataInputStream.readByte().toUShort().toInt().toChar() + dataInputStream.readByte().toUShort().toInt().toChar()
                dataInputStream.readFully(buffer)
                subChunk2Size = readInt(buffer)
            }
        } catch (e: Exception) {
            // A short stream or read error stops parsing at that field. Fields set before it keep
            // the parsed values, the rest keep their WavFileHeader defaults, and the constructor
            // still returns normally.
            e.printStackTrace()
        }
    }

    /**
     * Returns the live header object, not a copy, so changes made by one caller show in every
     * later getHeader result.
     */
    fun getHeader(): WavFileHeader {
        return header
    }

    /**
     * Mutable holder for the header fields. The initial values describe mono 8 kHz 8-bit PCM with
     * a 16-byte fmt chunk and stay in place for any field readHeader does not reach.
     */
    class WavFileHeader {

        var chunkId = "RIFF"
            set(value) {
                // When PatchProxy handles the assignment, the new value is dropped and the old
                // string stays; the other three ID setters behave the same way.
                if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 38983, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }
        var chunkSize = 0
        var format = "WAVE"
            set(value) {
                if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 38984, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }

        var subChunk1Id = "fmt "
            set(value) {
                if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 38985, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }
        var subChunk1Size = 16
        var audioFormat: Short = 1
        var numChannels: Short = 1
        var sampleRate = 8000
        /**
         * byteRate and blockAlign start at 0 and are not derived from the other defaults.
         */
        var byteRate = 0
        var blockAlign: Short = 0
        var bitsPerSample: Short = 8

        var subChunk2Id = "data"
            set(value) {
                if (PatchProxy.proxy(arrayOf<Any>(value), this, changeQuickRedirect, false, 38986, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
                    return
                }
                field = value
            }
        var subChunk2Size = 0

        /**
         * Labels use m-prefixed names that differ from the property names, and the ID strings are
         * wrapped in single quotes.
         */
        override fun toString(): String {
            val valueProxy = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 38987, arrayOf<Class<*>>(), String::class.java)
            return if (valueProxy.isSupported) {
                valueProxy.result as String
            } else {
                "WavFileHeader{" +
                        "mChunkID='" + chunkId + '\''.toString() +
                        ", mChunkSize=" + chunkSize +
                        ", mFormat='" + format + '\''.toString() +
                        ", mSubChunk1ID='" + subChunk1Id + '\''.toString() +
                        ", mSubChunk1Size=" + subChunk1Size +
                        ", mAudioFormat=" + audioFormat +
                        ", mNumChannel=" + numChannels +
                        ", mSampleRate=" + sampleRate +
                        ", mByteRate=" + byteRate +
                        ", mBlockAlign=" + blockAlign +
                        ", mBitsPerSample=" + bitsPerSample +
                        ", mSubChunk2ID='" + subChunk2Id + '\''.toString() +
                        ", mSubChunk2Size=" + subChunk2Size +
                        '}'.toString()
            }
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * Stateless stream and buffer helpers that can be called without a parser instance.
     */
    companion object BufferUtils {

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        fun toShortArray(buffer: ByteArray): ShortArray {
            val valueProxy = PatchProxy.proxy(arrayOf<Any>(buffer), this, changeQuickRedirect, false, 38982, arrayOf<Class<*>>(ByteArray::class.java), ShortArray::class.java)
            return if (valueProxy.isSupported) {
                valueProxy.result as ShortArray
            } else {
                // Each pair of bytes becomes one sample, low byte first. An odd trailing byte is
                // dropped, so 5 bytes give 2 shorts and an empty array gives an empty result.
                val shortBuffer = ByteBuffer.wrap(buffer, 0, buffer.size).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                val shortArray = ShortArray(shortBuffer.capacity())
                shortBuffer.get(shortArray)
                shortArray
            }
        }

        @Throws(IOException::class)
        fun readFully(stream: InputStream, buffer: ByteArray): Int {
            val valueProxy = PatchProxy.proxy(arrayOf<Any>(stream, buffer), this, changeQuickRedirect, false, 38981, arrayOf<Class<*>>(InputStream::class.java, ByteArray::class.java), Int::class.javaPrimitiveType)
            return if (valueProxy.isSupported) {
                valueProxy.result as Int
            } else {
                val bufferSize = buffer.size
                var bufferFilledCount = 0
                var isFullFilled = false
                var onceReadCount = 0
                // Keeps reading into the unfilled tail until the buffer is full or the stream
                // reports end of data. For a 1024-byte buffer with 600 bytes left, the first read
                // returns 600, the next returns -1 and the loop ends.
                while (!isFullFilled) {
                    onceReadCount = stream.read(buffer, bufferFilledCount, bufferSize - bufferFilledCount)
                    if (onceReadCount == -1) {
                        break
                    }
                    bufferFilledCount += onceReadCount
                    if (bufferFilledCount >= bufferSize) {
                        isFullFilled = true
                        break
                    }
                }
                // A short fill or a zero-length buffer only logs a warning, so the caller must
                // compare the returned count with buffer.size, which is 600 against 1024 in the
                // case above.
                if (bufferFilledCount != bufferSize || bufferSize == 0) {
                    MediaLogger.logWarn("readFillBuffer not full,bufferFilledCount:$bufferFilledCount,bufferSize:$bufferSize,onceReadCount:$onceReadCount")
                }
                bufferFilledCount
            }
        }
    }
}
