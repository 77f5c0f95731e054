/*
 * Builds signed, compressed tickets from an app id, a secret key and a user id, and also makes
 * random IDs. Each generator reads the clock and computes an HMAC-SHA256 over newline-separated
 * TLS fields. It puts those fields and the signature into a JSON object, then compresses it with
 * zlib and Base64-encodes it with three characters swapped. The two map-key generators also build
 * a binary user buffer with genUserBuf, encode it in Base64, and include it both in the signed
 * text and in the JSON. Every generator returns an empty string when sdkAppId is not a decimal
 * number.
 */
package com.tencent.virtualman.utils

import android.util.Base64

import java.io.ByteArrayOutputStream
import java.nio.charset.StandardCharsets
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.UUID
import java.util.zip.Deflater

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import org.json.JSONObject

object CommonUtils {
    /**
     * 使用 zlib 对数据进行压缩，并使用 Base64 编码将压缩后的数据转换为字符串表示形式。
     *
     * @param data 要压缩和转换的数据
     * @return 转换后的字符串表示形式
     */
    private fun compressAndBase64UrlEncode(data: String): String {
        val input = data.toByteArray(StandardCharsets.UTF_8)
        val compressor = Deflater()
        compressor.setInput(input)
        compressor.finish()
        val bos = ByteArrayOutputStream(input.size)
        val buf = ByteArray(1024)
        // The loop drains the deflate output in 1024-byte chunks until the compressor reports that
        // it is finished; end() then frees the Deflater's native memory.
        while (!compressor.finished()) {
            val count = compressor.deflate(buf)
            bos.write(buf, 0, count)
        }
        compressor.end()
        bos.close()
        var base64 = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP)
        // Standard Base64 has three characters swapped, so "ab+/c=" becomes "ab*-c_". To decode
        // the result, reverse the swaps first.
        base64 = base64.replace('+', '*')
        base64 = base64.replace('/', '-')
        base64 = base64.replace('=', '_')
        return base64
    }

    /**
     * 生成用户签名缓冲区
     *
     * @param account         用户账号
     * @param expire          有效期时长（秒）
     * @param roomId          房间号
     * @param privilegeMap    权限位映射
     * @param sdkAppId        SDK 应用 ID
     * @param strRoomId       房间号（字符串形式）
     * @return ByteArray      包含用户签名缓冲区的数组
     */
    private fun genUserBuf(
        account: String,
        sdkAppId: Long,
        expire: Long,
        privilegeMap: Long,
        roomId: Long,
        strRoomId: String?
    ): ByteArray {
        val _accountLen = account.length
        val _strRoomIdLen = strRoomId?.length?:0
        // The size is 1 flag byte, a 2-byte account length, the account itself and five 4-byte
        // fields. Only with a non-empty strRoomId does it add a 2-byte length and that string's
        // characters. For account "abc" without strRoomId this gives 1+5+20 = 26 bytes; adding
        // strRoomId "r1" makes 30. The flag byte is 1 exactly when that trailing section is
        // present.
        val total = 1 + (2+_accountLen) + 4 + 4 + 4 + 4 + 4 + (if (_strRoomIdLen > 0) 2 + _strRoomIdLen else 0)
        val userBuf = ByteArray(total)
        val dataBuffer = userBuf
        if (_strRoomIdLen > 0) {
            dataBuffer[0] = 1
        }else {
            dataBuffer[0] = 0
        }
        // Lengths are stored big-endian in two bytes, keeping the low 16 bits, so a length of 300
        // (0x012C) is stored as 0x01, 0x2C.
        dataBuffer[1] = (_accountLen and 0xFF00 shr 8).toByte()
        dataBuffer[2] = (_accountLen and 0x00FF).toByte()
        var index = 3
        for (i in 0 until _accountLen) {
            // Each character takes one byte, the low 8 bits of its code, which matches the one
            // byte per character counted in total.
            dataBuffer[index++] = account.get(i).code.toByte()
        }
        // sdkAppId, roomId, the expiry and privilegeMap follow as 4-byte big-endian values holding
        // their low 32 bits, so an sdkAppId of 0x01020304 becomes 01 02 03 04.
        dataBuffer[index] = (sdkAppId and 0xFF000000L shr 24).toByte()
        dataBuffer[index+1] = (sdkAppId and 0x00FF0000L shr 16).toByte()
        dataBuffer[index+2] = (sdkAppId and 0x0000FF00L shr 8).toByte()
        dataBuffer[index+3] = (sdkAppId and 0x000000FFL).toByte()
        dataBuffer[index+4] = (roomId and 0xFF000000L shr 24).toByte()
        dataBuffer[index+5] = (roomId and 0x00FF0000L shr 16).toByte()
        dataBuffer[index+6] = (roomId and 0x0000FF00L shr 8).toByte()
        dataBuffer[index+7] = (roomId and 0x000000FFL).toByte()
        // The stored expiry is absolute: the current Unix time in seconds plus expire, so a time
        // of 1000 with expire 600 gives 1600. The clock is read here, apart from the caller's
        // currTime.
        var currTime = System.currentTimeMillis() / 1000
        var sigExpire = currTime + expire
        dataBuffer[index+8] = (sigExpire and 0xFF000000L shr 24).toByte()
        dataBuffer[index+9] = (sigExpire and 0x00FF0000L shr 16).toByte()
        dataBuffer[index+10] = (sigExpire and 0x0000FF00L shr 8).toByte()
        dataBuffer[index+11] = (sigExpire and 0x000000FFL).toByte()
        dataBuffer[index+12] = (privilegeMap and 0xFF000000L shr 24).toByte()
        dataBuffer[index+13] = (privilegeMap and 0x00FF0000L shr 16).toByte()
        dataBuffer[index+14] = (privilegeMap and 0x0000FF00L shr 8).toByte()
        dataBuffer[index+15] = (privilegeMap and 0x000000FFL).toByte()
        dataBuffer[index+16] = 0
        dataBuffer[index+17] = 0
        dataBuffer[index+18] = 0
        dataBuffer[index+19] = 0
        index += 20
        // The null check is already implied by a positive length, but it lets the compiler
        // smart-cast strRoomId.
        if (_strRoomIdLen > 0 && strRoomId != null) {
           val len = strRoomId.length
            dataBuffer[index++] = (len and 0xFF00 shr 8).toByte()
            dataBuffer[index++] = (len and 0x00FF).toByte()
            for (i in 0 until len) {
                dataBuffer[index++] = strRoomId.get(i).code.toByte()
            }
        }
        return dataBuffer
    }

    private fun hmacsha256(sdkAppId: String, secretKey: String, userId: String, currTime: Long, expire: Int): String {
        // The signed text is four lines, each ending in a newline, in the fixed order identifier,
        // sdkappid, time, expire. Changing that order, the labels or the value format changes the
        // signature, and sdkAppId is signed exactly as passed in.
        var contentToBeSigned = "TLS.identifier:" + userId + "\n"
        contentToBeSigned += "TLS.sdkappid:" + sdkAppId + "\n"
        contentToBeSigned += "TLS.time:" + currTime + "\n"
        contentToBeSigned += "TLS.expire:" + expire + "\n"
        return try {
            val mac = Mac.getInstance("HmacSHA256")
            val signingKey = SecretKeySpec(secretKey.toByteArray(StandardCharsets.UTF_8), "HmacSHA256")
            mac.init(signingKey)
            val rawHmac = mac.doFinal(contentToBeSigned.toByteArray(StandardCharsets.UTF_8))
            // The MAC is returned as Base64 without line breaks. NoSuchAlgorithmException or
            // InvalidKeyException yields an empty signature instead.
            Base64.encodeToString(rawHmac, Base64.NO_WRAP)
        } catch (e: NoSuchAlgorithmException) {
            ""
        } catch (e: InvalidKeyException) {
            ""
        }
    }

    private fun hmacsha256WithUserbuf(
        sdkAppId: String,
        secretKey: String,
        userId: String,
        currTime: Long,
        expire: Int,
        base64Userbuf: String
    ): String {
        var contentToBeSigned = "TLS.identifier:" + userId + "\n"
        contentToBeSigned += "TLS.sdkappid:" + sdkAppId + "\n"
        contentToBeSigned += "TLS.time:" + currTime + "\n"
        contentToBeSigned += "TLS.expire:" + expire + "\n"
        // The fifth line carries the Base64 user buffer, so the signature also covers the buffer's
        // room, expiry and privilege fields.
        contentToBeSigned += "TLS.userbuf:" + base64Userbuf + "\n"
        return try {
            val mac = Mac.getInstance("HmacSHA256")
            val signingKey = SecretKeySpec(secretKey.toByteArray(StandardCharsets.UTF_8), "HmacSHA256")
            mac.init(signingKey)
            val rawHmac = mac.doFinal(contentToBeSigned.toByteArray(StandardCharsets.UTF_8))
            Base64.encodeToString(rawHmac, Base64.NO_WRAP)
        } catch (e: NoSuchAlgorithmException) {
            ""
        } catch (e: InvalidKeyException) {
            ""
        }
    }

    fun genTrtcPrivateMapKey(sdkAppId: String, secretKey: String, userId: String, roomId: Long, expireTime: Int = 604800): String {
        val intAppId = sdkAppId.toLongOrNull()
        // Stops with an empty string when sdkAppId does not parse as a Long, for example "abc".
        if (intAppId == null) {
            return ""
        }
        val currTime = System.currentTimeMillis() / 1000
        // The buffer carries privilegeMap 0xFF and the numeric roomId. Passing null for strRoomId
        // sets the flag byte to 0 and leaves out the string section.
        val userBuf = genUserBuf(userId, intAppId, expireTime.toLong(), 0xFF, roomId, null)
        val base64UserBuf = Base64.encodeToString(userBuf, Base64.NO_WRAP)
        val sig = hmacsha256WithUserbuf(sdkAppId, secretKey, userId, currTime, expireTime, base64UserBuf)
        // The JSON repeats the signed values, with sdkappid as the parsed number and time as the
        // same currTime that was signed.
        val jsonObject = JSONObject()
        jsonObject.put("TLS.ver", "2.0")
        jsonObject.put("TLS.identifier", userId)
        jsonObject.put("TLS.sdkappid", intAppId)
        jsonObject.put("TLS.expire", expireTime)
        jsonObject.put("TLS.time", currTime)
        jsonObject.put("TLS.userbuf", base64UserBuf)
        jsonObject.put("TLS.sig", sig)
        val sigDocContent = jsonObject.toString()
        return compressAndBase64UrlEncode(sigDocContent)
    }

    fun genTrtcPrivateMapKeyWithStrRoomId(sdkAppId: String, secretKey: String, userId: String, strRoomId: String, expireTime: Int = 604800): String {
        val intAppId = sdkAppId.toLongOrNull()
        if (intAppId == null) {
            return ""
        }
        val currTime = System.currentTimeMillis() / 1000
        // The numeric room is fixed at 0 and the room travels as strRoomId instead, so a non-empty
        // strRoomId sets the buffer's flag byte to 1.
        val userBuf = genUserBuf(userId, intAppId, expireTime.toLong(), 0xFF, 0, strRoomId)
        val base64UserBuf = Base64.encodeToString(userBuf, Base64.NO_WRAP)
        val sig = hmacsha256WithUserbuf(sdkAppId, secretKey, userId, currTime, expireTime, base64UserBuf)
        val jsonObject = JSONObject()
        jsonObject.put("TLS.ver", "2.0")
        jsonObject.put("TLS.identifier", userId)
        jsonObject.put("TLS.sdkappid", intAppId)
        jsonObject.put("TLS.expire", expireTime)
        jsonObject.put("TLS.time", currTime)
        jsonObject.put("TLS.userbuf", base64UserBuf)
        jsonObject.put("TLS.sig", sig)
        val sigDocContent = jsonObject.toString()
        return compressAndBase64UrlEncode(sigDocContent)
    }

    fun genTrtcUserSig(sdkAppId: String, secretKey: String, userId: String, expireTime: Int = 604800): String {
        val intAppId = sdkAppId.toLongOrNull()
        if (intAppId == null) {
            return ""
        }
        val currTime = System.currentTimeMillis() / 1000
        // Signs without a user buffer, so this JSON has no TLS.userbuf field.
        val sig = hmacsha256(sdkAppId, secretKey, userId, currTime, expireTime)
        val jsonObject = JSONObject()
        jsonObject.put("TLS.ver", "2.0")
        jsonObject.put("TLS.identifier", userId)
        jsonObject.put("TLS.sdkappid", intAppId)
        jsonObject.put("TLS.expire", expireTime)
        jsonObject.put("TLS.time", currTime)
        jsonObject.put("TLS.sig", sig)
        val sigDocContent = jsonObject.toString()
        return compressAndBase64UrlEncode(sigDocContent)
    }

    // 生成随机UUID
    fun getUUID(): String {
        var str = UUID.randomUUID().toString()
        // Removing the four dashes leaves 32 lowercase hexadecimal characters.
        str = str.replace("-", "")
        return str
    }
}
