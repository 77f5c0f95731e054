/*
 * Pairs a raw volume byte array with a chat-end flag that defaults to false.
 */
package com.dradenor.yike.mvp.plugin.aijianglian.bean

class VolumeInfo
constructor(volumeData: ByteArray, var isChatEnd: Boolean = false) {

    var volumeData: ByteArray = volumeData
        set(value) {
            field = value
        }
}
