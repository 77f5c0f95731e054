/*
 * Account data for one child user; the two checks each test one bit of the vip mask.
 */
package com.syronix.iot.pad.accountlib.bean

import androidx.annotation.Keep

@Keep
data class AccountBean(

    val httpToken: String,

    val bind: Int,

    val qrCode: String,

    val halted: Int,

    val childId: Long,
    /**
     * 是否是音频VIP，有权听音频内容
     *  进位值  二进制值  类型
     *   1       001     音频VIP
     *   2       010     视频VIP
     */
    var vip: Int,
    ) {
    companion object

    /**
     * For example, vip 3 makes both checks return true, while vip 2 makes only isVideoVip true.
     */
    fun isAudioVip(): Boolean {
        return (vip and 0x01 ) > 0
    }

    fun isVideoVip(): Boolean {
        return (vip and 0x02 ) > 0
    }
}
